package oracle.bm.diagrammer.track;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.List;

import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.render.DrawingContext;

/**
 * Moves one point of a polyline with the mouse; a release ends the tracker. With the snap
 * modifier, or when close to it, the moved point lines up with its neighbour.
 */
public class BaseLineTracker extends ModularTracker
{
  private Polyline m_path;
  private int m_pathPoint;
  private boolean m_create;

  public BaseLineTracker(TrackerStack s)
  {
    super(s);
  }

  public BaseLineTracker(TrackerStack s, Polyline line, int index)
  {
    super(s);
    setPath(line);
    setPathPoint(index);
  }

  public Polyline getPath() { return m_path; }
  public void setPath(Polyline path) { m_path = path; }
  public int getPathPoint() { return m_pathPoint; }
  public void setPathPoint(int index) { m_pathPoint = index; }
  public void setCreate(boolean create) { m_create = create; }
  public boolean isCreate() { return m_create; }

  public List getPoints()
  {
    return Arrays.asList(m_path.getPoints());
  }

  public Point2D.Float getMovingPoint()
  {
    return m_path.getPointAt(m_pathPoint);
  }

  /** True when pt is within tolerance (logical points) of the neighbour's x or y. */
  public boolean shouldConstrainMovement(Point2D.Float pt, int tolerance)
  {
    Point2D.Float n = neighbour();
    return n != null && (Math.abs(n.x - pt.x) < tolerance || Math.abs(n.y - pt.y) < tolerance);
  }

  /** Returns pt moved onto the horizontal or vertical line through the neighbour point. */
  public Point2D.Float constrainMovement(Point2D.Float pt)
  {
    Point2D.Float n = neighbour();
    if (n == null)
      return pt;
    if (Math.abs(n.x - pt.x) < Math.abs(n.y - pt.y))
      return new Point2D.Float(n.x, pt.y);
    return new Point2D.Float(pt.x, n.y);
  }

  private Point2D.Float neighbour()
  {
    int count = m_path.getPointCount();
    if (count < 2)
      return null;
    return m_path.getPointAt(m_pathPoint > 0 ? m_pathPoint - 1 : 1);
  }

  public void mouseDragged(DiagramMouseEvent e) throws Exception
  {
    Point2D.Float pt = e.getPointLP(new Point2D.Float(), false);
    if ((e.getModifiersEx() & SNAP_TO_LINE_MODIFIER) != 0 || shouldConstrainMovement(pt, 10))
      pt = constrainMovement(pt);
    m_path.setPointAt(m_pathPoint, pt);
    m_ptTrack = pt;
    e.getView().repaintAllImmediately();
    e.consume();
  }

  public void mouseMoved(DiagramMouseEvent e) throws Exception
  {
    mouseDragged(e);
  }

  public void mouseReleased(DiagramMouseEvent e) throws Exception
  {
    if (e.getID() == MouseEvent.MOUSE_RELEASED)
      mouseDragged(e);
    end();
  }

  public void draw(DrawingContext dc)
  {
    if (m_path != null)
      m_path.draw(dc);
  }
}
