/*
 * Japanese strings for the same keys; ResourceBundle falls back to the base bundle for any key
 * absent here, such as UmlEditor.icon.
 */
package oracle.bm.ucmodel.html.editor.res;

import java.util.ListResourceBundle;

public class UmlEditorResource_ja extends ListResourceBundle {

    public Object[][] getContents() {
        return contents;
    }

    /**
     * Keys must match the base bundle exactly to override it.
     */
    static final Object[][] contents = {
        // IMPORTANT: Ensure that mnemonics and accelerator keys are unique
        {"UmlEditor.menmonic",  "E"},

        {"UsecaseActorNode.name", "\u30E6\u30FC\u30B9\u30B1\u30FC\u30B9/\u30A2\u30AF\u30BF\u30FC\u30FB\u30CE\u30FC\u30C9"},
        {"UmlEditor.text", "\u30A8\u30C7\u30A3\u30BF"}
    };
}
