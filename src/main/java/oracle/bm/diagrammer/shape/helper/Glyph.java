package oracle.bm.diagrammer.shape.helper;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.io.Serializable;

import oracle.bm.render.DrawingContext;

/**
 * An end decoration of a Polyline (arrow head, diamond, bar). The pattern is given with its tip at
 * the origin; the line places and turns it so that the pattern lies along the end segment.
 */
public abstract class Glyph implements Cloneable, Serializable
{
  /** style bit: the pattern is a closed polygon */
  public static final int CLOSED = 0x20000000;
  /** style bit: the polygon is filled */
  public static final int FILLED = 0x10000000;
  /** style bit: closed diamond (aggregation) */
  public static final int DIAMOND = 0x40000000;

  private final int m_type;
  private final Point2D.Float[] m_pattern;
  private final Shape m_shape;
  private final int m_style;
  private final float m_width;
  private final float m_height;
  private final float m_weight;

  protected Glyph(int type, Point2D.Float[] pattern, int style, float w, float h, float weight)
  {
    this(type, pattern, null, style, w, h, weight);
  }

  /** A glyph drawn as the given outline (tip at the origin) instead of a polygon. */
  protected Glyph(int type, Shape outline, int style, float w, float h, float weight)
  {
    this(type, new Point2D.Float[0], outline, style, w, h, weight);
  }

  private Glyph(int type, Point2D.Float[] pattern, Shape outline, int style, float w, float h, float weight)
  {
    m_type = type;
    m_pattern = pattern;
    m_shape = outline;
    m_style = style;
    m_width = w;
    m_height = h;
    m_weight = weight;
  }

  public int getType()
  {
    return m_type;
  }

  public int getStyle()
  {
    return m_style;
  }

  public float getWidth()
  {
    return m_width;
  }

  public float getHeight()
  {
    return m_height;
  }

  public float getWeight()
  {
    return m_weight;
  }

  public boolean isClosed()
  {
    return (m_style & (CLOSED | DIAMOND)) != 0;
  }

  public boolean isFilled()
  {
    return (m_style & FILLED) != 0;
  }

  /**
   * The outline placed at tip, turned so that it lies along the segment from tip towards from.
   */
  public GeneralPath getOutline(Point2D.Float tip, Point2D.Float from)
  {
    double angle = Math.atan2(tip.y - from.y, tip.x - from.x);
    float sumX = 0;
    for (Point2D.Float p : m_pattern)
    {
      sumX += p.x;
    }
    if (m_shape != null)
    {
      sumX = (float)m_shape.getBounds2D().getCenterX();
    }
    if (sumX > 0)
    {
      // a pattern drawn along +x (diamonds) is turned back into the segment
      angle += Math.PI;
    }
    GeneralPath path = m_shape != null ? new GeneralPath(m_shape) : new GeneralPath();
    for (int i = 0; i < m_pattern.length; i++)
    {
      if (i == 0)
      {
        path.moveTo(m_pattern[i].x, m_pattern[i].y);
      }
      else
      {
        path.lineTo(m_pattern[i].x, m_pattern[i].y);
      }
    }
    if (isClosed() && m_shape == null)
    {
      path.closePath();
    }
    AffineTransform at = AffineTransform.getTranslateInstance(tip.x, tip.y);
    at.rotate(angle);
    path.transform(at);
    return path;
  }

  public void draw(DrawingContext dc, Point2D.Float tip, Point2D.Float from)
  {
    GeneralPath outline = getOutline(tip, from);
    if (isClosed())
    {
      java.awt.Paint old = dc.getPaint();
      dc.setPaint(isFilled() ? dc.getLineColor() : java.awt.Color.white);
      dc.fill(outline);
      dc.setPaint(old);
    }
    dc.draw(outline);
  }

  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new InternalError(e);
    }
  }
}
