/*
 * Straightens a three-point polyline into a single right-angle bend. getLineStraightenType
 * classifies the line by the attach codes at its two ends and by the quadrant of each segment.
 * straightenLine then moves the middle point to the matching corner, leaves unmatched lines to the
 * FourNodeLineType logic, and finally snaps to the grid. rerouteLineForTargetMove either snaps
 * just one end or feeds the move deltas into stretchSegment before snapping both ends.
 */
package oracle.bm.diagrammer.shape.helper.linestraighten;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.render.geom.MRTransform;

public class ThreeNodeLineType extends FourNodeLineType
{
  /**
   * Ids 1-4 leave the source from its bottom or top and meet the destination's side; ids 5-8 leave
   * from the side and meet the destination's bottom or top.
   */
  protected static final int m_LINETYPE_ONE = 1;
  protected static final int m_LINETYPE_TWO = 2;
  protected static final int m_LINETYPE_THREE = 3;
  protected static final int m_LINETYPE_FOUR = 4;
  protected static final int m_LINETYPE_FIVE = 5;
  protected static final int m_LINETYPE_SIX = 6;
  protected static final int m_LINETYPE_SEVEN = 7;
  protected static final int m_LINETYPE_EIGHT = 8;

  protected ThreeNodeLineType(Polyline polyline)
  {
    super(polyline);
  }

  public void straightenLine(Diagram diagram, Rectangle2D.Float srcBounds, Rectangle2D.Float dstBounds, boolean srcIntersect, boolean dstIntersect)
  {
    int type = getLineStraightenType(srcBounds, dstBounds, srcIntersect, dstIntersect);
    Point2D.Float insertPt = null;
    switch (type)
    {
    case 1:
    case 2:
    case 3:
    case 4:
      // Vertical first, then horizontal: the bend takes the start's x and the end's y. For
      // example, points (0,0) and (100,50) give a bend at (0,50).
      insertPt = new Point2D.Float(getPointAt(0).x, getPointAt(2).y);
      break;
    case 5:
    case 6:
    case 7:
    case 8:
      // Horizontal first, then vertical: the same example gives a bend at (100,0).
      insertPt = new Point2D.Float(getPointAt(2).x, getPointAt(0).y);
      break;
    default:
      super.straightenLine(diagram, srcBounds, dstBounds, srcIntersect, dstIntersect);
    }

    // For id -1, insertPt stays null and the inherited straightening has already run, so point 1
    // is not touched here.
    if (type > -1) setPointAt(1, insertPt);
    if ((diagram != null) && (diagram.isGridSnapOn())) snapToGrid(diagram);
  }

  int getLineStraightenType(Rectangle2D.Float srcBounds, Rectangle2D.Float dstBounds, boolean srcIntersect, boolean dstIntersect)
  {
    int nodeSrcPoints = getSrcAccessPoint(srcBounds, srcIntersect);
    int nodeDstPoints = getDstAccessPoint(dstBounds, dstIntersect);
    int lastSeg = -1;

    // firstSeg is the quadrant of the bend around the start, and lastSeg is the quadrant of the
    // end around the bend. The first table row that matches both quadrants and both attach codes
    // wins.
    int firstSeg = getRelativeNodeSegment(getPointAt(1), getPointAt(0));
    lastSeg = getRelativeNodeSegment(getPointAt(2), getPointAt(1));
    for (int i = 0; i < this.mStraightenTypes.size(); i++)
    {
      PolylineStraightenType type = (PolylineStraightenType)this.mStraightenTypes.get(i);
      if ((!type.contains(0, firstSeg)) || (!type.contains(1, lastSeg)) || (type.getSourceAttachPoint() != nodeSrcPoints) || (type.getDestAttachPoint() != nodeDstPoints)) continue;
      return type.getId();
    }

    return this.mStraightenTypeOther.getId();
  }

  void setStraightenTypes()
  {
    this.mStraightenTypes = new ArrayList();
    // Each row holds: id, source attach code, destination attach code, allowed quadrants for the
    // first segment, allowed quadrants for the second. For example, row 1 wants the bend below the
    // start and the end to the right of the bend.
    this.mStraightenTypes.add(new PolylineStraightenType(1, 1, 4, new int[][] { { 3, 4 }, { 2, 4 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(2, 1, 4, new int[][] { { 3, 4 }, { 1, 3 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(3, 3, 4, new int[][] { { 1, 2 }, { 2, 4 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(4, 3, 4, new int[][] { { 1, 2 }, { 1, 3 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(5, 4, 1, new int[][] { { 1, 3 }, { 1, 2 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(6, 4, 1, new int[][] { { 2, 4 }, { 1, 2 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(7, 4, 3, new int[][] { { 1, 3 }, { 3, 4 } }));
    this.mStraightenTypes.add(new PolylineStraightenType(8, 4, 3, new int[][] { { 2, 4 }, { 3, 4 } }));
  }

  public void rerouteLineForTargetMove(Shape srcShape, Shape dstShape, boolean snapLink, boolean intraDiagram, float deltaPixelX, float deltaPixelY, float deltaX, float deltaY, MRTransform transform, boolean reattachOnMove, boolean translateOnly, float snapPixelDistance)
  {
    // When previousSegmentIntersects holds or reattachOnMove is false, only the end chosen by
    // snapLink is snapped to its shape and nothing else changes.
    boolean nudgePrevSeg = previousSegmentIntersects(snapLink ? srcShape : dstShape, snapLink);
    if (nudgePrevSeg)
    {
      nodeSnapIntersect(snapLink ? srcShape : dstShape, snapLink, intraDiagram);
      return;
    }

    if (!reattachOnMove)
    {
      nodeSnapIntersect(snapLink ? srcShape : dstShape, snapLink, intraDiagram);
      return;
    }

    // A getStraightSegment result of -1 skips stretching on that side. The source side takes the
    // vertical delta and the destination side the horizontal one, and both ends are snapped
    // afterwards.
    int srcSeg = getStraightSegment(true, snapLink);

    int dstSeg = getStraightSegment(false, snapLink);
    if (srcSeg != -1) stretchSegment(srcSeg, true, deltaPixelY, snapLink);
    if (dstSeg != -1) stretchSegment(dstSeg, false, deltaPixelX, snapLink);

    nodeSnapIntersect(srcShape, true, intraDiagram);
    nodeSnapIntersect(dstShape, false, intraDiagram);
  }
}
