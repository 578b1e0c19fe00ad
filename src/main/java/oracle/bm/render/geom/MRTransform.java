package oracle.bm.render.geom;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A mapping between logical (diagram) and device (screen) coordinates. LPtoDP and DPtoLP convert
 * in place, but for shapes, which are returned converted.
 */
public interface MRTransform
{
  void LPtoDP(Point2D.Float point);

  void DPtoLP(Point2D.Float point);

  void LPtoDP(MRDimension size);

  void DPtoLP(MRDimension size);

  void LPtoDP(Line2D.Float l);

  void DPtoLP(Line2D.Float l);

  Shape LPtoDP(Shape shape);

  Shape DPtoLP(Shape shape);

  void LPtoDP(Rectangle2D.Float r);

  void DPtoLP(Rectangle2D.Float r);

  AffineTransform getAffineTransform();
}
