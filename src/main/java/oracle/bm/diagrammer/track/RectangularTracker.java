/*
 * Tracks a rubber band and pops it as the tracker's result. The rectangle reaches other trackers
 * as a finished DiagramTrackerEvent. m_start keeps the rectangle as it was at the press and m_rect
 * the current one, both in device points. draw converts a copy of m_rect to logical points before
 * painting it.
 */
package oracle.bm.diagrammer.track;

import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.render.DrawingContext;

/**
 * Rubber band in device points. From a zero-sized start the corner opposite the start follows the
 * mouse; otherwise the sides named by whereHit (HitTest.HIT_TOP, _RIGHT, _BOTTOM, _LEFT bits)
 * follow it. The release pops the rectangle (device points) as the tracker's result.
 */
public class RectangularTracker extends ModularTracker
{
  public static final int SELECTION_TRACKER = 1;
  public static final int SHAPE_TRACKER = 2;

  private final boolean m_uncensored;
  private final Rectangle2D.Float m_start;
  private final Rectangle2D.Float m_rect;
  private final int m_type;
  private final int m_whereHit;

  public RectangularTracker(TrackerStack stack, boolean uncensored, float x, float y, float w, float h, int type, int whereHit)
  {
    super(stack);
    m_uncensored = uncensored;
    m_start = new Rectangle2D.Float(x, y, w, h);
    m_rect = new Rectangle2D.Float(x, y, w, h);
    m_type = type;
    m_whereHit = whereHit;
    m_nTrackerMode = type;
  }

  public int getType()
  {
    return m_type;
  }

  public Rectangle2D.Float getRectDP()
  {
    return m_rect;
  }

  public void mouseDragged(DiagramMouseEvent e) throws Exception
  {
    float x = e.getX();
    float y = e.getY();
    // From a zero-sized start the band spans from the press to the mouse in any direction;
    // setFrameFromDiagonal orders the corners, so a drag from (100,100) to (60,80) gives x 60, y
    // 80, width 40, height 20.
    if (m_start.width == 0 && m_start.height == 0)
    {
      m_rect.setFrameFromDiagonal(m_start.x, m_start.y, x, y);
    }
    else
    {
      // Only the sides whose bit is set in m_whereHit follow the mouse. With HIT_RIGHT alone, a
      // start at x 10 and width 30 with the mouse at x 70 gives width 60 and the same height; a
      // side dragged past its opposite side flips, since the frame is rebuilt from the diagonal.
      float left = m_start.x, top = m_start.y, right = m_start.x + m_start.width, bottom = m_start.y + m_start.height;
      if ((m_whereHit & HitTest.HIT_LEFT) != 0) left = x;
      if ((m_whereHit & HitTest.HIT_RIGHT) != 0) right = x;
      if ((m_whereHit & HitTest.HIT_TOP) != 0) top = y;
      if ((m_whereHit & HitTest.HIT_BOTTOM) != 0) bottom = y;
      m_rect.setFrameFromDiagonal(left, top, right, bottom);
    }
    e.getView().repaintAllImmediately();
    e.consume();
  }

  public void mouseReleased(DiagramMouseEvent e) throws Exception
  {
    // The release point is applied first, so the result includes the last movement.
    mouseDragged(e);
    // A copy is popped, so later changes to m_rect cannot alter the result.
    getStack().safePop(this, new Rectangle2D.Float(m_rect.x, m_rect.y, m_rect.width, m_rect.height));
  }

  public void draw(DrawingContext dc)
  {
    // The copy is converted, so m_rect stays in device points.
    Rectangle2D.Float r = new Rectangle2D.Float(m_rect.x, m_rect.y, m_rect.width, m_rect.height);
    getStack().getView().getTransform().DPtoLP(r);
    dc.draw(r);
  }
}
