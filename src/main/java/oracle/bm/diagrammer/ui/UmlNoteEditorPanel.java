package oracle.bm.diagrammer.ui;

import java.awt.Frame;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.bm.diagrammer.shape.impl.UMLNoteShape;

/**
 * Edits the text of a note in a dialog; OK puts the text back on the note.
 */
public class UmlNoteEditorPanel
{
  public static void edit(Frame parent, UMLNoteShape note)
  {
    JTextArea text = new JTextArea(note.getText(), 8, 40);
    text.setLineWrap(true);
    text.setWrapStyleWord(true);
    if (JOptionPane.showConfirmDialog(parent, new JScrollPane(text), "Note", JOptionPane.OK_CANCEL_OPTION,
                                      JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
      note.setText(text.getText());
  }
}
