// Stand-in for the host IDE's row-and-column layout builder; only the members this code base calls.
package oracle.javatools.columnlayout;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.swing.Box;
import javax.swing.JPanel;

/**
 * Collects components row by row on a GridBagLayout grid: add places a component in the
 * next column(s) of the current row, nl starts a new row, addToPanel lays everything out
 * in a container. pushPanel/popPanel gather the components in between into a nested panel
 * that takes the rest of the current row.
 */
public class LayoutBuilder
{
  /** Span that takes the rest of the row. */
  public static final int VARIABLE = -1;

  public static final Insets LABEL_INSETS = new Insets(2, 0, 5, 12);
  public static final Insets CONTROL_INSETS = new Insets(0, 0, 5, 0);

  private static final int s_GAP = 12;

  private static final class Cell
  {
    final Component m_component;
    final GridBagConstraints m_constraints;

    Cell(Component component, GridBagConstraints constraints)
    {
      m_component = component;
      m_constraints = constraints;
    }
  }

  private static final class Level
  {
    final List<Cell> m_cells = new ArrayList<Cell>();
    int m_row;
    int m_column;
  }

  private final Deque<Level> m_levels = new ArrayDeque<Level>();
  private int m_anchor = GridBagConstraints.WEST;

  public LayoutBuilder()
  {
    m_levels.push(new Level());
  }

  public void setDefaultAnchor(int anchor)
  {
    m_anchor = anchor;
  }

  /**
   * Adds c at the current row's next column.
   * @param span columns to take, or VARIABLE for the rest of the row
   * @param fillVertical whether c takes the height given to its row (its row grows)
   * @param fillHorizontal whether c takes the width given to its column (its column grows)
   */
  public void add(Component c, Insets insets, int span, boolean fillVertical, boolean fillHorizontal)
  {
    GridBagConstraints gc = new GridBagConstraints();
    gc.anchor = m_anchor;
    gc.insets = insets != null ? insets : new Insets(0, 0, 0, 0);
    gc.weightx = fillHorizontal ? 1.0 : 0.0;
    gc.weighty = fillVertical ? 1.0 : 0.0;
    gc.fill = fillHorizontal ? (fillVertical ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL)
                             : (fillVertical ? GridBagConstraints.VERTICAL : GridBagConstraints.NONE);
    place(c, gc, span);
  }

  private void place(Component c, GridBagConstraints gc, int span)
  {
    Level level = m_levels.peek();
    gc.gridx = level.m_column;
    gc.gridy = level.m_row;
    gc.gridwidth = span > 0 ? span : GridBagConstraints.REMAINDER;
    level.m_cells.add(new Cell(c, gc));
    level.m_column += span > 0 ? span : 1;
  }

  /** Ends the current row. */
  public void nl()
  {
    Level level = m_levels.peek();
    level.m_row++;
    level.m_column = 0;
  }

  /** A fixed horizontal gap in the next column, as used to indent what follows. */
  public void addHGap()
  {
    addFiller(Box.createHorizontalStrut(s_GAP), 1, 0.0, 0.0);
  }

  /** A fixed vertical gap of height pixels in the next column. */
  public void addVGap(int height)
  {
    addFiller(Box.createVerticalStrut(height), 1, 0.0, 0.0);
  }

  /** An empty column that takes the spare width, pushing the row's components to the left. */
  public void addHFiller()
  {
    addFiller(Box.createGlue(), 1, 1.0, 0.0);
  }

  /** An empty row part that takes the spare height, pushing the rows above it to the top. */
  public void addVFiller()
  {
    addFiller(Box.createGlue(), VARIABLE, 0.0, 1.0);
  }

  private void addFiller(Component filler, int span, double weightx, double weighty)
  {
    GridBagConstraints gc = new GridBagConstraints();
    gc.weightx = weightx;
    gc.weighty = weighty;
    gc.fill = GridBagConstraints.BOTH;
    place(filler, gc, span);
  }

  /** Components added from now until popPanel go into a nested panel. */
  public void pushPanel()
  {
    m_levels.push(new Level());
  }

  /** Closes the nested panel opened by pushPanel and adds it to the rest of the enclosing row. */
  public void popPanel()
  {
    if (m_levels.size() < 2)
      throw new IllegalStateException("popPanel without pushPanel");
    Level nested = m_levels.pop();
    JPanel panel = new JPanel();
    panel.setOpaque(false);
    boolean growsVertically = layOut(nested, panel);
    add(panel, new Insets(0, 0, 0, 0), VARIABLE, growsVertically, true);
  }

  /** Lays out everything added so far in container, replacing its layout manager. */
  public void addToPanel(Container container)
  {
    while (m_levels.size() > 1)
      popPanel();
    layOut(m_levels.peek(), container);
  }

  private static boolean layOut(Level level, Container container)
  {
    container.setLayout(new GridBagLayout());
    boolean grows = false;
    for (Cell cell : level.m_cells)
    {
      container.add(cell.m_component, cell.m_constraints);
      grows |= cell.m_constraints.weighty > 0;
    }
    return grows;
  }
}
