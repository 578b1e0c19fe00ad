package oracle.bm.util.ui.table;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * Table cell editor on a given check box; setValue ticks it for Boolean.TRUE (or "true").
 */
public class BooleanEditor extends DefaultCellEditor
{
  public BooleanEditor(JCheckBox check)
  {
    super(check);
  }

  protected void setValue(Component component, Object value)
  {
    delegate.setValue(value);
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column)
  {
    setValue(editorComponent, value);
    editorComponent.setBackground(table.getSelectionBackground());
    return editorComponent;
  }
}
