/*
 * Supplies the English page title, hint text, help tag and field mnemonics for the
 * partition-instance dialog's General page and deployment profile selector, as a
 * ListResourceBundle.
 */
package oracle.bm.uml.propertydialog.partitioninstance.res;

import java.util.ListResourceBundle;

public class DialogResources extends ListResourceBundle
{
    /**
     * ListResourceBundle builds its lookup from this array, so each row must be one key and one
     * value and no key may repeat.
     */
    public java.lang.Object[][] getContents()
    {
        return contents;
    }

    /**
     * Keys start with the page or component name and a dot, and row order does not affect lookup.
     */
    static final Object[][] contents =
    {
        { "GeneralPage.CONNECTION_NAME.mnemonic", "C" },
        { "GeneralPage.pagetitle", "General" },
        { "GeneralPage.AQ_SERVLET_URL.mnemonic", "U" },
        { "DeploymentProfileSelector.selectprofilebutton", "Select Profile..." },
        { "DeploymentProfileSelector.filtertext", "Deployment Profile" },
        { "DeploymentProfileSelector.urlchoosertitle", "Select Deployment Profile" },
        { "DeploymentProfileSelector.adapternamecolumn", "Adapter" },
        { "GeneralPage.helptag", "f1_amodsysteminstance_html" },
        { "GeneralPage.NAME.mnemonic", "N" },
        { "GeneralPage.DeploymentProfileSelector.mnemonic", "P" },
        { "GeneralPage.hinttext", "A system instance is a physical implementation of a swimlane. The minimum information needed for an instance is a name, a connection which is unique for the diagram and a deployment profile for each deployment profile selector." },
        { "GeneralPage.CONNECTION_NAME.newbutton.mnemonic", "W" },
        { "GeneralPage.DeploymentProfileSelector.selectprofilebutton.mnemonic", "S" }
    };
}
