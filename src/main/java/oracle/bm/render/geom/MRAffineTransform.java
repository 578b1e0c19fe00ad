/*
 * Converts between logical and device coordinates with a general affine matrix, mutating Java2D
 * float geometry in place; only the Shape overloads return a new object. LPtoDP applies this
 * matrix directly. DPtoLP inverts it on every call and falls back to identity when the matrix is
 * singular, or returns null for shapes. Rectangle and dimension overloads map all four corners and
 * keep the axis-aligned bounding box, so rotation or shear enlarges the box instead of skewing it.
 * Arithmetic is done in double and narrowed back to float.
 */
package oracle.bm.render.geom;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class MRAffineTransform extends AffineTransform
  implements MRTransform
{
  public MRAffineTransform()
  {
    setToIdentity();
  }

  /**
   * Arguments follow AffineTransform's column order: m00 and m10 form the first column, and m02
   * and m12 are the translation.
   */
  public MRAffineTransform(double m00, double m10, double m01, double m11, double m02, double m12)
  {
    super(m00, m10, m01, m11, m02, m12);
  }

  public MRAffineTransform(MRAffineTransform af)
  {
    super(af);
  }

  /**
   * Overwrites every coefficient of the target, passing them in setTransform's m00, m10, m01, m11,
   * m02, m12 order, so the target becomes a value copy without any new allocation.
   */
  public void copyInto(MRAffineTransform transform)
  {
    transform.setTransform(getScaleX(), getShearY(), getShearX(), getScaleY(), getTranslateX(), getTranslateY());
  }

  /**
   * Uses exact == on all six coefficients with no tolerance, so any NaN coefficient makes the
   * result false, while 0.0 and -0.0 compare equal.
   */
  public boolean equalsByValue(MRAffineTransform transform)
  {
    return (getScaleX() == transform.getScaleX()) && (getShearX() == transform.getShearX()) && (getTranslateX() == transform.getTranslateX()) && (getScaleY() == transform.getScaleY()) && (getShearY() == transform.getShearY()) && (getTranslateY() == transform.getTranslateY());
  }

  /**
   * Rotates by the direction angle of the vector (dx, dy), choosing asin or acos by quadrant so
   * the angle falls in the correct half-plane. For example, (0, -2) has rad 2 and takes the asin
   * branch, which rotates by -pi/2, and (-1, -1) rotates by 5pi/4. A zero vector leaves the matrix
   * unchanged.
   */
  public void rotate(double dx, double dy)
  {
    double rad = Math.sqrt(dx * dx + dy * dy);
    if (rad == 0.0D)
      return;
    if (dx < 0.0D)
      if (dy < 0.0D)
        super.rotate(-Math.asin(dy / rad) + 3.141592653589793D);
      else
        super.rotate(Math.acos(dx / rad));
    else if (dy < 0.0D)
      super.rotate(Math.asin(dy / rad));
    else
      super.rotate(Math.acos(dx / rad));
  }

  /**
   * Applies x' = m00*x + m01*y + m02 and y' = m10*x + m11*y + m12 using the inverse matrix, then
   * writes the result back as floats.
   */
  public void DPtoLP(Point2D.Float point)
  {
    AffineTransform transform = new AffineTransform();
    try
    {
      transform = createInverse();
    }
    catch (NoninvertibleTransformException e)
    {
      // not invertible: fall back to the identity
    }
    double x = point.x; double y = point.y;

    point.setLocation((float)(transform.getScaleX() * x + transform.getShearX() * y + transform.getTranslateX()), (float)(transform.getScaleY() * y + transform.getShearY() * x + transform.getTranslateY()));
  }

  /**
   * Maps a rectangle anchored at the origin so that translation cancels out, then keeps only the
   * size of the bounding box. A scale of 2 halves both values, and a 90-degree rotation swaps
   * width and height.
   */
  public void DPtoLP(MRDimension size)
  {
    Rectangle2D.Float rect = new Rectangle2D.Float(0.0F, 0.0F, size.width, size.height);

    DPtoLP(rect);
    size.width = rect.width;
    size.height = rect.height;
  }

  public void DPtoLP(Line2D.Float l)
  {
    AffineTransform transform = new AffineTransform();
    try
    {
      transform = createInverse();
    }
    catch (NoninvertibleTransformException e)
    {
      // not invertible: fall back to the identity
    }
    // The old x is held in a local because l.x1 is overwritten before the y formula, which still
    // needs that x, runs.
    double x = l.x1; double y = l.y1;

    l.x1 = (float)(transform.getScaleX() * x + transform.getShearX() * y + transform.getTranslateX());

    l.y1 = (float)(transform.getScaleY() * y + transform.getShearY() * x + transform.getTranslateY());

    x = l.x2; y = l.y2;

    l.x2 = (float)(transform.getScaleX() * x + transform.getShearX() * y + transform.getTranslateX());

    l.y2 = (float)(transform.getScaleY() * y + transform.getShearY() * x + transform.getTranslateY());
  }

  /**
   * Returns a new transformed shape, or null when the matrix cannot be inverted.
   */
  public Shape DPtoLP(Shape shape)
  {
    try
    {
      return createInverse().createTransformedShape(shape); } catch (NoninvertibleTransformException e) {
    }
    return null;
  }

  /**
   * Maps the four corners and stores their bounding box, so width and height stay non-negative
   * even when the mapping flips an axis.
   */
  public void DPtoLP(Rectangle2D.Float r)
  {
    AffineTransform transform = new AffineTransform();
    try
    {
      transform = createInverse();
    }
    catch (NoninvertibleTransformException e)
    {
      // not invertible: fall back to the identity
    }

    double xmin;
    double ymin;
    double xmax;
    double ymax;

    double x = r.x; double y = r.y;

    xmin = xmax = x * transform.getScaleX() + y * transform.getShearX() + transform.getTranslateX();
    ymin = ymax = y * transform.getScaleY() + x * transform.getShearY() + transform.getTranslateY();

    // The remaining three corners (right-top, left-bottom, right-bottom) each widen the running
    // min and max.
    x = r.x + r.width; y = r.y;

    double xnew = x * transform.getScaleX() + y * transform.getShearX() + transform.getTranslateX();
    double ynew = y * transform.getScaleY() + x * transform.getShearY() + transform.getTranslateY();
    if (xnew < xmin)
      xmin = xnew;
    if (xnew > xmax)
      xmax = xnew;
    if (ynew < ymin)
      ymin = ynew;
    if (ynew > ymax) {
      ymax = ynew;
    }
    x = r.x; y = r.y + r.height;

    xnew = x * transform.getScaleX() + y * transform.getShearX() + transform.getTranslateX();
    ynew = y * transform.getScaleY() + x * transform.getShearY() + transform.getTranslateY();
    if (xnew < xmin)
      xmin = xnew;
    if (xnew > xmax)
      xmax = xnew;
    if (ynew < ymin)
      ymin = ynew;
    if (ynew > ymax) {
      ymax = ynew;
    }
    x = r.x + r.width; y = r.y + r.height;

    xnew = x * transform.getScaleX() + y * transform.getShearX() + transform.getTranslateX();
    ynew = y * transform.getScaleY() + x * transform.getShearY() + transform.getTranslateY();
    if (xnew < xmin)
      xmin = xnew;
    if (xnew > xmax)
      xmax = xnew;
    if (ynew < ymin)
      ymin = ynew;
    if (ynew > ymax) {
      ymax = ynew;
    }
    r.x = (float)xmin;
    r.y = (float)ymin;
    r.width = (float)(xmax - xmin);
    r.height = (float)(ymax - ymin);
  }

  public void LPtoDP(Point2D.Float point)
  {
    double x = point.getX(); double y = point.getY();

    point.setLocation((float)(getScaleX() * x + getShearX() * y + getTranslateX()), (float)(getScaleY() * y + getShearY() * x + getTranslateY()));
  }

  public void LPtoDP(MRDimension size)
  {
    Rectangle2D.Float rect = new Rectangle2D.Float(0.0F, 0.0F, size.width, size.height);

    LPtoDP(rect);
    size.width = rect.width;
    size.height = rect.height;
  }

  /**
   * Endpoints are handled as in the inverse version: each old x is saved before l.x1 or l.x2 is
   * overwritten.
   */
  public void LPtoDP(Line2D.Float l)
  {
    double x = l.x1; double y = l.y1;

    l.x1 = (float)(getScaleX() * x + getShearX() * y + getTranslateX());

    l.y1 = (float)(getScaleY() * y + getShearY() * x + getTranslateY());

    x = l.x2; y = l.y2;

    l.x2 = (float)(getScaleX() * x + getShearX() * y + getTranslateX());

    l.y2 = (float)(getScaleY() * y + getShearY() * x + getTranslateY());
  }

  /**
   * Unlike DPtoLP(Shape), this never returns null.
   */
  public Shape LPtoDP(Shape shape)
  {
    return createTransformedShape(shape);
  }

  /**
   * Forward counterpart of the rectangle DPtoLP. Under a 90-degree rotation, (0, 0, 2, 1) has
   * corners (0,0), (0,2), (-1,0) and (-1,2), giving x -1, y 0, width 1 and height 2.
   */
  public void LPtoDP(Rectangle2D.Float r)
  {
    double xmin;
    double ymin;
    double xmax;
    double ymax;

    double x = r.x; double y = r.y;

    xmin = xmax = x * getScaleX() + y * getShearX() + getTranslateX();
    ymin = ymax = y * getScaleY() + x * getShearY() + getTranslateY();

    x = r.x + r.width; y = r.y;

    double xnew = x * getScaleX() + y * getShearX() + getTranslateX();
    double ynew = y * getScaleY() + x * getShearY() + getTranslateY();
    if (xnew < xmin)
      xmin = xnew;
    if (xnew > xmax)
      xmax = xnew;
    if (ynew < ymin)
      ymin = ynew;
    if (ynew > ymax) {
      ymax = ynew;
    }
    x = r.x; y = r.y + r.height;

    xnew = x * getScaleX() + y * getShearX() + getTranslateX();
    ynew = y * getScaleY() + x * getShearY() + getTranslateY();
    if (xnew < xmin)
      xmin = xnew;
    if (xnew > xmax)
      xmax = xnew;
    if (ynew < ymin)
      ymin = ynew;
    if (ynew > ymax) {
      ymax = ynew;
    }
    x = r.x + r.width; y = r.y + r.height;

    xnew = x * getScaleX() + y * getShearX() + getTranslateX();
    ynew = y * getScaleY() + x * getShearY() + getTranslateY();
    if (xnew < xmin)
      xmin = xnew;
    if (xnew > xmax)
      xmax = xnew;
    if (ynew < ymin)
      ymin = ynew;
    if (ynew > ymax) {
      ymax = ynew;
    }
    r.x = (float)xmin;
    r.y = (float)ymin;
    r.width = (float)(xmax - xmin);
    r.height = (float)(ymax - ymin);
  }

  /**
   * Returns a separate plain AffineTransform, so callers can change it without altering this
   * transform.
   */
  public AffineTransform getAffineTransform()
  {
    return new AffineTransform(this);
  }
}
