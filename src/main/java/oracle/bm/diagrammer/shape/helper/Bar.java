package oracle.bm.diagrammer.shape.helper;

import java.awt.geom.Point2D;

/**
 * Bar - arrow head type
 */
public class Bar extends Glyph {

  /**
   * Bar pattern creation.
   *
   * @param f_w Width of rectangle.
   * @param f_h Height of rectangle.
   * @return Bar pattern Point array.
   */
  private final static Point2D.Float[] returnPattern(float f_w, float f_h) {
    Point2D.Float[] c_genericPattern = new Point2D.Float[4];
    // Rectangle f_w long and 2 × f_h tall, centred on the x axis. For f_w = 2, f_h = 3 it spans x
    // 0..2 and y -3..3.
    c_genericPattern[0] = new Point2D.Float(0, -f_h);
    c_genericPattern[1] = new Point2D.Float(0, f_h);
    c_genericPattern[2] = new Point2D.Float(f_w, f_h);
    c_genericPattern[3] = new Point2D.Float(f_w, -f_h);
    return c_genericPattern;
  }

  public Bar(int i_glyphStyle, float f_w, float f_h, float f_weight) {
    super(3, returnPattern(f_w, f_h), i_glyphStyle, f_w, f_h, f_weight);
  }

  /**
   * Uses style 0x30000000 in place of one from the caller.
   */
  public Bar(float f_w, float f_h, float f_weight) {
    this(0x30000000, f_w, f_h, f_weight);
  }
}
