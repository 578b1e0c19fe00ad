package oracle.bm.edit.field;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * A cell editor for components that should not be editable.
 * Can be used with any kind of component.
 */
public class FieldCellEditor extends AbstractCellEditor implements TableCellEditor
{
   private Component m_component;

   /**
    * Creates a cell editor.
    * 
    * @param component  The component returned as editor of the cell. Must not be null.
    */
   public FieldCellEditor(Component component)
   {
      if (component == null)
      {
         throw new IllegalArgumentException("Missing component");
      }

      m_component = component;
   }

   /**
    * Always null, since the component does not edit a cell value.
    */
   public Object getCellEditorValue()
   {
      return null;
   }

   public Component getTableCellEditorComponent(JTable table, Object value,
                                                boolean isSelected, int row, int column)
   {
      // The same component is returned for every row and column; value, selection and position are
      // ignored.
      return m_component;
   }
}
