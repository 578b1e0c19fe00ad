/*
 * Japanese title and hint for the signal General page, with the help tag taken from the base
 * bundle through ResourceBundle fallback.
 */
package oracle.bm.uml.propertydialog.signal.res;

import java.util.ListResourceBundle;

public class DialogResources_ja extends ListResourceBundle
{
    public java.lang.Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents =
    {
        { "GeneralPage.pagetitle", "一般" },
        { "GeneralPage.hinttext", "シグナルは、インスタンス間の非同期通信を指定します。シグナルに対しての最小必須指定項目は名前です。" }
    };
}
