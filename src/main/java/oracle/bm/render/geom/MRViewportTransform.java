/*
 * Maps logical (window) coordinates to device (viewport) coordinates using an independent scale
 * and offset per axis, with no rotation or shear. Window and viewport each have an origin and an
 * extent. Every setter stores the new value and then calls recalcCoefficients, which caches both
 * the forward and the inverse scale/offset pairs so that each conversion is just a multiply and an
 * add. Point, line, dimension and rectangle conversions mutate their argument, while Shape
 * conversions go through getAffineTransform.
 */
package oracle.bm.render.geom;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class MRViewportTransform
  implements Cloneable, MRTransform
{
  /**
   * The window origin maps onto the viewport origin, and the window extent maps onto the viewport
   * extent.
   */
  private Point2D.Float m_windowOrg;
  private Point2D.Float m_viewportOrg;
  private MRDimension m_windowExt;
  private MRDimension m_viewportExt;
  /**
   * Cached coefficients derived from the four fields above. They stay valid only because every
   * mutator calls recalcCoefficients after changing an origin or extent, so any new mutator must
   * do the same.
   */
  private float m_LPtoDPxScale;
  private float m_LPtoDPxOffset;
  private float m_LPtoDPyScale;
  private float m_LPtoDPyOffset;
  private float m_DPtoLPxScale;
  private float m_DPtoLPxOffset;
  private float m_DPtoLPyScale;
  private float m_DPtoLPyOffset;

  public MRViewportTransform()
  {
    m_windowOrg = new Point2D.Float(0.0F, 0.0F);
    m_viewportOrg = new Point2D.Float(0.0F, 0.0F);
    m_windowExt = new MRDimension(1.0F, 1.0F);
    m_viewportExt = new MRDimension(1.0F, 1.0F);
    recalcCoefficients();
  }

  /**
   * Builds fresh point and dimension objects instead of sharing the source's, so later setter
   * calls on either transform do not reach the other.
   */
  public MRViewportTransform(MRViewportTransform transform)
  {
    m_windowOrg = new Point2D.Float(transform.m_windowOrg.x, transform.m_windowOrg.y);
    m_viewportOrg = new Point2D.Float(transform.m_viewportOrg.x, transform.m_viewportOrg.y);
    m_windowExt = new MRDimension(transform.m_windowExt);
    m_viewportExt = new MRDimension(transform.m_viewportExt);
    recalcCoefficients();
  }

  /**
   * Uses the copy constructor rather than Object.clone, so the nested point and dimension objects
   * are not shared with the clone.
   */
  protected Object clone()
  {
    return new MRViewportTransform(this);
  }

  /**
   * Writes the four defining values into the target's existing objects and then recomputes its
   * coefficients. setTransform performs the same copy in the opposite direction.
   */
  public void copyInto(MRViewportTransform transform)
  {
    transform.m_windowOrg.setLocation(m_windowOrg.x, m_windowOrg.y);
    transform.m_viewportOrg.setLocation(m_viewportOrg.x, m_viewportOrg.y);
    transform.m_windowExt.setSize(m_windowExt.width, m_windowExt.height);
    transform.m_viewportExt.setSize(m_viewportExt.width, m_viewportExt.height);
    transform.recalcCoefficients();
  }

  /**
   * Keeps Object identity semantics, consistent with hashCode. Use equalsByValue to compare
   * contents.
   */
  public boolean equals(Object o)
  {
    return super.equals(o);
  }

  /**
   * Compares origins with Point2D.equals and extents field by field using exact float ==. The
   * cached coefficients are skipped because they follow from these values.
   */
  public boolean equalsByValue(MRViewportTransform transform)
  {
    return (m_windowOrg.equals(transform.m_windowOrg)) && (m_viewportOrg.equals(transform.m_viewportOrg)) && (m_windowExt.width == transform.m_windowExt.width) && (m_windowExt.height == transform.m_windowExt.height) && (m_viewportExt.width == transform.m_viewportExt.width) && (m_viewportExt.height == transform.m_viewportExt.height);
  }

  public int hashCode()
  {
    return super.hashCode();
  }

  public String toString()
  {
    String result = getClass().getName() + "(" + "windOrg=(" + m_windowOrg.x + "," + m_windowOrg.y + ")," + "windExt=(" + m_windowExt.width + "," + m_windowExt.height + ")," + "viewOrg=(" + m_viewportOrg.x + "," + m_viewportOrg.y + ")," + "viewExt=(" + m_viewportExt.width + "," + m_viewportExt.height + "))";
    return result;
  }

  public void setWindowOrg(float origx, float origy)
  {
    m_windowOrg.setLocation(origx, origy);
    recalcCoefficients();
  }

  public void setWindowOrg(Point2D.Float org)
  {
    setWindowOrg(org.x, org.y);
  }

  public void setWindowExt(float sizex, float sizey)
  {
    m_windowExt.width = sizex;
    m_windowExt.height = sizey;
    recalcCoefficients();
  }

  public void setWindowExt(MRDimension ext)
  {
    setWindowExt(ext.width, ext.height);
  }

  public void setViewportOrg(float origx, float origy)
  {
    m_viewportOrg.setLocation(origx, origy);
    recalcCoefficients();
  }

  public void setViewportOrg(Point2D.Float org)
  {
    setViewportOrg(org.x, org.y);
  }

  public void setViewportExt(float sizex, float sizey)
  {
    m_viewportExt.width = sizex;
    m_viewportExt.height = sizey;
    recalcCoefficients();
  }

  public void setViewportExt(MRDimension ext)
  {
    setViewportExt(ext.width, ext.height);
  }

  public void setTransform(MRViewportTransform br_vp_transf)
  {
    m_windowOrg.setLocation(br_vp_transf.m_windowOrg.x, br_vp_transf.m_windowOrg.y);
    m_viewportOrg.setLocation(br_vp_transf.m_viewportOrg.x, br_vp_transf.m_viewportOrg.y);
    m_windowExt.setSize(br_vp_transf.m_windowExt.width, br_vp_transf.m_windowExt.height);
    m_viewportExt.setSize(br_vp_transf.m_viewportExt.width, br_vp_transf.m_viewportExt.height);
    recalcCoefficients();
  }

  /**
   * These getters fill the caller's object and return it, so the internal fields are never handed
   * out.
   */
  public Point2D.Float getWindowOrg(Point2D.Float result)
  {
    result.setLocation(m_windowOrg.x, m_windowOrg.y);
    return result;
  }

  public MRDimension getWindowExt(MRDimension result)
  {
    result.width = m_windowExt.width;
    result.height = m_windowExt.height;
    return result;
  }

  public Point2D.Float getViewportOrg(Point2D.Float result)
  {
    result.setLocation(m_viewportOrg.x, m_viewportOrg.y);
    return result;
  }

  public MRDimension getViewportExt(MRDimension result)
  {
    result.width = m_viewportExt.width;
    result.height = m_viewportExt.height;
    return result;
  }

  /**
   * Only the forward (logical to device) coefficients are exposed. The inverse ones stay private.
   */
  public double getScaleX()
  {
    return m_LPtoDPxScale;
  }

  public double getTranslateX()
  {
    return m_LPtoDPxOffset;
  }

  public double getScaleY()
  {
    return m_LPtoDPyScale;
  }

  public double getTranslateY()
  {
    return m_LPtoDPyOffset;
  }

  /**
   * Each axis maps as x * scale + offset. For example, window origin (0,0) with extent (100,100)
   * and viewport origin (10,20) with extent (200,-100) give scales 2 and -1 and offsets 10 and 20,
   * so (50,50) becomes (110,-30).
   */
  public void LPtoDP(Point2D.Float point)
  {
    point.setLocation(point.x * m_LPtoDPxScale + m_LPtoDPxOffset, point.y * m_LPtoDPyScale + m_LPtoDPyOffset);
  }

  /**
   * For the same example the inverse scales are 0.5 and -1 and the offsets are -5 and 20, so
   * (110,-30) maps back to (50,50).
   */
  public void DPtoLP(Point2D.Float point)
  {
    point.setLocation(point.x * m_DPtoLPxScale + m_DPtoLPxOffset, point.y * m_DPtoLPyScale + m_DPtoLPyOffset);
  }

  /**
   * Sizes are only scaled, never offset, and a negative scale makes the size negative.
   */
  public void LPtoDP(MRDimension size)
  {
    size.width *= m_LPtoDPxScale;
    size.height *= m_LPtoDPyScale;
  }

  public void DPtoLP(MRDimension size)
  {
    size.width *= m_DPtoLPxScale;
    size.height *= m_DPtoLPyScale;
  }

  public void LPtoDP(Line2D.Float l)
  {
    l.x1 = (l.x1 * m_LPtoDPxScale + m_LPtoDPxOffset);

    l.y1 = (l.y1 * m_LPtoDPyScale + m_LPtoDPyOffset);

    l.x2 = (l.x2 * m_LPtoDPxScale + m_LPtoDPxOffset);

    l.y2 = (l.y2 * m_LPtoDPyScale + m_LPtoDPyOffset);
  }

  public Shape LPtoDP(Shape shape)
  {
    return getAffineTransform().createTransformedShape(shape);
  }

  /**
   * Returns null when a zero scale makes the matrix non-invertible.
   */
  public Shape DPtoLP(Shape shape)
  {
    try {
      return getAffineTransform().createInverse().createTransformedShape(shape); } catch (NoninvertibleTransformException e) {
    }
    return null;
  }

  public void DPtoLP(Line2D.Float l)
  {
    l.x1 = (l.x1 * m_DPtoLPxScale + m_DPtoLPxOffset);

    l.y1 = (l.y1 * m_DPtoLPyScale + m_DPtoLPyOffset);

    l.x2 = (l.x2 * m_DPtoLPxScale + m_DPtoLPxOffset);

    l.y2 = (l.y2 * m_DPtoLPyScale + m_DPtoLPyOffset);
  }

  /**
   * Width and height are scaled without normalizing, so a negative scale leaves a negative width
   * or height, with r.x or r.y on the opposite edge.
   */
  public void LPtoDP(Rectangle2D.Float r)
  {
    r.x = (r.x * m_LPtoDPxScale + m_LPtoDPxOffset);

    r.y = (r.y * m_LPtoDPyScale + m_LPtoDPyOffset);

    r.width *= m_LPtoDPxScale;
    r.height *= m_LPtoDPyScale;
  }

  public void DPtoLP(Rectangle2D.Float r)
  {
    r.x = (r.x * m_DPtoLPxScale + m_DPtoLPxOffset);

    r.y = (r.y * m_DPtoLPyScale + m_DPtoLPyOffset);

    r.width *= m_DPtoLPxScale;
    r.height *= m_DPtoLPyScale;
  }

  /**
   * True only when the forward scales are exactly 1 and the offsets exactly 0, for instance when
   * both extents match and both origins coincide.
   */
  public boolean isIdentity()
  {
    return (m_LPtoDPxScale == 1.0F) && (m_LPtoDPxOffset == 0.0F) && (m_LPtoDPyScale == 1.0F) && (m_LPtoDPyOffset == 0.0F);
  }

  /**
   * For each axis, the forward scale is viewportExt / windowExt and the offset is viewportOrg -
   * scale * windowOrg. The inverse swaps window and viewport. A zero extent is not rejected: float
   * division then yields infinity or NaN rather than an exception.
   */
  private void recalcCoefficients()
  {
    m_DPtoLPxScale = (m_windowExt.width / m_viewportExt.width);
    m_DPtoLPxOffset = (m_windowOrg.x - m_DPtoLPxScale * m_viewportOrg.x);

    m_DPtoLPyScale = (m_windowExt.height / m_viewportExt.height);
    m_DPtoLPyOffset = (m_windowOrg.y - m_DPtoLPyScale * m_viewportOrg.y);

    m_LPtoDPxScale = (m_viewportExt.width / m_windowExt.width);
    m_LPtoDPxOffset = (m_viewportOrg.x - m_LPtoDPxScale * m_windowOrg.x);

    m_LPtoDPyScale = (m_viewportExt.height / m_windowExt.height);
    m_LPtoDPyOffset = (m_viewportOrg.y - m_LPtoDPyScale * m_windowOrg.y);
  }

  /**
   * Translating and then scaling gives x' = scale * x + offset, which matches the LPtoDP point
   * conversion. Reversing the two calls would also scale the offset.
   */
  public AffineTransform getAffineTransform() {
    AffineTransform retval = new AffineTransform();

    retval.translate(getTranslateX(), getTranslateY());
    retval.scale(getScaleX(), getScaleY());

    return retval;
  }
}
