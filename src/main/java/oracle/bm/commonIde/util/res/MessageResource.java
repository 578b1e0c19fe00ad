/*
 * Supplies default-locale text for the modeler tab label and its tooltip.
 */
package oracle.bm.commonIde.util.res;

import java.util.ListResourceBundle;

public class MessageResource extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row pairs a lookup key with its text.
     */
    static final Object[][] contents = {
        {"TAB", "Modeler"},
        {"MODELER_TAB_TOOLTIP", "Displays modeler messages"},        
    };
}
