/*
 * Keeps two shared renderers that turn a cell value into text, one plain and one read-only. The
 * read-only renderer greys cells that are not selected.
 */
package oracle.bm.util.ui.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a cell value as text. getStringRenderer(s_EDITABLE) gives the plain renderer,
 * getStringRenderer(s_READ_ONLY) one that greys the text of cells that cannot be edited.
 */
public class StringRenderer extends DefaultTableCellRenderer
{
  public static final int s_EDITABLE = 0;
  public static final int s_READ_ONLY = 1;

  /**
   * Index 0 is the plain renderer and index 1 the read-only one, matching the constants.
   */
  private static final StringRenderer[] s_RENDERERS = { new StringRenderer(false), new StringRenderer(true) };

  private final boolean m_readOnly;

  protected StringRenderer(boolean readOnly)
  {
    m_readOnly = readOnly;
  }

  public static TableCellRenderer getStringRenderer(int kind)
  {
    // Any kind other than s_READ_ONLY gives the plain renderer.
    return s_RENDERERS[kind == s_READ_ONLY ? 1 : 0];
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus,
                                                 int row, int column)
  {
    // A null value shows as an empty cell.
    super.getTableCellRendererComponent(table, value == null ? "" : value.toString(), selected, hasFocus, row, column);
    // Selected cells keep the selection colour that super set. Only unselected read-only cells
    // turn grey.
    if (m_readOnly && !selected)
      setForeground(UIManager.getColor("Label.disabledForeground"));
    return this;
  }
}
