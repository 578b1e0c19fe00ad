/*
 * Keeps, for each highlighted shape, an array of the levels it was highlighted with, next to its
 * membership in the base shape set. The first level added puts the shape in the set, and removing
 * its last level takes it out. The level shown is the highest in the array. With notify true, each
 * add or remove posts an UPDATE over the shape's extent to the shape's diagram.
 */
package oracle.bm.diagrammer.util;

import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.event.DiagramChangeEvent;

/**
 * The shapes a view shows highlighted (a trace, a search result), each with its highlight level;
 * a shape highlighted twice needs two removals. Notifying changes tell the shape's diagram to
 * repaint the shape.
 */
public class HighlightShapeSet extends BaseShapeSet
{
  /**
   * Never maps to an empty array: an emptied entry is removed. This lets getHighlightLevel read
   * entry[0] safely.
   */
  private final Map<DiagramElement, int[]> m_levels = new HashMap<DiagramElement, int[]>();

  public void addHighlightToShape(DiagramElement element, int level, boolean notify)
  {
    int[] entry = m_levels.get(element);
    if (entry == null)
    {
      entry = new int[0];
      addShapeNoNotify(element);
    }
    // Levels accumulate, duplicates included, so adding level 2 twice gives {2, 2}.
    entry = Arrays.copyOf(entry, entry.length + 1);
    entry[entry.length - 1] = level;
    m_levels.put(element, entry);
    if (notify)
    {
      repaint(element);
    }
  }

  public void removeHighlightFromShape(DiagramElement element, int level, boolean notify)
  {
    int[] entry = m_levels.get(element);
    if (entry == null)
    {
      return;
    }
    // If the level is not among the entries, i stays at the last index and the most recently added
    // level is removed instead.
    int i = entry.length - 1;
    for (int j = 0; j < entry.length; j++)
    {
      if (entry[j] == level)
      {
        i = j;
        break;
      }
    }
    // Swap-remove that does not keep order, which is harmless because only the maximum is read.
    // For example, removing 2 from {2, 5, 3} gives {3, 5}.
    entry[i] = entry[entry.length - 1];
    entry = Arrays.copyOf(entry, entry.length - 1);
    if (entry.length == 0)
    {
      m_levels.remove(element);
      removeShapeNoNotify(element);
    }
    else
    {
      m_levels.put(element, entry);
    }
    if (notify)
    {
      repaint(element);
    }
  }

  /** The element's highlight level, 0 when it is not highlighted. */
  public int getHighlightLevel(DiagramElement element)
  {
    int[] entry = m_levels.get(element);
    if (entry == null)
    {
      return 0;
    }
    int max = entry[0];
    for (int l : entry)
    {
      max = Math.max(max, l);
    }
    return max;
  }

  public boolean removeAllShapesNoNotify()
  {
    // Cleared together with the base set, so a later add starts a fresh entry and re-adds the
    // shape.
    m_levels.clear();
    return super.removeAllShapesNoNotify();
  }

  private static void repaint(DiagramElement element)
  {
    Diagram d = element.getDiagram();
    // A shape with no diagram is left unrepainted.
    if (d != null)
    {
      d.notifyDocChange(new DiagramChangeEvent(element, element.getExtent(new Rectangle2D.Float()),
                                               DiagramChangeEvent.UPDATE));
    }
  }
}
