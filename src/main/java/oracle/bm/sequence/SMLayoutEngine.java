package oracle.bm.sequence;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.sequence.event.LifelineChangeEvent;
import oracle.bm.sequence.registry.RSequenceDiagramComponent;
import oracle.bm.sequence.shape.SMLifeline;

/**
 * Keeps a sequence diagram in shape: lifelines in one row, left to right in the order they
 * stand, their tops level and a gap apart; execution occurrences on their lifeline's centre
 * line, with the messages ending on them. While the diagram's "layoutLifelines" preference is on,
 * adding or moving a lifeline lays the row out again.
 */
public class SMLayoutEngine
{
  public static final float s_GAP = 40f;

  /** The lifelines among the shapes (all of the diagram's when null), left to right. */
  private static List lifelines(Diagram diagram, ShapeSet shapes)
  {
    List list = new ArrayList();
    for (Iterator it = (shapes == null ? diagram.getShapeSet() : shapes).shapes(SMLifeline.class); it.hasNext();)
      list.add(it.next());
    Collections.sort(list, new Comparator()
    {
      public int compare(Object a, Object b)
      {
        return Float.compare(((SMLifeline)a).getExtent(new Rectangle2D.Float()).x, ((SMLifeline)b).getExtent(new Rectangle2D.Float()).x);
      }
    });
    return list;
  }

  /** Puts the lifelines in a row from the leftmost one, tops level with the highest. */
  public static void performHorizontalLayout(Diagram diagram, ShapeSet shapes)
  {
    List list = lifelines(diagram, shapes);
    if (list.isEmpty())
      return;
    float top = Float.MAX_VALUE;
    for (Iterator it = list.iterator(); it.hasNext();)
      top = Math.min(top, ((SMLifeline)it.next()).getExtent(new Rectangle2D.Float()).y);
    float x = ((SMLifeline)list.get(0)).getExtent(new Rectangle2D.Float()).x;
    for (Iterator it = list.iterator(); it.hasNext();)
    {
      SMLifeline lifeline = (SMLifeline)it.next();
      Rectangle2D.Float r = lifeline.getExtent(new Rectangle2D.Float());
      if (r.x != x || r.y != top)
        lifeline.adjustOffset(x - r.x, top - r.y);
      x += r.width + s_GAP;
    }
    diagram.markModified(true);
  }

  /** Centres every execution occurrence on its lifeline and lays each lifeline out again. */
  public static void doVerifyAllShapeLayout(Diagram diagram, boolean autoPositionLabels)
  {
    for (Iterator it = lifelines(diagram, null).iterator(); it.hasNext();)
    {
      SMLifeline lifeline = (SMLifeline)it.next();
      float centre = (float)lifeline.getExtent(new Rectangle2D.Float()).getCenterX();
      ConnectionPoint[] points = lifeline.getConnectionPoints();
      for (int i = 0; i < points.length; i++)
      {
        Rectangle2D.Float r = points[i].getExtent(new Rectangle2D.Float());
        r.x = centre - r.width / 2;
        points[i].setExtent(r);
      }
      lifeline.layoutContents();
      lifeline.warpEdgeEnds();
    }
  }

  private static boolean isLayoutOn(Diagram diagram)
  {
    return Boolean.TRUE.equals(diagram.getDisplayPreferenceProperty("layoutLifelines", RSequenceDiagramComponent.s_LAYOUT_LIFELINES_DEFAULT));
  }

  public void lifelineAdded(SMLifeline lifeline)
  {
    if (lifeline.getDiagram() != null && isLayoutOn(lifeline.getDiagram()))
      performHorizontalLayout(lifeline.getDiagram(), null);
  }

  public void processLifelineMoved(LifelineChangeEvent event)
  {
    if (isLayoutOn(event.getDiagram()))
      performHorizontalLayout(event.getDiagram(), null);
    doVerifyAllShapeLayout(event.getDiagram(), false);
  }

  public void processExecutionOccurrenceResized(LifelineChangeEvent event)
  {
    doVerifyAllShapeLayout(event.getDiagram(), false);
  }
}
