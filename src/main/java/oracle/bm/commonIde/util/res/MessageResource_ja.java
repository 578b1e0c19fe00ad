/*
 * Japanese-locale texts for the same two keys, which ResourceBundle picks for the ja locale.
 */
package oracle.bm.commonIde.util.res;

import java.util.ListResourceBundle;

public class MessageResource_ja extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
        {"TAB", "モデラー"},
        {"MODELER_TAB_TOOLTIP", "モデラーのメッセージ"},
    };
}
