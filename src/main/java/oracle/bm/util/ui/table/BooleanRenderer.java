/*
 * Renders a Boolean cell as a check box. The same component is reused and returned for every cell,
 * so each call resets its tick, colours and border.
 */
package oracle.bm.util.ui.table;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a Boolean cell value as a check box with the given alignments.
 */
public class BooleanRenderer extends JCheckBox implements TableCellRenderer
{
  public BooleanRenderer(int horizontalAlignment, int verticalAlignment)
  {
    CellUtils.initCheckBox(this);
    // These run after initCheckBox, so they override the centring it sets.
    setHorizontalAlignment(horizontalAlignment);
    setVerticalAlignment(verticalAlignment);
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus,
                                                 int row, int column)
  {
    // Null and non-Boolean values show unticked.
    setSelected(Boolean.TRUE.equals(value));
    setForeground(selected ? table.getSelectionForeground() : table.getForeground());
    setBackground(selected ? table.getSelectionBackground() : table.getBackground());
    setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : null);
    // The focus border is painted only for the focused cell.
    setBorderPainted(hasFocus);
    return this;
  }
}
