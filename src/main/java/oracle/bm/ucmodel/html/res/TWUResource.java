package oracle.bm.ucmodel.html.res;

import java.util.ListResourceBundle;

public class TWUResource extends ListResourceBundle {

    public Object[][] getContents() {
        return contents;
    }

    /**
     * The ModelUpdate.text value keeps a trailing space. Keys must match those in TWUResource_ja.
     */
    static final Object[][] contents = {
        // IMPORTANT: Ensure that mnemonics and acceleratory keys are unique

        {"ModelUpdate.text",   "Model Update " },
        {"UseCasePalettePage.text", "Use Case Elements"}
     
    };
}
