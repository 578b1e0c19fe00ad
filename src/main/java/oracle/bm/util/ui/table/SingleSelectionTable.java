package oracle.bm.util.ui.table;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * Table in which at most one row is selected.
 */
public class SingleSelectionTable extends JTable
{
  public SingleSelectionTable(TableModel model)
  {
    super(model);
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }
}
