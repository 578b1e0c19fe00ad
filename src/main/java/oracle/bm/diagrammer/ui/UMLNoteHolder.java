package oracle.bm.diagrammer.ui;

/**
 * The text of a note and its content type (plain or HTML).
 */
public interface UMLNoteHolder
{
  void setText(String text);
  void setContentType(String contentType);
}
