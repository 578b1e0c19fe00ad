/*
 * Exposes an AssociatedList as a Swing table model with a fixed column count, where each row is
 * one list element. A listener registered in the constructor turns list change events into the
 * matching table events, so a JTable over this model follows edits to the list.
 */
package oracle.bm.edit.elementdialog;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import oracle.bm.edit.editor.AssociatedList;
import oracle.bm.edit.editor.IListListener;
import oracle.bm.edit.editor.ListEvent;

public class ListTableModel
  extends AbstractTableModel
{
  private AssociatedList m_list;
  private int            m_columnCount;

  public ListTableModel(AssociatedList list,
                        int            columnCount)
  {
    if (list == null)
      throw new IllegalArgumentException("Missing list");

    // At least one column is required.
    if (columnCount <= 0)
      throw new IllegalArgumentException("Not enough columns");

    m_list        = list;
    m_columnCount = columnCount;

    m_list.addListListener(new IListListener() {
      public void listChanged(ListEvent event)
      {
        int index = event.getIndex();

        // Types 0 to 2 become single-row insert, delete and update; type 3 marks the rows from the
        // event's index to its new index as updated in every column (-1); type 4 refreshes the
        // whole table; other types fire nothing.
        switch (event.getType()) {
          case 0:
            fireTableRowsInserted(index, index);
            break;
          case 1:
            fireTableRowsDeleted(index, index);
            break;
          case 2:
            fireTableRowsUpdated(index, index);
            break;
          case 3:
            fireTableChanged(new TableModelEvent(ListTableModel.this, index, event.getNewIndex(), -1, TableModelEvent.UPDATE));
            break;
          case 4:
            fireTableDataChanged();
            break;
        }
      }
    });
  }

  public int getColumnCount()
  {
    return m_columnCount;
  }

  public int getRowCount()
  {
    return m_list.size();
  }

  public Object getValueAt(int rowIndex,
                           int columnIndex)
  {
    if (columnIndex < 0 || columnIndex >= m_columnCount)
      throw new IndexOutOfBoundsException("Invalid column: " + columnIndex);

    // Every valid column yields the same whole list element for that row; the row index goes to
    // the list unchecked.
    return m_list.get(rowIndex);
  }

  public boolean isCellEditable(int rowIndex,
                                int columnIndex)
  {
    return true;
  }
}
