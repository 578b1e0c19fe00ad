/*
 * Default key/value strings for the use case editor, served by getContents to ResourceBundle
 * lookups.
 */
package oracle.bm.ucmodel.html.editor.res;

import java.util.ListResourceBundle;

public class UmlEditorResource extends ListResourceBundle {

    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a key followed by its value.
     */
    static final Object[][] contents = {
        {"UmlEditor.icon",          "/fish"},
        {"UmlEditor.menmonic",      "E"},
        {"UsecaseActorNode.name",   "Usecase/Actor Node"},
        {"UmlEditor.text",          "Editor"}
    };
}
