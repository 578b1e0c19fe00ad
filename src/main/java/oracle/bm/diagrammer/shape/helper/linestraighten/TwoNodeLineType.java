/*
 * Straightens a two-point line between two shapes into right-angled routes, and reroutes it when a
 * shape or segment moves. straightenLine classifies the line against the rows from
 * setStraightenTypes. Facing ends get two inserted points forming a Z whose crossbar follows where
 * the line meets the end shape. Perpendicular ends get one corner at the endpoints' bounding box,
 * and all other lines use the inherited logic. rerouteLineForTargetMove chooses between
 * translating the whole line and reattaching its ends, based on the end's position on its shape
 * and the drag direction.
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

public class TwoNodeLineType extends XNodeTypedLineStraightener
{
  /**
   * Ids 1-2 join a bottom face to a top face, ids 3-4 join two sides, and ids 5-12 join a side to
   * a top or bottom through one corner.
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

  protected TwoNodeLineType(Polyline tl)
  {
    super(tl);
  }

  public void straightenLine(Diagram diagram, Rectangle2D.Float srcBounds, Rectangle2D.Float dstBounds, boolean srcIntersect, boolean dstIntersect)
  {
    // Defaults: the line starts at the source and there is no drag, so neither delta exceeds the
    // 30 threshold used for mirroring.
    straightenLine(diagram, srcBounds, dstBounds, srcIntersect, dstIntersect, true, 0.0F, 0.0F);
  }

  public void straightenLine(Diagram diagram, Rectangle2D.Float srcBounds, Rectangle2D.Float dstBounds, boolean srcIntersect, boolean dstIntersect, boolean lineStartsAtSource, float deltaX, float deltaY)
  {
    double tx = Math.max(srcBounds.x, dstBounds.x);
    double ty = Math.max(srcBounds.y, dstBounds.y);
    double bx = Math.min(srcBounds.x + srcBounds.width, dstBounds.x + dstBounds.width);
    double by = Math.min(srcBounds.y + srcBounds.height, dstBounds.y + dstBounds.height);

    int type = getLineStraightenType(srcBounds, dstBounds, srcIntersect, dstIntersect);
    float newStartSegX = 0.0F;
    float newEndSegX = 0.0F;
    float newStartSegY = 0.0F;
    float newEndSegY = 0.0F;
    Point2D.Float firstInsertPt = null;
    Point2D.Float secondInsertPt = null;
    int firstReplacePt = -1;
    int secondReplacePt = -1;

    // useStartPt and useEndPt are copies of the line ends, swapped when lineStartsAtSource is
    // false. This way useEndRect and the alignment ratios below always describe the end opposite
    // useStartPt.
    Point2D.Float useStartPt = new Point2D.Float(lineStartsAtSource ? getStartPoint().x : getEndPoint().x, lineStartsAtSource ? getStartPoint().y : getEndPoint().y);

    Point2D.Float useEndPt = new Point2D.Float(lineStartsAtSource ? getEndPoint().x : getStartPoint().x, lineStartsAtSource ? getEndPoint().y : getStartPoint().y);

    Point2D.Float useActualEndPt = lineStartsAtSource ? getEndPoint() : getStartPoint();
    Rectangle2D.Float useEndRect = lineStartsAtSource ? dstBounds : srcBounds;

    // Bounding box of the two ends, used by the single-corner cases. It is the same whichever end
    // is treated as the start.
    float top = Math.min(useStartPt.y, useEndPt.y);
    float bottom = Math.max(useStartPt.y, useEndPt.y);

    float left = Math.min(useStartPt.x, useEndPt.x);
    float right = Math.max(useStartPt.x, useEndPt.x);

    float talign;
    float lalign;
    switch (type)
    {
    case 1:
    case 2:
      // Z route for vertically facing ends: here firstSeg and lastSeg hold the smaller and larger
      // y of the two points, and the crossbar is placed between them.
      float firstSeg = Math.min(getPointAt(0).y, getPointAt(1).y);
      float lastSeg = Math.max(getPointAt(0).y, getPointAt(1).y);

      // relative position of the end point along the end shape, mirrored depending on direction and drag
      talign = (useEndPt.x - useEndRect.x) / (useEndRect.x + useEndRect.width - useEndRect.x);
      // talign becomes 1 - talign exactly when the answer to "is the source above the destination"
      // equals lineStartsAtSource and deltaX is at most 30, or when those two answers differ and
      // deltaX exceeds 30.
      if (srcBounds.getY() < dstBounds.getY())
      {
        if (!lineStartsAtSource)
        {
          if (deltaX > 30.0F)
            talign = 1.0F - talign;
        }
        else if (!(deltaX > 30.0F))
          talign = 1.0F - talign;
      }
      else if (!lineStartsAtSource)
      {
        if (!(deltaX > 30.0F))
          talign = 1.0F - talign;
      }
      else if (deltaX > 30.0F)
        talign = 1.0F - talign;

      // Example: start (0,0), end (90,100), end rectangle x 80 and width 40 give talign 0.25. With
      // the source above, starting at the source and no drag, it flips to 0.75, so midY is 75 and
      // the route becomes (0,0), (0,75), (90,75), (90,100).
      float midY = (lastSeg - firstSeg) * talign + firstSeg;

      // Both inserts go at index 1, so the second one pushes the first to index 2. The order
      // becomes start, the start-column corner, the end-column corner, end.
      insertPointAt(1, new Point2D.Float(getEndPoint().x, midY));
      insertPointAt(1, new Point2D.Float(getStartPoint().x, midY));

      break;
    case 3:
    case 4:
      // The same Z route turned for side-to-side ends. The crossbar is vertical at midX, the ratio
      // comes from the end's y within the end rectangle, and the mirroring rule uses deltaY and
      // the horizontal order of the rectangles.
      firstSeg = Math.min(getPointAt(0).x, getPointAt(1).x);
      lastSeg = Math.max(getPointAt(0).x, getPointAt(1).x);

      lalign = (useEndPt.y - useEndRect.y) / (useEndRect.y + useEndRect.height - useEndRect.y);
      if (srcBounds.getX() < dstBounds.getX())
      {
        if (!lineStartsAtSource)
        {
          if (deltaY > 30.0F)
            lalign = 1.0F - lalign;
        }
        else if (!(deltaY > 30.0F))
          lalign = 1.0F - lalign;
      }
      else if (!lineStartsAtSource)
      {
        if (!(deltaY > 30.0F))
          lalign = 1.0F - lalign;
      }
      else if (deltaY > 30.0F)
        lalign = 1.0F - lalign;

      float midX = (lastSeg - firstSeg) * lalign + firstSeg;

      insertPointAt(1, new Point2D.Float(midX, getEndPoint().y));
      insertPointAt(1, new Point2D.Float(midX, getStartPoint().y));

      break;
    case 5:
    case 9:
      // One corner from the endpoints' bounding box. For id 5 (end right-below the start, entering
      // its top) (right, top) is (end x, start y); for id 9 (end left-above the start, leaving the
      // source top) it is (start x, end y).
      insertPointAt(1, new Point2D.Float(right, top));
      break;
    case 6:
    case 10:
      insertPointAt(1, new Point2D.Float(left, top));
      break;
    case 7:
    case 11:
      insertPointAt(1, new Point2D.Float(right, bottom));
      break;
    case 8:
    case 12:
      insertPointAt(1, new Point2D.Float(left, bottom));
      break;
    default:
      super.straightenLine(diagram, srcBounds, dstBounds, srcIntersect, dstIntersect);
    }

    if (type > -1)
    {
      if (firstReplacePt > -1) setPointAt(firstReplacePt, new Point2D.Float(newStartSegX, newStartSegY));
      if (secondReplacePt > -1) setPointAt(secondReplacePt, new Point2D.Float(newEndSegX, newEndSegY));
    }
    // diagram must be non-null here.
    if (diagram.isGridSnapOn()) snapToGrid(diagram);
  }

  public void rerouteLineForTargetMove(Shape srcShape, Shape dstShape, boolean fixSrc, boolean snapLink, float deltaPixelX, float deltaPixelY, float deltaX, float deltaY, MRTransform transform, boolean reattachOnMove, boolean translateOnly, float snapPixelDistance)
  {
    // Without reattachment, both ends are only snapped to their shapes, the end chosen by fixSrc
    // first.
    if (!reattachOnMove)
    {
      nodeSnapIntersect(fixSrc ? srcShape : dstShape, fixSrc, snapLink);

      nodeSnapIntersect(fixSrc ? dstShape : srcShape, !fixSrc, snapLink);

      return;
    }

    Point2D.Float useStartPt = new Point2D.Float(fixSrc ? getStartPoint().x : getEndPoint().x, fixSrc ? getStartPoint().y : getEndPoint().y);

    Point2D.Float useEndPt = new Point2D.Float(fixSrc ? getEndPoint().x : getStartPoint().x, fixSrc ? getEndPoint().y : getStartPoint().y);

    Point2D.Float useActualEndPt = fixSrc ? getEndPoint() : getStartPoint();
    Rectangle2D.Float otherRectStart = fixSrc ? (Rectangle2D.Float)srcShape.getBounds2D() : (Rectangle2D.Float)dstShape.getBounds2D();

    Rectangle2D.Float otherRectEnd = fixSrc ? (Rectangle2D.Float)dstShape.getBounds2D() : (Rectangle2D.Float)srcShape.getBounds2D();

    useStartPt.x += deltaPixelX;
    useStartPt.y += deltaPixelY;

    // 0.5 marks the middle of the end shape. The whole line is translated only while the end is
    // being dragged toward that middle.
    float rtio = 0.5F;

    float dragPixelRatio = rtio;
    // A zero-length line has no direction to classify, so nothing is rerouted.
    if (getStartPoint().equals(getEndPoint())) return;

    if (isStraight(true, getPointAt(0), getPointAt(1)))
    {
      // Relative x of the end on otherRectEnd: 0 at its left edge and 1 at its right edge.
      float horiAlign = (useEndPt.x - otherRectEnd.x) / (otherRectEnd.x + otherRectEnd.width - otherRectEnd.x);
      if (deltaPixelX > 0.0F)
      {
        // Dragging right with the end left of the middle translates the line, capped at the
        // distance to the middle. For example, width 40, align 0.25 and a drag of 30 move it by
        // min(30, 10) = 10.
        if (horiAlign < dragPixelRatio)
          slideOnOtherShape(false, horiAlign, Math.min(deltaPixelX, otherRectEnd.width * (dragPixelRatio - horiAlign)), deltaPixelY, srcShape, dstShape, snapLink, transform, reattachOnMove, translateOnly, snapPixelDistance);
        else
        {
          // Otherwise both ends are reattached at align, which is mirrored when the start
          // rectangle lies below the end rectangle.
          slideOnThisShape(false, otherRectStart.y > otherRectEnd.y ? 1.0F - horiAlign : horiAlign, deltaPixelX, deltaPixelY, srcShape, dstShape, snapLink, transform, reattachOnMove, translateOnly, snapPixelDistance);
        }
      }
      else if (horiAlign > dragPixelRatio)
        slideOnOtherShape(false, horiAlign, Math.min(deltaPixelX, otherRectEnd.width * (horiAlign - dragPixelRatio)), deltaPixelY, srcShape, dstShape, snapLink, transform, reattachOnMove, translateOnly, snapPixelDistance);
      else
      {
        // For drags that are not positive, both the middle test and the mirroring condition are
        // reversed.
        slideOnThisShape(false, otherRectStart.y < otherRectEnd.y ? 1.0F - horiAlign : horiAlign, deltaPixelX, deltaPixelY, srcShape, dstShape, snapLink, transform, reattachOnMove, translateOnly, snapPixelDistance);
      }
    }
    else if (isStraight(false, getPointAt(0), getPointAt(1)))
    {
      // The same decision on the vertical axis, using the end's relative y and deltaPixelY, with
      // mirroring keyed to the rectangles' x order.
      float vertAlign = (useEndPt.y - otherRectEnd.y) / (otherRectEnd.y + otherRectEnd.height - otherRectEnd.y);
      if (deltaPixelY > 0.0F)
      {
        if (vertAlign < dragPixelRatio)
          slideOnOtherShape(false, vertAlign, deltaPixelX, Math.min(deltaPixelY, otherRectEnd.height * (dragPixelRatio - vertAlign)), srcShape, dstShape, snapLink, transform, reattachOnMove, translateOnly, snapPixelDistance);
        else
        {
          slideOnThisShape(false, otherRectStart.x > otherRectEnd.x ? 1.0F - vertAlign : vertAlign, deltaPixelX, deltaPixelY, srcShape, dstShape, snapLink, transform, reattachOnMove, translateOnly, snapPixelDistance);
        }
      }
      else if (vertAlign > dragPixelRatio)
        slideOnOtherShape(false, vertAlign, deltaPixelX, Math.min(deltaPixelY, otherRectEnd.height * (vertAlign - dragPixelRatio)), srcShape, dstShape, snapLink, transform, reattachOnMove, translateOnly, snapPixelDistance);
      else
      {
        slideOnThisShape(false, otherRectStart.x < otherRectEnd.x ? 1.0F - vertAlign : vertAlign, deltaPixelX, deltaPixelY, srcShape, dstShape, snapLink, transform, reattachOnMove, translateOnly, snapPixelDistance);
      }
    }
    else
    {
      if ((isStraight(false, getPointAt(0), getPointAt(1))) || (isStraight(true, getPointAt(0), getPointAt(1)))) return;

      Point2D.Float pt1 = getPointAt(0);
      Point2D.Float pt2 = getPointAt(1);
      Point2D.Float useStart = pt1;
      Point2D.Float useEnd = pt2;

      // try an elbow point that keeps both segments touching the shapes
      Point2D.Float newStartPt = new Point2D.Float(useEnd.x, useStart.y);
      // Point 1 is replaced, not inserted. The first candidate shares the start's y and the second
      // shares the start's x. Each is accepted only if MRGeomUtils.intersect returns non-null for
      // both shapes on the new segment; if neither is accepted, the line is left as it is.
      if ((MRGeomUtils.intersect(srcShape, useStart, newStartPt, true) != null) && (MRGeomUtils.intersect(dstShape, useStart, newStartPt, true) != null))
      {
        this.m_line.setPointAt(1, newStartPt);
      }
      else
      {
        Point2D.Float newEndPt = new Point2D.Float(useStart.x, useEnd.y);
        if ((MRGeomUtils.intersect(srcShape, useStart, newEndPt, true) != null) && (MRGeomUtils.intersect(dstShape, useStart, newEndPt, true) != null))
        {
          this.m_line.setPointAt(1, newEndPt);
        }
      }
    }
  }

  /**
   * Reattaches the source end at align and snaps it, then does the same for the destination,
   * unless the first two points now coincide.
   */
  private void slideOnThisShape(boolean horiEnd, float align, float deltaX, float deltaY, Shape srcShape, Shape dstShape, boolean snapLink, MRTransform transform, boolean reattachOnMove, boolean translateOnly, float snapPixelDistance)
  {
    reattachToTarget(srcShape, true, align, reattachOnMove, translateOnly, snapPixelDistance);

    nodeSnapIntersect(srcShape, true, snapLink);

    if (getPointAt(0).equals(getPointAt(1))) {
      return;
    }
    reattachToTarget(dstShape, false, align, reattachOnMove, translateOnly, snapPixelDistance);

    nodeSnapIntersect(dstShape, false, snapLink);
  }

  /**
   * Translates the whole line by the given deltas first, so the reattach and snap steps then fit
   * both ends to the shapes at the new position.
   */
  private void slideOnOtherShape(boolean horiEnd, float align, float deltaX, float deltaY, Shape srcShape, Shape dstShape, boolean snapLink, MRTransform transform, boolean reattachOnMove, boolean translateOnly, float snapPixelDistance)
  {
    this.m_line.translateDP(deltaX, deltaY, true, true, transform);

    reattachToTarget(srcShape, true, align, reattachOnMove, translateOnly, snapPixelDistance);
    nodeSnapIntersect(srcShape, true, snapLink);

    reattachToTarget(dstShape, false, align, reattachOnMove, translateOnly, snapPixelDistance);
    nodeSnapIntersect(dstShape, false, snapLink);
  }

  /**
   * selectedSegment must be at least 1, because the segment runs from point selectedSegment - 1 to
   * point selectedSegment. An isStraight(false) segment drops its x move and an isStraight(true)
   * segment drops its y move; any other segment moves on both axes.
   */
  public void rerouteLineForSegmentMove(Shape srcShape, Shape dstShape, boolean snapLink, float deltaX, float deltaY, int selectedSegment, MRTransform transform, boolean reattachOnMove, boolean translateOnly, float snapPixelDistance)
  {
    if (isStraight(false, getPointAt(selectedSegment - 1), getPointAt(selectedSegment)))
      deltaX = 0.0F;
    else if (isStraight(true, getPointAt(selectedSegment - 1), getPointAt(selectedSegment))) {
      deltaY = 0.0F;
    }
    this.m_line.translateDP(deltaX, deltaY, true, true, transform);

    reattachToTarget(srcShape, true, reattachOnMove, translateOnly, snapPixelDistance);
    reattachToTarget(dstShape, false, reattachOnMove, translateOnly, snapPixelDistance);

    nodeSnapIntersect(srcShape, true, snapLink);
    nodeSnapIntersect(dstShape, false, snapLink);
  }

  int getLineStraightenType(Rectangle2D.Float srcBounds, Rectangle2D.Float dstBounds, boolean srcIntersect, boolean dstIntersect)
  {
    int nodeSrcPoints = getSrcAccessPoint(srcBounds, srcIntersect);
    int nodeDstPoints = getDstAccessPoint(dstBounds, dstIntersect);
    int lastSeg = -1;

    // Only the first segment is classified. The first row that matches its quadrant and both
    // attach codes wins.
    int firstSeg = getRelativeNodeSegment(getPointAt(1), getPointAt(0));

    for (int i = 0; i < this.mStraightenTypes.size(); i++)
    {
      PolylineStraightenType type = (PolylineStraightenType)this.mStraightenTypes.get(i);
      if ((!type.contains(0, firstSeg)) || (type.getSourceAttachPoint() != nodeSrcPoints) || (type.getDestAttachPoint() != nodeDstPoints)) continue;
      return type.getId();
    }

    return this.mStraightenTypeOther.getId();
  }

  void setStraightenTypes()
  {
    this.mStraightenTypes = new ArrayList();
    // Rows hold: id, source attach code, destination attach code, allowed quadrants of the end
    // around the start. Side-to-side rows 3 and 4 together cover all four quadrants. A side-to-top
    // line whose end lies in quadrant 1 or 2 matches no row and gets -1.
    this.mStraightenTypes.add(new PolylineStraightenType(1, 1, 3, new int[][] { { 3, 4 } }));

    this.mStraightenTypes.add(new PolylineStraightenType(2, 3, 1, new int[][] { { 1, 2 } }));

    this.mStraightenTypes.add(new PolylineStraightenType(3, 4, 4, new int[][] { { 2, 4 } }));

    this.mStraightenTypes.add(new PolylineStraightenType(4, 4, 4, new int[][] { { 1, 3 } }));

    this.mStraightenTypes.add(new PolylineStraightenType(5, 4, 3, new int[][] { { 4 } }));

    this.mStraightenTypes.add(new PolylineStraightenType(6, 4, 3, new int[][] { { 3 } }));

    this.mStraightenTypes.add(new PolylineStraightenType(7, 4, 1, new int[][] { { 2 } }));

    this.mStraightenTypes.add(new PolylineStraightenType(8, 4, 1, new int[][] { { 1 } }));

    this.mStraightenTypes.add(new PolylineStraightenType(9, 3, 4, new int[][] { { 1 } }));

    this.mStraightenTypes.add(new PolylineStraightenType(10, 3, 4, new int[][] { { 2 } }));

    this.mStraightenTypes.add(new PolylineStraightenType(11, 1, 4, new int[][] { { 3 } }));

    this.mStraightenTypes.add(new PolylineStraightenType(12, 1, 4, new int[][] { { 4 } }));
  }
}
