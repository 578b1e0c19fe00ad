package oracle.bm.diagrammer.redact;

import javax.swing.text.JTextComponent;

import oracle.bm.data.ElementReference;
import oracle.bm.util.alert.CWException;

/**
 * In-place editing of the text of one element on a diagram: the redactor is given the element
 * (setObject) or told to make a new one (createNewObject), shows its text in its component, and
 * when editing ends writes the text back to the model.
 */
public interface Redactor
{
  void setObject(ElementReference parent, ElementReference element) throws CWException;

  void createNewObject(ElementReference parent, ElementReference element) throws CWException;

  /** The text component the view shows over the element while editing. */
  JTextComponent getComponent();

  /** Fills the component with the element's text and begins editing. */
  void startRedact() throws CWException;

  /** Writes the edited text back; true when the model changed. */
  boolean endRedact() throws CWException;

  void abortRedact() throws CWException;

  /** Whether the text may run over several lines. */
  boolean isMultiLine();

  /** Whether Enter ends the edit (else it breaks the line, and a press outside ends it). */
  boolean isCommitOnEnter();

  /** Whether ending an edit on a new line goes straight on to create the next element. */
  boolean isMassCreateRedactor();
}
