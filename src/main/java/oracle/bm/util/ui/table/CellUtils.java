package oracle.bm.util.ui.table;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Set-up shared by components that live inside table cells.
 */
public final class CellUtils
{
  private CellUtils()
  {
  }

  /** Centres the check box and lets the cell colours show through its border. */
  public static JCheckBox initCheckBox(JCheckBox check)
  {
    check.setHorizontalAlignment(SwingConstants.CENTER);
    check.setBorderPainted(false);
    check.setOpaque(true);
    check.setFocusable(false);
    return check;
  }

  /** Makes a button in an editing cell look like the table and keep the focus in the table. */
  public static JButton setUpEditor(JButton button, JTable table)
  {
    button.setFont(table.getFont());
    button.setFocusable(false);
    button.setRequestFocusEnabled(false);
    return button;
  }
}
