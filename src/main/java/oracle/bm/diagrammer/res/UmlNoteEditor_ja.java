/*
 * Japanese note editor strings; the help tag has no row here, so a getBundle lookup of it falls
 * through to the default bundle.
 */
package oracle.bm.diagrammer.res;

import java.util.ListResourceBundle;

public class UmlNoteEditor_ja extends ListResourceBundle {
    public UmlNoteEditor_ja() {
    }

    public Object[][] getContents() {
        return contents;
    }

    /**
     * The mnemonics stay the Latin letters e and i, which do not occur in the Japanese labels.
     */
    static final Object[][] contents =
    {
        { "UmlNoteEditor.NoteTitle.tooltip","ノートのタイトルを入力します。"},
        { "UmlNoteEditor.NoteText.tooltip","ダイアグラムのノートのテキスト"},
        { "UmlNoteEditor.title","ダイアグラムのノート"},
        { "UmlNoteEditor.NoteTextLabel.mnemonic","e"},
        { "UmlNoteEditor.NoteTextLabel.text","テキスト:"},
        { "UmlNoteEditor.NoteTitleLabel.text","タイトル"},
        { "UmlNoteEditor.NoteTitleLabel.mnemonic","i"},
    };

}
