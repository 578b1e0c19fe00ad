package oracle.bm.util.ui.table;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Table cell editor on a given combo box; setValue puts the cell value into the combo box.
 */
public class ListEditor extends DefaultCellEditor
{
  public ListEditor(JComboBox combo)
  {
    super(combo);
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
