/*
 * English bundle for the pseudostate General page, holding its title, hint, help tag and the
 * mnemonics for the NAME and TYPE fields, under keys prefixed with the page name.
 */
package oracle.bm.uml.propertydialog.pseudostate.res;

import java.util.ListResourceBundle;

public class DialogResources extends ListResourceBundle
{
    public java.lang.Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents =
    {
        { "GeneralPage.helptag", "f1_amodpseudostateprops_html" },
        { "GeneralPage.NAME.mnemonic", "N" },
        { "GeneralPage.pagetitle", "General" },
        { "GeneralPage.hinttext", "A pseudostate starts, forks, joins or splits transitions." },
        { "GeneralPage.TYPE.mnemonic", "K" }
    };
}
