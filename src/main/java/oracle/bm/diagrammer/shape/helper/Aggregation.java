package oracle.bm.diagrammer.shape.helper;

import java.awt.geom.Point2D;

/**
 * A class representing line arrow head used on the line shape.
 *
 * This class contains definition of the vector graphics used for the head graphic. It is derived from the Glyph class.
 *
 */
public class Aggregation extends Glyph {
  /** A head style. */
  public static final int HEAD = 0x0000001;
  /** An open head style. */
  public static final int OPEN_HEAD = 0x40000001;
  /** An filled head style. */
  public static final int FILLED_HEAD = 0x50000001;

  /**
   *  Creates the pattern of the arrow head
   *
   *  @param f_w - the width of the arrow head
   *  @param f_h - the heigth of the arrow head
   *  @return Point2D.Float[]
   */
  private final static Point2D.Float[] returnPattern(float f_w, float f_h) {
    // Define the default shape
    Point2D.Float[] c_genericPattern = new Point2D.Float[4];
    // Diamond with one point at the origin, reaching 4/3 of f_w along positive x and f_h in total
    // across y. For f_w = 6, f_h = 4 the points are (0,0), (4,2), (8,0), (4,-2).
    c_genericPattern[0] = new Point2D.Float(0.0f, 0.0f);
    c_genericPattern[1] = new Point2D.Float(f_w * 2.0f / 3.0f, f_h / 2.0f);
    c_genericPattern[2] = new Point2D.Float(f_w * 4.0f / 3.0f, 0.0f);
    c_genericPattern[3] = new Point2D.Float(f_w * 2.0f / 3.0f, -f_h / 2.0f);
    return c_genericPattern;
  }

  /**
   * Constructs an Aggregation with the specified attributes, dimensions and weight.
   *
   * Note: The glyphs can only be used by the Line diagram shape as an end point glyph and can not stand by themselves.
   * Glyph object has graphic dimensions but does not have a position in the diagram. It takes its context from the
   * Line diagram shape end attributes.
   *
   * @param i_glyphStyle - attributes of the glyph
   * @param f_w - length of the aggregation
   * @param f_h - width of the aggregation
   * @param f_weight - the non-default line thickness in the metric unit
   */
  public Aggregation(int i_glyphStyle, float f_w, float f_h, float f_weight) {
    // The pattern and Glyph get the same f_w and f_h. The pattern reaches 4/3 of f_w in x, so it
    // is longer than the stored length.
    super(1, returnPattern(f_w, f_h), i_glyphStyle, f_w, f_h, f_weight);
  }
}
