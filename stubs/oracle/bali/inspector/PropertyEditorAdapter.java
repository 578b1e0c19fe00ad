// Stand-in for the host IDE's property inspector editor adapter; only the members this code base calls.
package oracle.bali.inspector;

import java.beans.PropertyEditor;

/** A PropertyEditorFactory that always gives the one editor it was made with. */
public class PropertyEditorAdapter implements PropertyEditorFactory
{
  private final PropertyEditor m_editor;

  public PropertyEditorAdapter(PropertyEditor editor)
  {
    m_editor = editor;
  }

  public PropertyEditor createPropertyEditor()
  {
    return m_editor;
  }
}
