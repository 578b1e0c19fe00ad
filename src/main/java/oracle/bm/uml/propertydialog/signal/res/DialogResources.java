/*
 * English bundle for the signal General page with its title, hint and help tag; it holds no field
 * labels or mnemonics.
 */
package oracle.bm.uml.propertydialog.signal.res;

import java.util.ListResourceBundle;

public class DialogResources extends ListResourceBundle
{
    public java.lang.Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents =
    {
        { "GeneralPage.helptag", "f1_cmdsignalnameprops_html" },
        { "GeneralPage.pagetitle", "General" },
        { "GeneralPage.hinttext", "A signal specifies an asynchronous communication between instances. The minimum information you need to supply for a signal is a name." }
    };
}
