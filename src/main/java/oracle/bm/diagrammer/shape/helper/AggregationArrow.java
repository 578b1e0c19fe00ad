package oracle.bm.diagrammer.shape.helper;

import java.awt.geom.Point2D;

/**
 * End glyph that joins the Aggregation diamond with two barbs beyond its far point.
 */
public class AggregationArrow extends Glyph {
  /** A head style. */
  public static final int HEAD = 0x0000001;
  /** An open head style. */
  public static final int OPEN_HEAD = 0x20000001;
  /** An filled head style. */
  public static final int FILLED_HEAD = 0x30000001;

  /**
   *  Creates the pattern of the aggregation arrow head
   *
   *  @param f_w - the width of the arrow head
   *  @param f_h - the heigth of the arrow head
   *  @return Point2D.Float[]
   */
  private final static Point2D.Float[] returnPattern(float f_w, float f_h) {
    // Define the default shape
    Point2D.Float[] c_genericPattern = new Point2D.Float[8];
    // Points 2, 4 and 6 are the same far point of the diamond, so the outline goes back there
    // between the two barbs. The barbs reach one more f_w along x. For f_w = 3, f_h = 2: (0,0),
    // (2,1), (4,0), (7,1), (4,0), (7,-1), (4,0), (2,-1).
    c_genericPattern[0] = new Point2D.Float(0.0f, 0.0f);

    //outer arrow shape
    c_genericPattern[1] = new Point2D.Float(f_w * 2.0f / 3.0f, f_h / 2.0f);
    c_genericPattern[2] = new Point2D.Float(f_w * 4.0f / 3.0f, 0.0f);
    c_genericPattern[3] = new Point2D.Float(f_w * 7.0f / 3.0f, f_h / 2.0f);
    c_genericPattern[4] = new Point2D.Float(f_w * 4.0f / 3.0f, 0.0f);
    c_genericPattern[5] = new Point2D.Float(f_w * 7.0f / 3.0f, -f_h / 2.0f);
    c_genericPattern[6] = new Point2D.Float(f_w * 4.0f / 3.0f, 0.0f);
    c_genericPattern[7] = new Point2D.Float(f_w * 2.0f / 3.0f, -f_h / 2.0f);

    return c_genericPattern;
  }

  /**
   * Constructs an Aggregation Arrow with the specified attributes, dimensions and weight.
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
  public AggregationArrow(int i_glyphStyle, float f_w, float f_h, float f_weight) {
    super(1, returnPattern(f_w, f_h), i_glyphStyle, f_w, f_h, f_weight);
  }
}
