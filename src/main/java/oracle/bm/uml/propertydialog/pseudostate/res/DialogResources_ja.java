/*
 * Japanese bundle for the pseudostate General page. It has no help tag row, so ResourceBundle
 * lookup takes that key from the base bundle.
 */
package oracle.bm.uml.propertydialog.pseudostate.res;

import java.util.ListResourceBundle;

public class DialogResources_ja extends ListResourceBundle
{
    public java.lang.Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents =
    {
        { "GeneralPage.NAME.mnemonic", "N" },
        { "GeneralPage.pagetitle", "一般" },
        { "GeneralPage.hinttext", "擬似状態を使用して、遷移の開始、分岐、結合、分割を表現できます。" },
        { "GeneralPage.TYPE.mnemonic", "K" }
    };
}
