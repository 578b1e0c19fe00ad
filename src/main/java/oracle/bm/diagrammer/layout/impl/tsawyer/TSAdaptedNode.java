/*
 * Adapts a diagram node for a layout run. The layout reads and replaces a private copy of the
 * node's extent, and applyChanges later moves the real node and its moveable connection points by
 * the resulting offset. Nothing reaches the node until applyChanges is called.
 */
package oracle.bm.diagrammer.layout.impl.tsawyer;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import oracle.bm.diagrammer.layout.LayoutConnectionPoint;
import oracle.bm.diagrammer.layout.LayoutNode;
import oracle.bm.diagrammer.shape.BaseDiagramNode;

/**
 * A diagram node in a TSawyerLayout: its extent, which the layout moves, and its connection
 * points, which follow it.
 */
public class TSAdaptedNode implements LayoutNode
{
  private final BaseDiagramNode m_node;
  private Rectangle2D.Float m_rect;
  private final List<LayoutConnectionPoint> m_points = new ArrayList<LayoutConnectionPoint>();

  public TSAdaptedNode(BaseDiagramNode node)
  {
    m_node = node;
    m_rect = node.getExtent(new Rectangle2D.Float());
  }

  public BaseDiagramNode getNode()
  {
    return m_node;
  }

  public Rectangle2D.Float getRect()
  {
    // A copy is returned, so callers must use setRect to change the stored rectangle.
    return new Rectangle2D.Float(m_rect.x, m_rect.y, m_rect.width, m_rect.height);
  }

  public void setRect(Rectangle2D.Float rect)
  {
    m_rect = new Rectangle2D.Float(rect.x, rect.y, rect.width, rect.height);
  }

  public void addConnectionPoint(LayoutConnectionPoint cp)
  {
    m_points.add(cp);
  }

  public LayoutConnectionPoint[] getConnectionPoints()
  {
    return m_points.toArray(new LayoutConnectionPoint[m_points.size()]);
  }

  public void applyChanges()
  {
    Rectangle2D.Float old = m_node.getExtent(new Rectangle2D.Float());
    // Only the position difference is used, so a width or height change from the layout is never
    // applied. For example, an old x of 10 and a new x of 40 give dx 30.
    float dx = m_rect.x - old.x, dy = m_rect.y - old.y;
    if (dx == 0 && dy == 0)
    {
      // When the node has not moved, its connection points are left untouched as well.
      return;
    }
    m_node.adjustOffset(dx, dy);
    for (LayoutConnectionPoint cp : m_points)
    {
      // Moveable points shift by the same dx and dy as the node, and other points keep their
      // place.
      if (cp.isMoveable())
      {
        Rectangle2D.Float r = cp.getRect();
        r.x += dx;
        r.y += dy;
        cp.setRect(r);
        cp.applyChanges();
      }
    }
  }
}
