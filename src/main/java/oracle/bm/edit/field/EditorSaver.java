package oracle.bm.edit.field;

import oracle.bm.edit.control.Saver;
import oracle.bm.edit.editor.ElementEditor;

/**
 * Implements used by a Controller. Maps the editor to a saver view interface,
 * so that property control can be persisted via the controller.
 *
 */
public class EditorSaver implements Saver
{
  private ElementEditor m_editor;

  /**
   * Constructor.
   *
   * @param editor target for property changes
   */
  public EditorSaver(final ElementEditor editor)
  {
    if (editor == null) {
      throw new IllegalArgumentException("Missing editor");
    }
    m_editor = editor;
  }

  /**
   * Save any changes.
   */
  public void save()
  {
    m_editor.save();
  }

  /**
   * Determines if the object equals another object.
   *
   * @param object the object to compare this against
   * @return <B>true</B> if the other object is equal to this,
   * <B>false</B> otherwise
   */
  public boolean equals(Object object)
  {
    // Savers are equal when they wrap the same editor instance, so several controls on one editor
    // produce equal savers.
    return object instanceof EditorSaver &&
      ((EditorSaver)object).m_editor == m_editor;
  }

  /**
   * Hashes this object.
   *
   * @return the hash code
   */
  public int hashCode()
  {
    // Equal savers share an editor, so hashing on the editor agrees with equals.
    return m_editor.hashCode();
  }
}
