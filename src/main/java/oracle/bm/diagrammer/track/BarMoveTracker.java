/*
 * Tracks the drag of a divider bar. Each drag clamps the mouse point, first into m_rectConstrain
 * if it is set and then along the moving axis into the bar's range, stores it in m_ptTrack and
 * repaints; the release pops the tracked coordinate as an Integer.
 */
package oracle.bm.diagrammer.track;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRTransform;

/**
 * Moves a bar (a divider) along one axis between m_nBarMin and m_nBarMax, inside m_rectConstrain
 * when given; the release pops the new position (an Integer, in logical points).
 */
public class BarMoveTracker extends ModularTracker
{
  protected float m_nBarMin;
  protected float m_nBarMax;
  protected boolean m_bVertical;
  protected Rectangle2D.Float m_rectConstrain;

  /**
   * Takes the bar's maximum before its minimum.
   */
  public BarMoveTracker(TrackerStack s, Point ptStart, float lMax, float lMin, boolean bVertical, Rectangle2D.Float rectConstrain)
  {
    super(s);
    m_nBarMax = lMax;
    m_nBarMin = lMin;
    m_bVertical = bVertical;
    m_rectConstrain = rectConstrain;
    m_ptTrack = new Point2D.Float(ptStart.x, ptStart.y);
    // The start point arrives in display points and is converted in place to logical points, the
    // same units the drag positions use.
    s.getView().getMouseTransform().DPtoLP(m_ptTrack);
  }

  protected void updatePosition(DiagramView dv, MRTransform xf, float x, float y, DrawingContext dc)
  {
    if (m_rectConstrain != null)
    {
      x = Math.max(m_rectConstrain.x, Math.min(x, m_rectConstrain.x + m_rectConstrain.width));
      y = Math.max(m_rectConstrain.y, Math.min(y, m_rectConstrain.y + m_rectConstrain.height));
    }
    // A vertical bar moves sideways, so x is clamped: with a range of 10 to 100, x 150 becomes
    // 100.
    if (m_bVertical)
      x = Math.max(m_nBarMin, Math.min(x, m_nBarMax));
    else
      y = Math.max(m_nBarMin, Math.min(y, m_nBarMax));
    m_ptTrack.x = x;
    m_ptTrack.y = y;
    dv.repaintAllImmediately();
  }

  public void mouseDragged(DiagramMouseEvent e) throws Exception
  {
    m_nTrackerState = 1;
    Point2D.Float pt = e.getPointLP(new Point2D.Float(), false);
    updatePosition(e.getView(), e.getMouseTransform(false), pt.x, pt.y, e.getView().getDC());
    e.consume();
  }

  public void mouseReleased(DiagramMouseEvent e) throws Exception
  {
    m_nTrackerState = 2;
    // The float position is truncated toward zero, so 42.7 pops as 42.
    getStack().pop(new Integer((int)(m_bVertical ? m_ptTrack.x : m_ptTrack.y)));
  }
}
