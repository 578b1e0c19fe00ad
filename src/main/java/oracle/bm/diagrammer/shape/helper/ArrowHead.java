package oracle.bm.diagrammer.shape.helper;

import java.awt.geom.Point2D;

/**
 * A class representing line arrow head used on the line shape.
 *
 * This class contains definition of the vector graphics used for the head graphic. It is derived from the Glyph class.
 *
 */
public class ArrowHead extends Glyph {
  /** A head style. */
  public static final int HEAD = 0x0000001;
  /** An open head style. */
  public static final int OPEN_HEAD = 0x0000001;
  /** A closed head style. */
  public static final int CLOSED_HEAD = 0x20000001;
  /** An filled head style. */
  public static final int FILLED_HEAD = 0x30000001;

  /**
   *  Creates the pattern of the arrow head
   *
   *  @param f_w - the width of the arrow head
   *  @param f_h - the heigth of the arrow head
   *  @return Point2D.Float[]
   */
  private final static Point2D.Float[] returnPattern(float f_w, float f_h) {
    // Define the default shape
    Point2D.Float[] c_genericPattern = new Point2D.Float[3];
    // Open V with its point at the origin and both ends f_w back along negative x. It extends the
    // opposite way to the Aggregation diamond. For f_w = 10, f_h = 6 the points are (-10,3),
    // (0,0), (-10,-3).
    c_genericPattern[0] = new Point2D.Float(-f_w, f_h / 2.0f);
    c_genericPattern[1] = new Point2D.Float(0.0f, 0.0f);
    c_genericPattern[2] = new Point2D.Float(-f_w, -f_h / 2.0f);
    return c_genericPattern;
  }

  /**
   * Constructs an ArrowHead with the specified attributes, dimensions and weight.
   *
   * Note: The glyphs can only be used by the Line diagram shape as an end point glyph and can not stand by themselves.
   * Glyph object has graphic dimensions but does not have a position in the diagram. It takes its context from the
   * Line diagram shape end attributes.
   *
   * @param i_glyphStyle - attributes of the glyph
   * @param f_w - length of the arrow
   * @param f_h - width of the arrow
   * @param f_weight - the non-default line thickness in the metric unit
   */
  public ArrowHead(int i_glyphStyle, float f_w, float f_h, float f_weight) {
    // The point of the V is the origin, the same point the other glyph patterns here start from.
    super(2, returnPattern(f_w, f_h), i_glyphStyle, f_w, f_h, f_weight);
  }
}
