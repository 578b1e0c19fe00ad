package oracle.bm.diagrammer.shape.helper;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;

/**
 * The path of an edge in logical points: a start point, any number of bend points and an end
 * point, with an optional glyph at each end. getPointAt hands out the stored points themselves.
 */
public class Polyline implements Cloneable, Serializable
{
  /** spacing of the loops of a pig's ear (an edge from a node to itself) */
  public static final float s_PIGS_EAR_SIZE = 20f;

  private ArrayList<Point2D.Float> m_points = new ArrayList<Point2D.Float>();
  private Glyph m_firstGlyph;
  private Glyph m_lastGlyph;

  public Polyline()
  {
  }

  public Polyline(Point2D.Float start, Point2D.Float end)
  {
    m_points.add(start);
    m_points.add(end);
  }

  public Polyline(Point2D.Float[] points)
  {
    setPoints(points);
  }

  public Polyline(List points)
  {
    setPoints(points);
  }

  public void setPoints(Point2D.Float[] points)
  {
    m_points.clear();
    for (Point2D.Float p : points)
    {
      m_points.add(p);
    }
  }

  public void setPoints(List points)
  {
    m_points.clear();
    for (Object p : points)
    {
      m_points.add((Point2D.Float)p);
    }
  }

  public Point2D.Float[] getPoints()
  {
    return m_points.toArray(new Point2D.Float[m_points.size()]);
  }

  public int getPointCount()
  {
    return m_points.size();
  }

  public Point2D.Float getPointAt(int index)
  {
    return m_points.get(index);
  }

  public void setPointAt(int index, Point2D.Float p)
  {
    m_points.set(index, p);
  }

  public void insertPointAt(int index, Point2D.Float p)
  {
    m_points.add(index, p);
  }

  public void addPoint(Point2D.Float p)
  {
    m_points.add(p);
  }

  public void removePointAt(int index)
  {
    m_points.remove(index);
  }

  /**
   * Leaves only the start and the end point.
   */
  public void removeIntermediatePoints()
  {
    while (m_points.size() > 2)
    {
      m_points.remove(1);
    }
  }

  public Point2D.Float getStartPoint()
  {
    return m_points.get(0);
  }

  public Point2D.Float getEndPoint()
  {
    return m_points.get(m_points.size() - 1);
  }

  public void setStartPoint(Point2D.Float p)
  {
    if (m_points.isEmpty())
    {
      m_points.add(p);
    }
    else
    {
      m_points.set(0, p);
    }
  }

  public void setEndPoint(Point2D.Float p)
  {
    if (m_points.size() < 2)
    {
      m_points.add(p);
    }
    else
    {
      m_points.set(m_points.size() - 1, p);
    }
  }

  public Glyph getFirstGlyph()
  {
    return m_firstGlyph;
  }

  public void setFirstGlyph(Glyph g)
  {
    m_firstGlyph = g;
  }

  public Glyph getLastGlyph()
  {
    return m_lastGlyph;
  }

  public void setLastGlyph(Glyph g)
  {
    m_lastGlyph = g;
  }

  /**
   * Moves the points by a distance given in display points; the start and end points move only
   * when asked, the bend points always.
   */
  public void translateDP(float dx, float dy, boolean moveStart, boolean moveEnd, MRTransform vt)
  {
    MRDimension d = new MRDimension(dx, dy);
    if (vt != null)
    {
      vt.DPtoLP(d);
    }
    translate(d.width, d.height, moveStart, moveEnd);
  }

  public void translate(float dx, float dy, boolean moveStart, boolean moveEnd)
  {
    int last = m_points.size() - 1;
    for (int i = 0; i <= last; i++)
    {
      if ((i == 0 && !moveStart) || (i == last && !moveEnd))
      {
        continue;
      }
      Point2D.Float p = m_points.get(i);
      m_points.set(i, new Point2D.Float(p.x + dx, p.y + dy));
    }
  }

  /**
   * Snaps every bend point to the diagram's grid when its grid snap is on.
   */
  public void snapToGrid(Diagram diagram)
  {
    if (diagram == null || !diagram.isGridSnapOn())
    {
      return;
    }
    for (int i = 1; i < m_points.size() - 1; i++)
    {
      Point2D.Float p = new Point2D.Float(m_points.get(i).x, m_points.get(i).y);
      diagram.snapPointToGrid(p);
      m_points.set(i, p);
    }
  }

  /**
   * Rebuilds the line as a loop from the right side of bounds round its top-right corner back to
   * its top side. Loop index 0 is the innermost; each further loop is one s_PIGS_EAR_SIZE wider.
   */
  public void createWellFormedPigsEar(Rectangle2D.Float bounds, int index)
  {
    float reach = s_PIGS_EAR_SIZE * (index + 1);
    float right = bounds.x + bounds.width;
    float top = bounds.y;
    float y = Math.min(top + reach, top + bounds.height / 2f);
    float x = Math.max(right - reach, bounds.x + bounds.width / 2f);
    m_points.clear();
    m_points.add(new Point2D.Float(right, y));
    m_points.add(new Point2D.Float(right + reach, y));
    m_points.add(new Point2D.Float(right + reach, top - reach));
    m_points.add(new Point2D.Float(x, top - reach));
    m_points.add(new Point2D.Float(x, top));
  }

  /**
   * Brings one end onto the outline of shape. The end segment is extended through its end point
   * to the outline; when warp is set, or the extension misses, the end is moved on the line from
   * the neighbouring point towards the centre of the shape until it meets the outline.
   */
  public void extendEndOrWarpTowardsCenter(Shape shape, boolean atStart, boolean warp)
  {
    int n = m_points.size();
    if (n < 2 || shape == null)
    {
      return;
    }
    int endIndex = atStart ? 0 : n - 1;
    Point2D.Float end = m_points.get(endIndex);
    Point2D.Float inner = m_points.get(atStart ? 1 : n - 2);
    Rectangle2D b = shape.getBounds2D();
    float far = (float)(b.getWidth() + b.getHeight()) + 1f;
    float dx = end.x - inner.x, dy = end.y - inner.y;
    float len = (float)Math.sqrt(dx * dx + dy * dy);
    Point2D.Float hit = null;
    if (len > 0 && !warp)
    {
      Point2D.Float beyond = new Point2D.Float(end.x + dx / len * far, end.y + dy / len * far);
      hit = MRGeomUtils.intersect(shape, beyond, inner, false);
    }
    if (hit == null)
    {
      Point2D.Float centre = new Point2D.Float((float)b.getCenterX(), (float)b.getCenterY());
      hit = MRGeomUtils.intersect(shape, centre, inner, false);
      if (hit == null)
      {
        hit = centre;
      }
    }
    m_points.set(endIndex, hit);
  }

  /**
   * The smallest rectangle holding all points.
   */
  public Rectangle2D.Float getBounds(Rectangle2D.Float r)
  {
    if (r == null)
    {
      r = new Rectangle2D.Float();
    }
    if (m_points.isEmpty())
    {
      r.setRect(0, 0, 0, 0);
      return r;
    }
    Point2D.Float p0 = m_points.get(0);
    r.setRect(p0.x, p0.y, 0, 0);
    for (Point2D.Float p : m_points)
    {
      r.add(p);
    }
    return r;
  }

  /**
   * Index of the segment (1 .. count-1, segment i runs from point i-1 to i) that passes within
   * tolerance of p, or -1.
   */
  public int hitSegment(Point2D.Float p, float tolerance)
  {
    for (int i = 1; i < m_points.size(); i++)
    {
      Point2D.Float a = m_points.get(i - 1), b = m_points.get(i);
      if (Line2D.ptSegDist(a.x, a.y, b.x, b.y, p.x, p.y) <= tolerance)
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * Index of the point within tolerance of p, or -1.
   */
  public int hitPoint(Point2D.Float p, float tolerance)
  {
    for (int i = 0; i < m_points.size(); i++)
    {
      if (m_points.get(i).distance(p) <= tolerance)
      {
        return i;
      }
    }
    return -1;
  }

  public boolean intersects(Rectangle2D r)
  {
    for (int i = 1; i < m_points.size(); i++)
    {
      Point2D.Float a = m_points.get(i - 1), b = m_points.get(i);
      if (r.intersectsLine(a.x, a.y, b.x, b.y))
      {
        return true;
      }
    }
    return m_points.size() == 1 && r.contains(m_points.get(0));
  }

  public boolean within(Rectangle2D r)
  {
    for (Point2D.Float p : m_points)
    {
      if (!r.contains(p))
      {
        return false;
      }
    }
    return !m_points.isEmpty();
  }

  public float getLength()
  {
    float len = 0;
    for (int i = 1; i < m_points.size(); i++)
    {
      len += (float)m_points.get(i - 1).distance(m_points.get(i));
    }
    return len;
  }

  /**
   * The point at the given fraction (0 .. 1) of the length along the line.
   */
  public Point2D.Float getPointAlong(float fraction)
  {
    float target = getLength() * fraction;
    for (int i = 1; i < m_points.size(); i++)
    {
      Point2D.Float a = m_points.get(i - 1), b = m_points.get(i);
      float seg = (float)a.distance(b);
      if (target <= seg && seg > 0)
      {
        float t = target / seg;
        return new Point2D.Float(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t);
      }
      target -= seg;
    }
    return new Point2D.Float(getEndPoint().x, getEndPoint().y);
  }

  public GeneralPath getPath()
  {
    GeneralPath path = new GeneralPath();
    for (int i = 0; i < m_points.size(); i++)
    {
      Point2D.Float p = m_points.get(i);
      if (i == 0)
      {
        path.moveTo(p.x, p.y);
      }
      else
      {
        path.lineTo(p.x, p.y);
      }
    }
    return path;
  }

  public void draw(DrawingContext dc)
  {
    int n = m_points.size();
    if (n < 2)
    {
      return;
    }
    dc.draw(getPath());
    if (m_firstGlyph != null)
    {
      m_firstGlyph.draw(dc, m_points.get(0), m_points.get(1));
    }
    if (m_lastGlyph != null)
    {
      m_lastGlyph.draw(dc, m_points.get(n - 1), m_points.get(n - 2));
    }
  }

  public Object clone()
  {
    try
    {
      Polyline copy = (Polyline)super.clone();
      copy.m_points = new ArrayList<Point2D.Float>(m_points.size());
      for (Point2D.Float p : m_points)
      {
        copy.m_points.add(new Point2D.Float(p.x, p.y));
      }
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new InternalError(e);
    }
  }

  public String toString()
  {
    return "Polyline" + m_points;
  }
}
