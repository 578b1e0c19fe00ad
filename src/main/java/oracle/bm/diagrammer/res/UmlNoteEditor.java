/*
 * English title, labels, tooltips, mnemonics and help tag for a diagram note editor dialog.
 */
package oracle.bm.diagrammer.res;

import java.util.ListResourceBundle;

public class UmlNoteEditor extends ListResourceBundle {
    public UmlNoteEditor() {
    }

    public Object[][] getContents() {
        return contents;
    }

    /**
     * The mnemonic values are single letters that occur in their labels: "e" in "Text:" and "i" in
     * "Title".
     */
    static final Object[][] contents =
    {
        { "UmlNoteEditor.NoteTitle.tooltip","Enter the title of the Diagram Note"},
        { "UmlNoteEditor.NoteText.tooltip","The text of the Diagram Note"},
        { "UmlNoteEditor.helptag","f1_mcomddiagramnote_html"},
        { "UmlNoteEditor.title","Diagram Note"},
        { "UmlNoteEditor.NoteTextLabel.mnemonic","e"},
        { "UmlNoteEditor.NoteTextLabel.text","Text:"},
        { "UmlNoteEditor.NoteTitleLabel.text","Title"},
        { "UmlNoteEditor.NoteTitleLabel.mnemonic","i"},
    };

}
