/*
 * Holds a connection point's extent as a working rectangle that layout code can move, then writes
 * it back to the ConnectionPoint with applyChanges. Edits stay local until that call.
 */
package oracle.bm.diagrammer.layout;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.shape.helper.ConnectionPoint;

public class LayoutConnectionPoint
{
  protected ConnectionPoint m_cp;
  protected Rectangle2D.Float m_rect;
  /**
   * Starts false in both constructors.
   */
  protected boolean m_isMoveable;

  public LayoutConnectionPoint(ConnectionPoint cp)
  {
    this.m_cp = cp;

    this.m_rect = cp.getExtent(new Rectangle2D.Float());
    this.m_isMoveable = false;
  }

  /**
   * Keeps the given rectangle itself rather than a copy, so setOrigin also changes the caller's
   * rectangle.
   */
  public LayoutConnectionPoint(Rectangle2D.Float rect, ConnectionPoint cp)
  {
    this.m_cp = cp;
    this.m_rect = rect;
    this.m_isMoveable = false;
  }

  public boolean isMoveable()
  {
    return this.m_isMoveable;
  }

  public void setMoveable(boolean isMoveable)
  {
    this.m_isMoveable = isMoveable;
  }

  public Point2D.Float getOrigin()
  {
    return new Point2D.Float(this.m_rect.x, this.m_rect.y);
  }

  public void setOrigin(float x, float y)
  {
    this.m_rect.x = x;
    this.m_rect.y = y;
  }

  public void setOrigin(Point2D.Float origin)
  {
    this.m_rect.x = origin.x;
    this.m_rect.y = origin.y;
  }

  /**
   * Returns a copy, so changing it leaves this point untouched. setRect likewise replaces the
   * working rectangle with a copy of its argument.
   */
  public Rectangle2D.Float getRect()
  {
    return new Rectangle2D.Float(this.m_rect.x, this.m_rect.y, this.m_rect.width, this.m_rect.height);
  }

  public void setRect(Rectangle2D.Float rect)
  {
    this.m_rect = new Rectangle2D.Float(rect.x, rect.y, rect.width, rect.height);
  }

  public void applyChanges()
  {
    this.m_cp.setExtent(this.m_rect);
  }

  public ConnectionPoint getConnectionPoint()
  {
    return this.m_cp;
  }
}
