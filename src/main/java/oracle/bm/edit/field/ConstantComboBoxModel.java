package oracle.bm.edit.field;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaProperty;

/**
 * Maps the combo box for a single List of Values control. Cannot be used
 * with strLists; do not use or extend this for anything beyond single strLov
 * combo box controls.
 *
 */
public class ConstantComboBoxModel extends AComboBoxModel
{
  private String[] m_values;

  /**
   * Constructor.
   *
   * @param editor the owning editor
   * @param property the MetaProperty describing the list of values item
   * @param values the list of values to choose from when setting the property
   */
  public ConstantComboBoxModel(ElementEditor editor, MetaProperty property,
    String[] values)
  {
    super(editor, property);
    m_values = values;
  }

  /**
   * Sets the property value when the editor has an element;
   * {@link NullObject#NULL} is stored as <B>null</B>.
   *
   * @param value the property value
   */
  public void setSelectedItem(Object value)
  {
    // Without an element, the selection is dropped.
    if (getEditor().hasElement()) {
      // NullObject.NULL entries are stored as null.
      if (value == NullObject.NULL) {
        value = null;
      }

      getEditor().setProperty(getProperty(), value);
    }
  }

  public Object getSelectedItem()
  {
    // Ensure there's a value.
    NullObject space = NullObject.NULL;
    Object value = getEditor().getProperty(getProperty());
    if (value != null || m_values.length == 0) {
      return value;
    }

    // Default to first value in list.
    getEditor().setProperty(getProperty(), m_values[0]);
    return m_values[0];
  }
  /**
   * Gets content elements as strings.
   *
   * @param index the display index
   * @return the element
   */
  public Object getElementAt(int index)
  {
    return m_values[index];
  }

  /**
   * Gets the number of contents elements.
   *
   * @return the number of combo box choices
   */
  public int getSize()
  {
    return m_values.length;
  }
}
