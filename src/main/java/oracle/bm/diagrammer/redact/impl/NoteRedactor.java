/*
 * Edits a note shape's text in place in a word-wrapping text area: setObject finds the note for
 * the element, the inherited startRedact fills the area from getDefaultString, and endRedactIntl
 * writes changed text back and marks the document modified.
 */
package oracle.bm.diagrammer.redact.impl;

import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.BaseRedactor;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.impl.UMLNoteShape;
import oracle.bm.util.alert.CWException;

/**
 * Edits the text of a diagram note in place, over several lines.
 */
public class NoteRedactor extends BaseRedactor
{
  private UMLNoteShape m_note;

  public NoteRedactor(AppContext appContext, DiagramView view)
  {
    super(appContext, view);
  }

  public boolean isMultiLine()
  {
    return true;
  }

  protected JTextComponent createComponent()
  {
    // The cast holds because isMultiLine returns true, so the base makes a JTextArea; that also
    // makes isCommitOnEnter false, so Enter breaks the line.
    JTextArea area = (JTextArea)super.createComponent();
    area.setLineWrap(true);
    area.setWrapStyleWord(true);
    return area;
  }

  public void setObject(ElementReference parent, ElementReference element) throws CWException
  {
    DiagramShape shape = m_view.getDoc().getShapeByReference(element);
    // Any other shape, or none, leaves m_note null; the editor then shows empty text and ending
    // the edit changes nothing.
    m_note = shape instanceof UMLNoteShape ? (UMLNoteShape)shape : null;
  }

  protected String getDefaultString()
  {
    return m_note == null ? "" : m_note.getText();
  }

  protected boolean endRedactIntl() throws CWException
  {
    // Unchanged text returns false without touching the note or the document's modified flag.
    if (m_note == null || getComponentText().equals(m_note.getText()))
    {
      return false;
    }
    m_note.setText(getComponentText());
    m_note.invalidateLayout();
    m_view.getDoc().markModified(true);
    return true;
  }
}
