/*
 * Straightens a four-point polyline into a route with two bends, and reroutes it when one end's
 * shape moves. straightenLine needs exactly four points. It takes a bounding box of the first
 * three points and a type id from getLineStraightenType, which matches three segment direction
 * codes and both attach points against the table from setStraightenTypes. Each pair of ids shares
 * a rule that places both bends on one line: at an edge of the box or halfway between.
 * rerouteLineForTargetMove collapses the line to a single straight segment when the moved end
 * lines up with the other end; otherwise it defers to XNodeTypedLineStraightener.
 */
package oracle.bm.diagrammer.shape.helper.linestraighten;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;

public class FourNodeLineType extends XNodeTypedLineStraightener
{
  /**
   * Named forms of the sixteen table ids; the switch uses the literal numbers.
   */
  protected static final int m_LINETYPE_ONE = 1;
  protected static final int m_LINETYPE_TWO = 2;
  protected static final int m_LINETYPE_THREE = 3;
  protected static final int m_LINETYPE_FOUR = 4;
  protected static final int m_LINETYPE_FIVE = 5;
  protected static final int m_LINETYPE_SIX = 6;
  protected static final int m_LINETYPE_SEVEN = 7;
  protected static final int m_LINETYPE_EIGHT = 8;
  protected static final int m_LINETYPE_NINE = 9;
  protected static final int m_LINETYPE_TEN = 10;
  protected static final int m_LINETYPE_ELEVEN = 11;
  protected static final int m_LINETYPE_TWELVE = 12;
  protected static final int m_LINETYPE_THIRTEEN = 13;
  protected static final int m_LINETYPE_FOURTEEN = 14;
  protected static final int m_LINETYPE_FIFTEEN = 15;
  protected static final int m_LINETYPE_SIXTEEN = 16;

  protected FourNodeLineType(Polyline polyline)
  {
    super(polyline);
  }

  public void straightenLine(Diagram diagram, Rectangle2D.Float srcBounds, Rectangle2D.Float dstBounds, boolean srcFlag, boolean dstFlag)
  {
    // Indices 1 to 3 are read below, so any other point count goes to the superclass first.
    if (getPointCount() != 4) {
      super.straightenLine(diagram, srcBounds, dstBounds, srcFlag, dstFlag);
      return;
    }
    float minX = getPointAt(0).x;
    float minY = getPointAt(0).y;
    float maxX = getPointAt(0).x;
    float maxY = getPointAt(0).y;

    // Bounds of the start point and the intermediate points
    for (int i = 1; i < getPointCount() - 1; i++) {
      Point2D.Float point = getPointAt(i);
      if (point.x < minX)
        minX = point.x;
      if (point.y < minY)
        minY = point.y;
      if (point.x > maxX)
        maxX = point.x;
      if (point.y > maxY) {
        maxY = point.y;
      }
    }
    int lineType = getLineStraightenType(srcBounds, dstBounds, srcFlag, dstFlag);

    Point2D.Float firstBend = null;
    Point2D.Float secondBend = null;
    float mid;
    switch (lineType)
    {
    // Ids 1 and 2 put both bends at the box's largest y, directly in line with point 0 and point
    // 3. The result is three legs: down from the start, across, and back to the end.
    case 1:
    case 2:
      firstBend = new Point2D.Float(getPointAt(0).x, maxY);
      secondBend = new Point2D.Float(getPointAt(3).x, maxY);
      break;
    case 3:
    case 4:
      firstBend = new Point2D.Float(getPointAt(0).x, minY);
      secondBend = new Point2D.Float(getPointAt(3).x, minY);
      break;
    case 5:
    case 7:
      firstBend = new Point2D.Float(maxX, getPointAt(0).y);
      secondBend = new Point2D.Float(maxX, getPointAt(3).y);
      break;
    case 6:
    case 8:
      firstBend = new Point2D.Float(minX, getPointAt(0).y);
      secondBend = new Point2D.Float(minX, getPointAt(3).y);
      break;
    case 9:
    case 10:
      // When the inner points lie outside the span between the endpoints, the bends go halfway
      // between the endpoint y values; otherwise they go halfway between the old inner y values.
      // For p0=(0,0), p1=(0,40), p2=(100,60), p3=(100,100), mid is (40+60)/2=50. If p1 and p2 were
      // at y 120 and 130 instead, p1.y > 100 would select (0+100)/2=50 rather than 125.
      if ((getPointAt(2).y < getPointAt(0).y) || (getPointAt(1).y > getPointAt(3).y)) {
        mid = (getPointAt(0).y + getPointAt(3).y) / 2.0F;
      }
      else {
        mid = (getPointAt(1).y + getPointAt(2).y) / 2.0F;
      }
      firstBend = new Point2D.Float(getPointAt(0).x, mid);
      secondBend = new Point2D.Float(getPointAt(3).x, mid);
      break;
    case 11:
    case 12:
      // Same rule as ids 9 and 10 with the comparisons reversed, for a line whose end lies above
      // its start.
      if ((getPointAt(2).y > getPointAt(0).y) || (getPointAt(1).y < getPointAt(3).y)) {
        mid = (getPointAt(0).y + getPointAt(3).y) / 2.0F;
      }
      else {
        mid = (getPointAt(1).y + getPointAt(2).y) / 2.0F;
      }
      firstBend = new Point2D.Float(getPointAt(0).x, mid);
      secondBend = new Point2D.Float(getPointAt(3).x, mid);
      break;
    case 13:
    case 14:
      // The horizontal counterpart: the shared middle leg becomes vertical at a mid x, and each
      // bend keeps its own endpoint's y.
      if ((getPointAt(2).x < getPointAt(0).x) || (getPointAt(1).x > getPointAt(3).x)) {
        mid = (getPointAt(0).x + getPointAt(3).x) / 2.0F;
      }
      else {
        mid = (getPointAt(1).x + getPointAt(2).x) / 2.0F;
      }
      firstBend = new Point2D.Float(mid, getPointAt(0).y);
      secondBend = new Point2D.Float(mid, getPointAt(3).y);
      break;
    case 15:
    case 16:
      if ((getPointAt(2).x > getPointAt(0).x) || (getPointAt(1).x < getPointAt(3).x)) {
        mid = (getPointAt(0).x + getPointAt(3).x) / 2.0F;
      }
      else {
        mid = (getPointAt(1).x + getPointAt(2).x) / 2.0F;
      }
      firstBend = new Point2D.Float(mid, getPointAt(0).y);
      secondBend = new Point2D.Float(mid, getPointAt(3).y);
      break;
    default:
      super.straightenLine(diagram, srcBounds, dstBounds, srcFlag, dstFlag);
    }

    // Only the two inner points are replaced; the endpoints are left as they were.
    if (lineType > -1) {
      setPointAt(1, firstBend);
      setPointAt(2, secondBend);
    }
    // Snapping runs last, after the bends are placed.
    if ((diagram != null) && (diagram.isGridSnapOn()))
      snapToGrid(diagram);
  }

  public void rerouteLineForTargetMove(Shape srcShape, Shape dstShape, boolean isSource, boolean snapFlag, float dx, float dy, float extraX, float extraY, MRTransform transform, boolean reroute, boolean otherFlag, float gap)
  {
    // Without rerouting, only the moved end is re-snapped onto its shape's outline.
    if (!reroute)
    {
      nodeSnapIntersect(isSource ? srcShape : dstShape, isSource, snapFlag);
    }
    else {
      // movedPoint is a copy of the opposite endpoint (the end when the source moved, the start
      // otherwise). It is passed to the corner checks below.
      Point2D.Float movedPoint = new Point2D.Float(isSource ? getEndPoint().x : getStartPoint().x, isSource ? getEndPoint().y : getStartPoint().y);

      Point2D.Float movedEnd = isSource ? getEndPoint() : getStartPoint();
      Point2D.Float start = getStartPoint();
      Point2D.Float end = getEndPoint();

      // For a source move, the shifted start x (start.x + dx) is tested against end.x with
      // withinTolerance at 5. If that passes and no corner conflict is reported, the start takes
      // end.x, its y moves by dy, and the inner points are dropped, leaving one vertical segment.
      // For example, start=(98,0), end=(100,200), dx=0, dy=10 gives a new start of (100,10). The y
      // test works the same way and yields one horizontal segment.
      if (isSource)
        if ((MRGeomUtils.withinTolerance(start.x + dx, end.x, 5.0F)) && (!edgeIsCloseToCorner(isSource ? srcShape : dstShape, movedPoint, true)))
        {
          setStartPoint(new Point2D.Float(end.x, start.y + dy));
          removeIntermediatePoints();
        }
        else if ((MRGeomUtils.withinTolerance(start.y + dy, end.y, 5.0F)) && (!edgeIsCloseToCorner(isSource ? srcShape : dstShape, movedPoint, false)))
        {
          setStartPoint(new Point2D.Float(start.x + dx, end.y));
          removeIntermediatePoints();
        }
        else {
          super.rerouteLineForTargetMove(srcShape, dstShape, isSource, snapFlag, dx, dy, extraX, extraY, transform, reroute, otherFlag, gap);
        }
      else if ((MRGeomUtils.withinTolerance(start.x, end.x + dx, 30.0F)) && (!edgeIsCloseToCorner(isSource ? srcShape : dstShape, movedPoint, true)))
      {
        setEndPoint(new Point2D.Float(start.x, end.y + dy));
        removeIntermediatePoints();
      }
      else if ((MRGeomUtils.withinTolerance(start.y, end.y + dy, 30.0F)) && (!edgeIsCloseToCorner(isSource ? srcShape : dstShape, movedPoint, false)))
      {
        setEndPoint(new Point2D.Float(end.x + dx, start.y));
        removeIntermediatePoints();
      }
      else
        super.rerouteLineForTargetMove(srcShape, dstShape, isSource, snapFlag, dx, dy, extraX, extraY, transform, reroute, otherFlag, gap);
    }
  }

  int getLineStraightenType(Rectangle2D.Float srcBounds, Rectangle2D.Float dstBounds, boolean srcFlag, boolean dstFlag)
  {
    int srcAccessPoint = getSrcAccessPoint(srcBounds, srcFlag);
    int dstAccessPoint = getDstAccessPoint(dstBounds, dstFlag);
    PolylineStraightenType type = null;
    // Only three segments exist for four points, so only three codes are matched here.
    int segment0 = getRelativeNodeSegment(getPointAt(1), getPointAt(0));
    int segment1 = getRelativeNodeSegment(getPointAt(2), getPointAt(1));
    int segment2 = getRelativeNodeSegment(getPointAt(3), getPointAt(2));

    // First match in list order wins. Several rows share attach points 4 and 4, so the segment
    // codes must tell them apart.
    for (int i = 0; i < this.mStraightenTypes.size(); i++) {
      type = (PolylineStraightenType)this.mStraightenTypes.get(i);
      if ((type.contains(0, segment0)) && 
        (type.contains(1, segment1)) && 
        (type.contains(2, segment2)) && 
        (type.getSourceAttachPoint() == srcAccessPoint) && 
        (type.getDestAttachPoint() == dstAccessPoint)) {
        return type.getId();
      }
    }
    return this.mStraightenTypeOther.getId();
  }

  // Each entry: id, source attach point, destination attach point and the allowed directions of each segment.
  void setStraightenTypes() {
    this.mStraightenTypes = new ArrayList();
    this.mStraightenTypes.add(new PolylineStraightenType(1, 1, 1, new int[][] { { 3,4 }, { 2,4 }, { 1,2 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(2, 1, 1, new int[][] { { 3,4 }, { 1,3 }, { 1,2 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(3, 3, 3, new int[][] { { 1,2 }, { 2,4 }, { 3,4 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(4, 3, 3, new int[][] { { 1,2 }, { 1,3 }, { 3,4 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(5, 4, 4, new int[][] { { 2,4 }, { 3,4 }, { 1,3 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(6, 4, 4, new int[][] { { 1,3 }, { 3,4 }, { 2,4 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(7, 4, 4, new int[][] { { 2,4 }, { 1,2 }, { 1,3 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(8, 4, 4, new int[][] { { 1,3 }, { 1,2 }, { 2,4 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(9, 1, 3, new int[][] { { 3,4 }, { 2,4 }, { 3,4 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(10, 1, 3, new int[][] { { 3,4 }, { 1,3 }, { 3,4 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(11, 3, 1, new int[][] { { 1,2 }, { 2,4 }, { 1,2 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(12, 3, 1, new int[][] { { 1,2 }, { 1,3 }, { 1,2 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(13, 4, 4, new int[][] { { 2,4 }, { 3,4 }, { 2,4 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(14, 4, 4, new int[][] { { 2,4 }, { 1,2 }, { 2,4 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(15, 4, 4, new int[][] { { 1,3 }, { 3,4 }, { 1,3 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(16, 4, 4, new int[][] { { 1,3 }, { 1,2 }, { 1,3 } }));
  }
}
