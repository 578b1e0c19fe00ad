package oracle.bm.edit.field;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.table.TableCellEditor;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaReference;

/** A reference field whose name is typed into an editable combo box that offers common names
 * (such as the built-in types). */
public abstract class HistoryReferenceField extends ReferenceField
{
  private JComboBox m_combo;

  public HistoryReferenceField(ElementEditor editor, MetaReference property)
  {
    super(editor, property);
  }

  /** The names the combo box offers. */
  protected abstract String[] getComboBoxContents();

  protected JComponent createUIEditorComponent()
  {
    m_combo = new JComboBox(getComboBoxContents());
    m_combo.setEditable(canInPlaceEdit());
    m_combo.setSelectedItem("");
    return m_combo;
  }

  protected void setComponentText(String text)
  {
    m_combo.setSelectedItem(text);
  }

  protected String getComponentText()
  {
    Object item = m_combo.isEditable() ? m_combo.getEditor().getItem() : m_combo.getSelectedItem();
    return item == null ? "" : item.toString();
  }

  protected TableCellEditor createCellEditor()
  {
    getUIComponent();
    return new ComboBoxCellEditor(m_combo);
  }
}
