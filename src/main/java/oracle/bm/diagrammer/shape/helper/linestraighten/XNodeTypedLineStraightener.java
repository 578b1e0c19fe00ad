/*
 * Base for straighteners that classify a polyline against a table of PolylineStraightenType rows.
 * It works out an attach code at each end and quadrant codes for segments. Each subclass builds
 * its table in setStraightenTypes and picks a row in getLineStraightenType, falling back to
 * mStraightenTypeOther, whose id is -1.
 */
package oracle.bm.diagrammer.shape.helper.linestraighten;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.render.geom.MRGeomUtils;

public abstract class XNodeTypedLineStraightener extends XNodeLineStraightener
{
  protected ArrayList mStraightenTypes;
  protected PolylineStraightenType mStraightenTypeOther;
  public static final int mATTACH_AT_BOTTOM = 1;

  public static final int mATTACH_AT_TOP = 3;
  public static final int mATTACH_AT_SIDE = 4;
  public static final int mATTACH_AT_LEFT = 2;
  public static final int mATTACH_AT_RIGHT = 0;
  protected static final int m_LINETYPE_OTHER = -1;

  /**
   * setStraightenTypes runs inside this constructor, before any subclass constructor body, so an
   * override can rely only on state set up by superclasses.
   */
  protected XNodeTypedLineStraightener(Polyline polyline)
  {
    super(polyline);
    setOtherType();
    setStraightenTypes();
  }

  private void setOtherType()
  {
    this.mStraightenTypeOther = new PolylineStraightenType(-1, 4, 4, new int[0][0]);
  }

  /**
   * With srcIntersect, the first segment is tested against the top edge (3) and then the bottom
   * edge (1) of srcBounds; crossing neither counts as a side (4). Otherwise the code comes from
   * MRGeomUtils.getRectAccessPoint.
   */
  protected int getSrcAccessPoint(Rectangle2D.Float srcBounds, boolean srcIntersect)
  {
    Point2D.Float srcPt = getPointAt(0);
    Point2D.Float pt2 = getPointAt(1);

    if (srcIntersect)
    {
      Point2D.Float pt = getPointAt(1);
      Line2D srcToP2Line = new Line2D.Float(srcPt, pt);
      if (srcToP2Line.intersectsLine(new Line2D.Float(srcBounds.x, srcBounds.y, srcBounds.x + srcBounds.width, srcBounds.y)))
      {
        return 3;
      }
      if (srcToP2Line.intersectsLine(new Line2D.Float(srcBounds.x, srcBounds.y + srcBounds.height, srcBounds.x + srcBounds.width, srcBounds.y + srcBounds.height)))
      {
        return 1;
      }

      return 4;
    }

    return MRGeomUtils.getRectAccessPoint(srcBounds, srcPt, pt2, false);
  }

  /**
   * The same test applied to the last segment, from the final point back to the one before it.
   */
  protected int getDstAccessPoint(Rectangle2D.Float dstBounds, boolean dstIntersect)
  {
    Point2D.Float dstPt = getPointAt(getPointCount() - 1);
    Point2D.Float pt2 = getPointAt(getPointCount() - 2);

    if (dstIntersect)
    {
      Point2D.Float pt = getPointAt(getPointCount() - 2);
      Line2D dstToP2Line = new Line2D.Float(dstPt, pt);
      if (dstToP2Line.intersectsLine(new Line2D.Float(dstBounds.x, dstBounds.y, dstBounds.x + dstBounds.width, dstBounds.y)))
      {
        return 3;
      }
      if (dstToP2Line.intersectsLine(new Line2D.Float(dstBounds.x, dstBounds.y + dstBounds.height, dstBounds.x + dstBounds.width, dstBounds.y + dstBounds.height)))
      {
        return 1;
      }

      return 4;
    }

    return MRGeomUtils.getRectAccessPoint(dstBounds, dstPt, pt2, false);
  }

  /**
   * Quadrant of pt around node, where "below" means a larger y: 4 is right-below, 2 is right and
   * not below, 3 is left-below, 1 is otherwise. Equal coordinates count as not right or not below,
   * so pt (10,20) with node (5,5) gives 4.
   */
  protected int getRelativeNodeSegment(Point2D pt, Point2D node)
  {
    if (pt.getX() > node.getX())
    {
      if (pt.getY() > node.getY())
      {
        return 4;
      }

      return 2;
    }
    if (pt.getY() > node.getY())
    {
      return 3;
    }

    return 1;
  }

  abstract void setStraightenTypes();

  abstract int getLineStraightenType(Rectangle2D.Float srcBounds, Rectangle2D.Float dstBounds, boolean srcIntersect, boolean dstIntersect);
}
