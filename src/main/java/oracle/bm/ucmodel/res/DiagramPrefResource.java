/*
 * Supplies the English strings for the use case diagram display preference panels through a
 * ListResourceBundle: a checkbox label, hint texts and help topic ids, each keyed by panel or
 * preference name plus a property suffix.
 */
package oracle.bm.ucmodel.res;

import java.util.ListResourceBundle;

public class DiagramPrefResource extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Key and value pairs that the base class loads into its lookup table on first use; the two
     * .help entries appear only in this bundle.
     */
    static final Object[][] contents =  {
        { "PrefShowExtendIncludeStereotype.displayname", "Show Stereotype" },            
        { "UseCaseOptionsPanel.help", "f1_cmdusecasedisplayprops_html" }, 
        { "ActorOptionsPanel.HintText.text", "Specify diagram display properties for actors." }, 
        { "RelationshipOptionsPanel.HintText.text", "Specify diagram display properties for use case relationships." }, 
        { "ActorOptionsPanel.help", "f1_cmdactordisplayprops_html" }, 
        { "UseCaseOptionsPanel.HintText.text", "Specify diagram display properties for use cases." }, 
    };
}
