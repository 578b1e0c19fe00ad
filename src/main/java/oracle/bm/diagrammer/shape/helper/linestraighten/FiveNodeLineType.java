/*
 * Straightens a five-point polyline into an orthogonal route with three bends.
 * getLineStraightenType reads a direction code for each of the four segments and the source and
 * destination attach points, then finds the first matching row in the table built by
 * setStraightenTypes. straightenLine uses that row id to pick new coordinates for the three inner
 * points from the extremes of neighbouring points, keeping both endpoints. Other ids go to
 * XNodeTypedLineStraightener, and grid snapping follows when the diagram has it on.
 */
package oracle.bm.diagrammer.shape.helper.linestraighten;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.helper.Polyline;

public class FiveNodeLineType extends XNodeTypedLineStraightener
{
  /**
   * Named forms of the ids in the type table; the switch in straightenLine compares against the
   * literal numbers, so both must change together.
   */
  protected static final int m_LINETYPE_ONE = 1;
  protected static final int m_LINETYPE_TWO = 2;
  protected static final int m_LINETYPE_THREE = 3;
  protected static final int m_LINETYPE_FOUR = 4;
  protected static final int m_LINETYPE_FIVE = 5;
  protected static final int m_LINETYPE_SIX = 6;
  protected static final int m_LINETYPE_SEVEN = 7;
  protected static final int m_LINETYPE_EIGHT = 8;

  protected FiveNodeLineType(Polyline polyline)
  {
    super(polyline);
  }

  public void straightenLine(Diagram diagram, Rectangle2D.Float srcBounds, Rectangle2D.Float dstBounds, boolean srcFlag, boolean dstFlag)
  {
    // The id picks one of the eight cases below; anything else falls to the default branch.
    int lineType = getLineStraightenType(srcBounds, dstBounds, srcFlag, dstFlag);

    float minX = 0.0F;
    float maxX = 0.0F;
    float minY = 0.0F;
    float maxY = 0.0F;
    float x1 = 0.0F;
    float x2 = 0.0F;
    float x3 = 0.0F;
    float y1 = 0.0F;
    float y2 = 0.0F;
    float y3 = 0.0F;

    switch (lineType) {
    case 1:
      // Type 1 keeps the first leg on point 0's x, runs the middle leg along the smaller y of
      // points 1 and 2, and places the third leg at the larger x of points 2 and 3, down to point
      // 4's y. With p0=(0,100), p1=(5,40), p2=(80,30), p3=(90,70), p4=(150,70) this gives minY=30
      // and maxX=90, so the inner points become (0,30), (90,30) and (90,70), and every segment is
      // horizontal or vertical.
      minX = Math.min(getPointAt(0).x, getPointAt(1).x);
      maxX = Math.max(getPointAt(2).x, getPointAt(3).x);
      minY = Math.min(getPointAt(1).y, getPointAt(2).y);
      maxY = Math.max(getPointAt(3).y, getPointAt(4).y);

      x1 = getPointAt(0).x;
      x2 = maxX;
      x3 = maxX;
      y1 = minY;
      y2 = minY;
      y3 = getPointAt(4).y;
      break;
    case 2:
      // Type 2 is the same pattern on the other axis: the first leg keeps point 0's y, the middle
      // leg sits at the larger x of points 1 and 2, and the last leg reaches point 4's x at the
      // larger y of points 2 and 3. Types 3, 6 and 8 follow type 1's shape and types 4, 5 and 7
      // follow type 2's, with min and max swapped as needed.
      minX = Math.min(getPointAt(3).x, getPointAt(4).x);
      maxX = Math.max(getPointAt(1).x, getPointAt(2).x);
      minY = Math.min(getPointAt(0).y, getPointAt(1).y);
      maxY = Math.max(getPointAt(2).y, getPointAt(3).y);

      x1 = maxX;
      x2 = maxX;
      x3 = getPointAt(4).x;
      y1 = getPointAt(0).y;
      y2 = maxY;
      y3 = maxY;
      break;
    case 3:
      minX = Math.min(getPointAt(2).x, getPointAt(3).x);
      maxX = Math.max(getPointAt(0).x, getPointAt(1).x);
      minY = Math.min(getPointAt(3).y, getPointAt(4).y);
      maxY = Math.max(getPointAt(1).y, getPointAt(2).y);

      x1 = getPointAt(0).x;
      x2 = minX;
      x3 = minX;
      y1 = maxY;
      y2 = maxY;
      y3 = getPointAt(4).y;
      break;
    case 4:
      minX = Math.min(getPointAt(1).x, getPointAt(2).x);
      maxX = Math.max(getPointAt(3).x, getPointAt(4).x);
      minY = Math.min(getPointAt(2).y, getPointAt(3).y);
      maxY = Math.max(getPointAt(0).y, getPointAt(1).y);

      x1 = minX;
      x2 = minX;
      x3 = getPointAt(4).x;
      y1 = getPointAt(0).y;
      y2 = minY;
      y3 = minY;
      break;
    case 5:
      minX = Math.min(getPointAt(3).x, getPointAt(4).x);
      maxX = Math.max(getPointAt(1).x, getPointAt(2).x);
      minY = Math.min(getPointAt(2).y, getPointAt(3).y);
      maxY = Math.max(getPointAt(0).y, getPointAt(1).y);

      x1 = maxX;
      x2 = maxX;
      x3 = getPointAt(4).x;
      y1 = getPointAt(0).y;
      y2 = minY;
      y3 = minY;
      break;
    case 6:
      minX = Math.min(getPointAt(0).x, getPointAt(1).x);
      maxX = Math.max(getPointAt(2).x, getPointAt(3).x);
      minY = Math.min(getPointAt(3).y, getPointAt(4).y);
      maxY = Math.max(getPointAt(1).y, getPointAt(2).y);

      x1 = getPointAt(0).x;
      x2 = maxX;
      x3 = maxX;
      y1 = maxY;
      y2 = maxY;
      y3 = getPointAt(4).y;
      break;
    case 7:
      minX = Math.min(getPointAt(1).x, getPointAt(2).x);
      maxX = Math.max(getPointAt(3).x, getPointAt(4).x);
      minY = Math.min(getPointAt(0).y, getPointAt(1).y);
      maxY = Math.max(getPointAt(2).y, getPointAt(3).y);

      x1 = minX;
      x2 = minX;
      x3 = getPointAt(4).x;
      y1 = getPointAt(0).y;
      y2 = maxY;
      y3 = maxY;
      break;
    case 8:
      minX = Math.min(getPointAt(2).x, getPointAt(3).x);
      maxX = Math.max(getPointAt(0).x, getPointAt(1).x);
      minY = Math.min(getPointAt(1).y, getPointAt(2).y);
      maxY = Math.max(getPointAt(3).y, getPointAt(4).y);

      x1 = getPointAt(0).x;
      x2 = minX;
      x3 = minX;
      y1 = minY;
      y2 = minY;
      y3 = getPointAt(4).y;
      break;
    // Any other id leaves the bend coordinates at their zero starting values and hands the line to
    // the superclass.
    default:
      super.straightenLine(diagram, srcBounds, dstBounds, srcFlag, dstFlag);
    }

    // Only indices 1 to 3 are written, so the endpoints at 0 and 4 keep their positions and the
    // line stays attached where it was.
    if (lineType > -1) {
      setPointAt(1, new Point2D.Float(x1, y1));
      setPointAt(2, new Point2D.Float(x2, y2));
      setPointAt(3, new Point2D.Float(x3, y3));
    }
    // Snapping runs after the bends are placed, so grid alignment can move them off the exact
    // extremes computed above.
    if ((diagram != null) && (diagram.isGridSnapOn()))
      snapToGrid(diagram);
  }

  int getLineStraightenType(Rectangle2D.Float srcBounds, Rectangle2D.Float dstBounds, boolean srcFlag, boolean dstFlag)
  {
    int srcAccessPoint = getSrcAccessPoint(srcBounds, srcFlag);
    int dstAccessPoint = getDstAccessPoint(dstBounds, dstFlag);
    PolylineStraightenType type = null;
    // Each code describes one segment as the direction from its earlier point to its later point,
    // with the later point passed first.
    int segment0 = getRelativeNodeSegment(getPointAt(1), getPointAt(0));
    int segment1 = getRelativeNodeSegment(getPointAt(2), getPointAt(1));
    int segment2 = getRelativeNodeSegment(getPointAt(3), getPointAt(2));
    int segment3 = getRelativeNodeSegment(getPointAt(4), getPointAt(3));

    // Rows are checked in list order and the first full match wins. All four segment codes and
    // both attach points must match.
    for (int i = 0; i < this.mStraightenTypes.size(); i++) {
      type = (PolylineStraightenType)this.mStraightenTypes.get(i);
      if ((type.contains(0, segment0)) && 
        (type.contains(1, segment1)) && 
        (type.contains(2, segment2)) && 
        (type.contains(3, segment3)) && 
        (type.getSourceAttachPoint() == srcAccessPoint) && 
        (type.getDestAttachPoint() == dstAccessPoint)) {
        return type.getId();
      }
    }
    // If no row matches, the catch-all type's id is returned, which sends straightenLine to its
    // default branch.
    return this.mStraightenTypeOther.getId();
  }

  // Each entry: id, source attach point, destination attach point and the allowed directions of each segment.
  void setStraightenTypes() {
    this.mStraightenTypes = new ArrayList();
    // Rows 1 and 8 share attach points 3 and 4 but differ in their segment codes, so the codes
    // alone tell those two types apart.
    this.mStraightenTypes.add(new PolylineStraightenType(1, 3, 4, new int[][] { { 1,2 }, { 2,4 }, { 3,4 }, { 1,3 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(2, 4, 1, new int[][] { { 2,4 }, { 3,4 }, { 1,3 }, { 1,2 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(3, 1, 4, new int[][] { { 3,4 }, { 1,3 }, { 1,2 }, { 2,4 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(4, 4, 3, new int[][] { { 1,3 }, { 1,2 }, { 2,4 }, { 3,4 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(5, 4, 3, new int[][] { { 2,4 }, { 1,2 }, { 1,3 }, { 3,4 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(6, 1, 4, new int[][] { { 3,4 }, { 2,4 }, { 1,2 }, { 1,3 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(7, 4, 1, new int[][] { { 1,3 }, { 3,4 }, { 2,4 }, { 1,2 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(8, 3, 4, new int[][] { { 1,2 }, { 1,3 }, { 3,4 }, { 2,4 } }));
  }
}
