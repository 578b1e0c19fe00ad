package oracle.bm.util.ui.table;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Table cell editor on a given text field. Subclasses override setValue to put the cell value
 * into the field their own way (or not at all).
 */
public class StringEditor extends DefaultCellEditor
{
  public StringEditor(JTextField field)
  {
    super(field);
  }

  protected void setValue(Component component, Object value)
  {
    delegate.setValue(value);
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column)
  {
    setValue(editorComponent, value);
    return editorComponent;
  }
}
