package oracle.bm.diagrammer.shape.helper;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import oracle.bm.render.geom.MRAffineTransform;

/**
 * End glyph drawn as a closed rounded outline rather than as a list of points.
 */
public class Contains extends Glyph {
  /**
   * Rounded contains pattern creation.
   *
   * @return Shape The contains pattern scaled to the given size
   */
  private final static Shape returnPattern(float w, float h) {
    GeneralPath path = new GeneralPath();

    // Built in a unit square centred on the origin, so scaling by f_w and f_h gives the final
    // size. For f_w = 10, f_h = 6 the outline is 10 by 6.
    Rectangle2D.Float r = new Rectangle2D.Float(-0.5f, -0.5f, 1.0f, 1.0f);

    // control point offset factor for the rounded corners
    float k = 0.2754f;
    // Control points sit k × width from each edge midpoint. 0.2754 is close to half of the usual
    // 0.5523 cubic circle constant, so the four curves approximate an ellipse.
    float rx = (r.width / 2.0f) - r.width * k;
    float ry = (r.height / 2.0f) - r.height * k;

    path.moveTo(r.x + (r.width / 2.0f), r.y);
    // Each lineTo ends where the path already is, because x + w - w/2 equals x + w/2. The outline
    // comes from the four curves alone.
    path.lineTo(r.x + r.width - (r.width / 2.0f), r.y);
    path.curveTo(r.x + r.width - rx, r.y, r.x + r.width, r.y + ry, r.x + r.width, r.y + (r.height / 2.0f));
    path.lineTo(r.x + r.width, r.y + r.height - (r.height / 2.0f));
    path.curveTo(r.x + r.width, r.y + r.height - ry, r.x + r.width - rx, r.y + r.height, r.x + r.width - (r.width / 2.0f), r.y
        + r.height);
    path.lineTo(r.x + (r.width / 2.0f), r.y + r.height);
    path.curveTo(r.x + rx, r.y + r.height, r.x, r.y + r.height - ry, r.x, r.y + r.height - (r.height / 2.0f));
    path.lineTo(r.x, r.y + (r.height / 2.0f));
    path.curveTo(r.x, r.y + ry, r.x + rx, r.y, r.x + (r.width / 2.0f), r.y);
    path.closePath();

    //Offset the shape to position the arrowhead correctly (arrow points toward offset area)
    MRAffineTransform xform = new MRAffineTransform();
    xform.translate(-0.5 * w, 0.0);
    xform.scale(w, h);
    return xform.createTransformedShape(path);

  }

  /**
   * Constructs an Arrow with the specified length, height, and weight(line thickness).
   *
   * @param i_glyphStyle The Glyph style
   * @param f_w The length of the glyph
   * @param f_h The height of the glyph
   * @param f_weight The line thickness
   */
  public Contains(int i_glyphStyle, float f_w, float f_h, float f_weight) {
    // The style is always 0x20000000 whatever i_glyphStyle holds, so both constructors build the
    // same glyph.
    super(4, Contains.returnPattern(f_w, f_h), 0x20000000, f_w, f_h, f_weight);
  }

  /**
   * Constructs an Arrow with the specified length, height, and weight(line thickness).
   *
   * @param f_w The length of the glyph
   * @param f_h The height of the glyph
   * @param f_weight The line thickness
   */
  public Contains(float f_w, float f_h, float f_weight) {
    super(4, Contains.returnPattern(f_w, f_h), 0x20000000, f_w, f_h, f_weight);
  }

}
