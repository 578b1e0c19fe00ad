package oracle.bm.ucmodel.html.res;

import java.util.ListResourceBundle;

public class TWUResource_ja extends ListResourceBundle {

    public Object[][] getContents() {
        return contents;
    }

    /**
     * Both keys match the base TWUResource bundle, so neither falls back to it.
     */
    static final Object[][] contents = {
        // IMPORTANT: Ensure that mnemonics and acceleratory keys are unique
        {"ModelUpdate.text",  "\u30E2\u30C7\u30EB\u306E\u66F4\u65B0"},
        {"UseCasePalettePage.text", "\u30E6\u30FC\u30B9\u30B1\u30FC\u30B9\u8981\u7D20"}
    };
}
