package oracle.bm.diagrammer.shape.helper.linestraighten;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;

/**
 * Base class for line straightening handlers.
 * The factory method picks a handler based on the number of points of the line.
 */
public class XNodeLineStraightener
{

  Polyline m_line;
  static protected final float mREROUTE_TOLERANCE = 30f;
  static protected final float mREMOVE_TOLERANCE = 5.0f;
  static protected final float mCORNER_TOLERANCE = 0.0f;
  static protected final int NO_STRAIGHT_SEG = -1;
  int m_moveIndex;

  /**
   * Protected constructor for factory method.
   * @param mrPolyline
   */
  protected XNodeLineStraightener(Polyline mrPolyline)
  {
    m_line = mrPolyline;
  }

  /**
   * Factory that creates line straightening handler based
   * on the number of a points of a given line instance.
   * @param line        Polyline instance.
   * @param numOfPoints number of points of the line.
   * @param isPigsEar   true if the line is a pig's ear.
   * @param direction   direction passed to the pig's ear handler.
   * @return XNodeLineStraightener instance, or null for less than two points.
   */
  public static XNodeLineStraightener create(Polyline line, int numOfPoints, boolean isPigsEar, int direction)
  {
    // A pig's ear gets its own handler whatever numOfPoints says. Fewer than two points returns
    // null, which callers must handle.
    if (isPigsEar)
    {
      return new PigsEarLineType(line, direction);
    }
    else if (numOfPoints == 2)
    {
      return new TwoNodeLineType(line);
    }
    else if (numOfPoints == 3)
    {
      return new ThreeNodeLineType(line);
    }
    else if (numOfPoints == 4)
    {
      return new FourNodeLineType(line);
    }
    else if (numOfPoints == 5)
    {
      return new FiveNodeLineType(line);
    }
    else if (numOfPoints > 5)
    {
      return new ManyNodeLineType(line);
    }
    return null;
  }

  /**
   * General purpose line straightening.
   * The inner points are warped alternately from both ends of the line.
   * Note that the start and end points are not moved.
   * @param ctx          diagram context
   * @param start        start bounds
   * @param end          end bounds
   * @param ignoreStart
   * @param ignoreEnd
   */
  public void straightenLine(Diagram ctx, Rectangle2D.Float start, Rectangle2D.Float end, boolean ignoreStart, boolean ignoreEnd)
  {
    Object x1 = null;
    Object x2 = null;
    Object y = null;
    int numOfPoints = getPointCount();
    boolean first = true;
    int i, j;

    // Warp inside, all points, i is left, j is right
    i = 1;
    j = numOfPoints - 2;
    // Inner points are warped alternately from the two ends: with 6 points the order is 1, 4, 2,
    // 3. Each warp uses the current neighbours, so earlier warps affect later ones. Fewer than 3
    // points warp nothing.
    for (int k = 1; k < numOfPoints - 1; k++)
    {
      int idx;
      if (first)
      {
        idx = i++; // Point index to warp
      }
      else
      {
        idx = j--; // Point index to warp
      }
      // try to warp within idx+-1
      setPointAt(idx, MRGeomUtils.constrainWarpPoint(getPointAt(idx - 1), getPointAt(idx), getPointAt(idx + 1)));
      first = !first;
    }

    // Grid snapping needs a diagram, so a null ctx skips it.
    if (ctx != null && ctx.isGridSnapOn())
    {
      snapToGrid(ctx);
    }
  }

  /*
   * Reroutes the line after one of its target shapes has moved.
   */
  public void rerouteLineForTargetMove(
    Shape startBounds, Shape endBounds, boolean sourceMoved, boolean ignoreStraight, float xr,
    float yr, float xMoveOfstStartBox, float yMoveOfstStartBox, MRTransform transform, boolean avoidReRouteLine,
    boolean endReConstrain, float sneakNudge)
  {
    // Only the moved shape is tested. If an inner segment already crosses it, or rerouting is
    // allowed, the moved end is just re-snapped and trimmed.
    if (previousSegmentIntersects(sourceMoved ? startBounds : endBounds, sourceMoved))
    {
      nodeSnapIntersect(sourceMoved ? startBounds : endBounds, sourceMoved, ignoreStraight);
    }
    else if (!avoidReRouteLine)
    {
      nodeSnapIntersect(sourceMoved ? startBounds : endBounds, sourceMoved, ignoreStraight);
    }
    else
    {
      // Otherwise the first true-direction segment absorbs yr and the first false-direction
      // segment absorbs xr. The points on the moved shape's side of each shift, so those segments
      // stretch while the rest of the line keeps its shape.
      int startIdx = getStraightSegment(true, sourceMoved);
      int endIdx = getStraightSegment(false, sourceMoved);

      if (startIdx != NO_STRAIGHT_SEG)
      {
        stretchSegment(startIdx, true, yr, sourceMoved);
      }
      if (endIdx != NO_STRAIGHT_SEG)
      {
        stretchSegment(endIdx, false, xr, sourceMoved);
      }
      nodeSnapIntersect(startBounds, true, ignoreStraight);
      nodeSnapIntersect(endBounds, false, ignoreStraight);
    }
  }

  // Used when a single point of the line is dragged to a new location.
  public int rerouteLineForGrabBarMove(
    Shape startBounds, Shape endBounds, Point2D.Float grabBarPoint, int movedPointIdx, MRTransform transform,
    boolean attach, boolean noMoveSrcXVertex, float sneakNudge)
  {
    // Set before any insert or remove, so removePointAt and insertPointAt can keep it on the
    // dragged point. The returned value is where that point ends up after reattaching and
    // trimming.
    m_moveIndex = movedPointIdx;

    // End points, or a drag without attaching, are simply placed at the grab bar point; nothing is
    // stretched or snapped.
    if (!attach || m_moveIndex == 0 || m_moveIndex == (getPointCount() - 1))
    {
      setPointAt(m_moveIndex, grabBarPoint);
    }
    else
    {
      float yr = grabBarPoint.y - getPointAt(m_moveIndex).y;
      float xr = grabBarPoint.x - getPointAt(m_moveIndex).x; // calculate delta
      MRDimension delta = new MRDimension(xr, yr);
      // The amounts applied to the points are in logical units, so the device delta is converted
      // first.
      transform.DPtoLP(delta);
      if (delta.height != 0.0f)
      {
        // A change in y is taken up by the nearest true-direction segments on either side of the
        // dragged point. Only the points between them move, so those two segments stretch. With
        // P0..P4, m_moveIndex 2, and P0-P1 and P3-P4 straight, startIdx is 1 and endIdx 4, and
        // P1..P3 move by delta.height.
        int startIdx = getStraightSegment(true, true, m_moveIndex + 1);
        int endIdx = getStraightSegment(true, false, m_moveIndex);

        // With no such segment before the point, the run reaches back to the start point, which is
        // then reattached.
        if (startIdx == NO_STRAIGHT_SEG)
        {
          startIdx = 0;
        }
        if (endIdx != NO_STRAIGHT_SEG)
        {
          endIdx = endIdx - 1;
        }
        else
        {
          // With no such segment after the point, the run reaches through the end point.
          endIdx = getPointCount() - 1;
        }
        stretchPortion(startIdx, endIdx, true, delta.height);
        reattachToTarget(startBounds, true, attach, noMoveSrcXVertex, sneakNudge);
        reattachToTarget(endBounds, false, attach, noMoveSrcXVertex, sneakNudge);
      }
      if (delta.width != 0.0f)
      {
        // the moved index may have shifted while reattaching, use the tracked one
        int startIdx = getStraightSegment(false, true, m_moveIndex + 1);
        int endIdx = getStraightSegment(false, false, m_moveIndex);

        if (startIdx == NO_STRAIGHT_SEG)
        {
          startIdx = 0;
        }
        if (endIdx != NO_STRAIGHT_SEG)
        {
          endIdx = endIdx - 1;
        }
        else
        {
          endIdx = getPointCount() - 1;
        }

        stretchPortion(startIdx, endIdx, false, delta.width);
        reattachToTarget(startBounds, true, attach, noMoveSrcXVertex, sneakNudge);
        reattachToTarget(endBounds, false, attach, noMoveSrcXVertex, sneakNudge);

      }

      // Snapping both ends with doCorners false trims any points beyond the first segment that
      // crosses each shape.
      nodeSnapIntersect(startBounds, true, false);
      nodeSnapIntersect(endBounds, false, false);
    }
    return m_moveIndex;
  }

  /**
   * Used when user had selected line segment and is dragging it to a new location.
   * @param startBounds start shape
   * @param endBounds   end shape
   * @param fixup       passed to nodeSnapIntersect; if set to true no points are removed there.
   * @param xr          change in x since user selected anchor point
   * @param yr          change in y since user selected anchor point
   * @param segIndex    index of the segment that is being dragged.
   * @param transform
   * @param attach      flag to attach to the targets during the drag operation
   * @param noMoveSrcXVertex
   * @param sneakNudge
   */
  public void rerouteLineForSegmentMove(
    Shape startBounds, Shape endBounds, boolean fixup, float xr, float yr, int segIndex, MRTransform transform,
    boolean attach, boolean noMoveSrcXVertex, float sneakNudge)
  {
    m_moveIndex = segIndex;
    boolean maintVert = false;
    boolean maintHor = false;

    // Along a segment that is straight in the false direction only the y motion is kept; along one
    // straight in the true direction only the x motion is kept. The flags make the tail of the
    // method square the segment up again.
    if (attach && isStraight(false, getPointAt(segIndex - 1), getPointAt(segIndex)))
    {
      xr = 0.0f;
      maintVert = true;
    }
    else if (attach && isStraight(true, getPointAt(segIndex - 1), getPointAt(segIndex)))
    {
      yr = 0.0f;
      maintHor = true;
    }

    // segIndex is the end index of the dragged segment, so isFirst means it touches the start
    // point and isLast means it touches the end point.
    boolean isFirst = (segIndex == 1);
    boolean isLast = (segIndex == (getPointCount() - 1));
    // Nearest straight segments before and after the dragged one, in both directions; each result
    // is the end index of that segment.
    int startIdx = getStraightSegment(true, true, segIndex);
    boolean startIdxVal = startIdx != NO_STRAIGHT_SEG;
    int startIdx2 = getStraightSegment(false, true, segIndex);
    boolean startIdx2Val = startIdx2 != NO_STRAIGHT_SEG;
    int endIdx = getStraightSegment(true, false, segIndex);
    boolean endIdxVal = endIdx != NO_STRAIGHT_SEG;
    int endIdx2 = getStraightSegment(false, false, segIndex);
    boolean endIdx2Val = endIdx2 != NO_STRAIGHT_SEG;

    MRDimension delta = new MRDimension(xr, yr);
    transform.DPtoLP(delta);

    if (yr != 0.0f)
    {
      // Straight segments on both sides bound the moved run, so the line's ends stay put and need
      // no reattaching.
      if (attach && startIdxVal && endIdxVal)
      {
        stretchPortion(startIdx, endIdx - 1, true, delta.height);
      }
      else if (attach && isFirst)
      {
        if (attach && endIdxVal)
        {
          stretchPortion(segIndex - 1, endIdx - 1, true, delta.height);
        }
        else
        {
          stretchPortion(segIndex - 1, segIndex, true, delta.height);
        }
        reattachToTarget(startBounds, true, attach, noMoveSrcXVertex, sneakNudge);
      }
      else if (attach && isLast)
      {
        if (attach && startIdxVal)
        {
          stretchPortion(startIdx, segIndex, true, delta.height);
        }
        else
        {
          stretchPortion(segIndex - 1, segIndex, true, delta.height);
        }
        reattachToTarget(endBounds, false, attach, noMoveSrcXVertex, sneakNudge);
      }
      else
      {
        boolean reattachStart = false;
        boolean reattachEnd = false;

        int startIdx4;

        // if the new start reference point is straight with the left point then
        // set it to the starting point
        if (attach && segIndex == 2 && (isStraight(false, this.getPointAt(1), this.getPointAt(0))))
        {
          startIdx4 = 0;
          reattachStart = true;
        }
        else
        {
          startIdx4 = (startIdxVal) ? startIdx : segIndex - 1;
        }

        int endIdx4;
        // Same as at the start: a straight last segment carries the end point along with the run.
        if (attach && segIndex == this.getPointCount() - 2
            && (isStraight(false, this.getPointAt(this.getPointCount() - 2), this.getPointAt(this.getPointCount() - 1))))
        {
          endIdx4 = this.getPointCount() - 1;
          reattachEnd = true;
        }
        else
        {
          endIdx4 = (endIdxVal) ? (endIdx - 1) : segIndex;
        }

        stretchPortion(startIdx4, endIdx4, true, delta.height);
        if (reattachStart)
        {
          reattachToTarget(startBounds, true, attach, noMoveSrcXVertex, sneakNudge);
        }
        if (reattachEnd)
        {
          reattachToTarget(endBounds, false, attach, noMoveSrcXVertex, sneakNudge);
        }
      }
    }

    if (xr != 0.0f)
    {
      if (attach && startIdx2Val && endIdx2Val)
      {
        stretchPortion(startIdx2, endIdx2 - 1, false, delta.width);
      }
      else if (attach && isFirst)
      {
        if (attach && endIdx2Val)
        {
          stretchPortion(segIndex - 1, endIdx2 - 1, false, delta.width);
        }
        else
        {
          stretchPortion(segIndex - 1, segIndex, false, delta.width);
        }
        reattachToTarget(startBounds, true, attach, noMoveSrcXVertex, sneakNudge);
      }
      else if (attach && isLast)
      {
        if (attach && startIdx2Val)
        {
          stretchPortion(startIdx2, segIndex, false, delta.width);
        }
        else
        {
          stretchPortion(segIndex - 1, segIndex, false, delta.width);
        }
        reattachToTarget(endBounds, false, attach, noMoveSrcXVertex, sneakNudge);
      }
      else
      {
        boolean reattachStart = false;
        boolean reattachEnd = false;
        int startIdx2a = (startIdx2Val) ? startIdx2 : segIndex - 1;
        // For x motion the lead segment is kept when it is straight in the true direction.
        if (attach && segIndex == 2 && (isStraight(true, this.getPointAt(1), this.getPointAt(0))))
        {
          startIdx2a = 0;
          reattachStart = true;
        }
        else
        {
          startIdx2a = (startIdx2Val) ? startIdx2 : segIndex - 1;
        }

        int endIdx2a = (endIdx2Val) ? (endIdx2 - 1) : segIndex;
        if (attach && segIndex == this.getPointCount() - 2
            && (isStraight(true, this.getPointAt(this.getPointCount() - 2), this.getPointAt(this.getPointCount() - 1))))
        {
          endIdx2a = this.getPointCount() - 1;
          reattachEnd = true;
        }
        else
        {
          endIdx2a = (endIdx2Val) ? (endIdx2 - 1) : segIndex;
        }

        stretchPortion(startIdx2a, endIdx2a, false, delta.width);
        if (reattachStart)
        {
          reattachToTarget(startBounds, true, attach, noMoveSrcXVertex, sneakNudge);
        }
        if (reattachEnd)
        {
          reattachToTarget(endBounds, false, attach, noMoveSrcXVertex, sneakNudge);
        }

      }
    }

    nodeSnapIntersect(startBounds, true, fixup);
    nodeSnapIntersect(endBounds, false, fixup);

    // Trimming in nodeSnapIntersect may have removed points, so both points are checked before
    // being used.
    if (this.getPointAt(m_moveIndex - 1) == null || this.getPointAt(m_moveIndex) == null)
    {
      return;
    }
    
    // Restores the segment ending at m_moveIndex to the direction it had before the drag, in case
    // snapping moved one of its points.
    if (maintHor)
    {
      if (!isStraight(true, this.getPointAt(m_moveIndex - 1), this.getPointAt(m_moveIndex)))
      {
        this.setPointAt(m_moveIndex,new Point2D.Float(this.getPointAt(m_moveIndex - 1).x, this.getPointAt(m_moveIndex).y));
      }
    }
    else if (maintVert)
    {
      if (!isStraight(false, this.getPointAt(m_moveIndex - 1), this.getPointAt(m_moveIndex)))
      {
        this.setPointAt(m_moveIndex,new Point2D.Float(this.getPointAt(m_moveIndex).x, this.getPointAt(m_moveIndex - 1).y));
      }
    }
  }

  /**
   * Reconnects the start or end of the line to the given target shape.
   * If extending the end segment would not hit the target, an extra lead-out
   * point is inserted and the end point is moved onto the target.
   * @param bounds      target shape
   * @param start       true for the start of the line, false for the end
   * @param straighten
   * @param maintCenter
   * @param sneakNudge
   */
  protected void reattachToTarget(Shape bounds, boolean start, boolean straighten, boolean maintCenter, float sneakNudge)
  {
    reattachToTarget(bounds, start, 0.5f, straighten, maintCenter, sneakNudge);
  }

  protected void reattachToTarget(
    Shape bounds, boolean start, float textFraction, boolean straighten, boolean maintCenter, float sneakNudge)
  {
    // The cast requires getBounds2D to return a Rectangle2D.Float; any other Rectangle2D subclass
    // throws ClassCastException.
    Rectangle2D.Float bnds = (Rectangle2D.Float)bounds.getBounds2D();
    Point2D.Float p1 = getPointAt(start ? 0 : getPointCount() - 1);
    Point2D.Float p2 = getPointAt(start ? 1 : getPointCount() - 2);
    // Nothing to do if the two end points coincide inside the shape
    if (p1.equals(p2) && bnds.contains(p1))
    {
      return;
    }

    // Direction of the end segment taken from the inner point towards the end point.
    int segTyp = getSegmentType(getPointAt(start ? 1 : getPointCount() - 2), p1);

    // p1 is point to find what sector it is in
    int rel = getPointRelativeSector(p1, bnds);

    if (extendEndWillIntersectTarget(bounds, p1, p2))
    {
      return;
    }

    // Which of the two helpers runs depends on the end point's sector and the end segment's
    // direction. A combination not listed adds no point.
    insertExtraEndPoint(start, bnds, segTyp, rel, textFraction, straighten, maintCenter, sneakNudge);
  }

  /**
   * Get segment direction from one point to another.
   * @param p1 start point
   * @param p2 end point
   * @return segment type (any one of m_SEGTYPEXXX constants)
   */
  protected int getSegmentType(Point2D.Float p1, Point2D.Float p2)
  {
    // The true-direction check runs first, so two equal points count as m_SEGTYPE_VERTUP.
    if (isStraight(true, p1, p2))
    {
      return (p1.getY() > p2.getY()) ? m_SEGTYPE_VERTDOWN : m_SEGTYPE_VERTUP;
    }
    if (p1.getX() > p2.getX())
    {
      return isStraight(false, p1, p2) ? m_SEGTYPE_HORZLEFT : ((p1.getY() > p2.getY()) ? m_SEGTYPEFOURtoONE : m_SEGTYPETWOtoTHREE);
    }
    return isStraight(false, p1, p2) ? m_SEGTYPE_HORZRIGHT : ((p1.getY() > p2.getY()) ? m_SEGTYPETHREEtoTWO : m_SEGTYPEONEtoFOUR);
  }

  /**
   * Determines in which of the eight sectors around the bounds the point lies.
   * Points inside the bounds are mapped to the corner sector of the quarter they are in.
   * @return any one of the m_RELATIVETYPE_XXX constants
   */
  protected int getPointRelativeSector(Point2D.Float p, Rectangle2D.Float bnds)
  {
    // Points on an edge of the bounds count as outside. Inside points fall to the corner sector of
    // their quarter, the centre itself to north-west. With bounds (0, 0, 100, 40), (60, 10) is
    // north-east.
    if (p.x <= bnds.x)
    {
      return (p.y <= bnds.y) ? m_RELATIVETYPE_NORTH_WEST : ((p.y >= bnds.y + bnds.height) ? m_RELATIVETYPE_SOUTH_WEST : m_RELATIVETYPE_WEST);
    }
    if (p.x >= bnds.x + bnds.width)
    {
      return (p.y <= bnds.y) ? m_RELATIVETYPE_NORTH_EAST : ((p.y >= bnds.y + bnds.height) ? m_RELATIVETYPE_SOUTH_EAST : m_RELATIVETYPE_EAST);
    }
    if (p.y <= bnds.y)
    {
      return m_RELATIVETYPE_NORTH;
    }
    else if (p.y >= bnds.y + bnds.height)
    {
      return m_RELATIVETYPE_SOUTH;
    }
    // else p is inside - determine center line
    if (p.x <= bnds.x + bnds.width / 2.0f)
    {
      return (p.y <= bnds.y + bnds.height / 2.0f) ? m_RELATIVETYPE_NORTH_WEST : m_RELATIVETYPE_SOUTH_WEST;
    }
    else
    {
      return (p.y <= bnds.y + bnds.height / 2.0f) ? m_RELATIVETYPE_NORTH_EAST : m_RELATIVETYPE_SOUTH_EAST;
    }
  }

  /**
   * Walks the line from the far end towards the given end and, once a segment
   * intersecting the shape is found, removes the points beyond it.
   * Afterwards the end is extended or warped towards the shape center.
   * @param shape     target shape
   * @param doStart   true for the start of the line, false for the end
   * @param doCorners if set to true no points are removed
   */
  protected void nodeSnapIntersect(Shape shape, boolean doStart, boolean doCorners)
  {
    int numOfPoints = this.getPointCount();
    boolean intersects = true;
    Point2D.Float p, q;
    int i = 0;

    // Fewer than two points form no segment.
    if (numOfPoints < 2)
    {
      return;
    }

    // Walks from the far end towards the start. Once a segment with i > 0 crosses the shape, every
    // lower point is removed. With 5 points and segment 2-3 crossing, points 1 and 0 go and point
    // 2 becomes the start. A crossing only on segment 0-1 removes nothing. Removing at i does not
    // shift the higher indices still to be read.
    if (doStart && !doCorners)
    {
      for (i = numOfPoints - 2; i >= 0; i--)
      {
        if (!intersects)
        {
          removePointAt(i);
          continue;
        }

        p = getPointAt(i);
        q = getPointAt(i + 1);

        if (MRGeomUtils.intersect(shape, p, q, false) != null)
        {
          if (i > 0)
          {
            intersects = false;
          }
        }
      }
    }
    else
    {
      if (!doStart && !doCorners)
      {
        for (i = 1; i < numOfPoints; i++)
        {
          if (!intersects)
          {
            // Removing the current last point on each remaining pass drops points i+1 to the end.
            // Removing at i+1 directly would skip points as the list shifts.
            removePointAt(getPointCount() - 1);
            continue;
          }

          p = getPointAt(i);
          q = getPointAt(i - 1);
          if (MRGeomUtils.intersect(shape, p, q, false) != null)
          {
            if (i < numOfPoints - 1)
            {
              intersects = false;
            }
          }
        }
      }
    }

    if (doStart)
    {
      // !intersects is true only when points were trimmed. With doCorners true nothing is trimmed
      // and false is passed.
      m_line.extendEndOrWarpTowardsCenter(shape, true, !intersects);
    }
    else
    {
      m_line.extendEndOrWarpTowardsCenter(shape, false, !intersects);
    }
  }

  /**
   * Checks whether any segment other than the one at the given end intersects the shape.
   * @param shape    shape to check
   * @param doStart  if set to true we are checking towards the start of the line.
   * @return true if the previous segment intersects the shape
   */
  protected boolean previousSegmentIntersects(Shape shape, boolean doStart)
  {
    int numOfPoints = this.getPointCount();
    Point2D.Float p, q;
    // Skips the end segment itself: for the start it checks segments n-2 down to 1, for the end
    // segments 0 to n-3. A two-point line always gives false.
    int j = doStart ? (numOfPoints - 2) : 0;
    int delta = doStart ? -1 : 1;

    for (int i = j; doStart ? (i > 0) : (i < numOfPoints - 2); i += delta)
    {
      p = getPointAt(i);
      q = getPointAt(i + 1);
      if (MRGeomUtils.intersect(shape, p, q, false) != null)
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Checks if this segment is horizontal or vertical depending on logicCtl value,
   * with a given tolerance.
   * @param logicCtl selects which direction is checked
   * @param one      first point of the segment
   * @param two      second point of the segment
   * @param tol      tolerance
   * @return true if segment is straight in the given direction within tolerance.
   */
  protected boolean isStraight(boolean logicCtl, Point2D.Float one, Point2D.Float two, float tol)
  {
    return MRGeomUtils.isStraight(logicCtl, one, two, tol);
  }

  /**
   * Checks if this segment is horizontal or vertical depending on logicCtl value.
   *
   * @param logicCtl selects which direction is checked
   * @param one      first point of the segment
   * @param two      second point of the segment
   * @return true if this segment is straight in the given direction
   */
  protected boolean isStraight(boolean logicCtl, Point2D.Float one, Point2D.Float two)
  {
    return MRGeomUtils.isStraight(logicCtl, one, two, 0.01f);
  }

  /**
   * Checks if two points form a straight segment.
   * @return true if this segment is virtually straight
   */
  protected boolean isStraight(Point2D.Float one, Point2D.Float two)
  {
    return MRGeomUtils.isStraight(one, two);
  }

  /**
   * Finds the first straight segment, searching from the start or from the end of the line.
   * @param logicCtl direction of the straight segment to look for.
   * @param refresh  true to search from the start, false to search from the end.
   * @return segment index (represents end index of the segment) or NO_STRAIGHT_SEG if there is no
   * such segment.
   */
  protected int getStraightSegment(boolean logicCtl, boolean refresh)
  {
    int ln = this.getPointCount();

    // Returned indices are segment end indices, always at least 1, so NO_STRAIGHT_SEG can never be
    // mistaken for one. Fewer than two points gives NO_STRAIGHT_SEG.
    int i = (refresh) ? 1 : (ln - 1);
    int j = (refresh) ? (ln - 1) : 1;
    int delta = (refresh) ? 1 : -1;

    for (; (refresh) ? (i <= j) : (i >= j); i += delta)
    {
      if (isStraight(logicCtl, getPointAt(i), getPointAt(i - 1)))
      {
        return i;
      }
    }
    return NO_STRAIGHT_SEG;
  }

  /**
   * Finds the nearest straight segment before (refresh true) or after (refresh false)
   * the given segment.
   * @param logicCtl
   * @param refresh
   * @param segIdx
   * @return segment index (represents end index of the segment) or NO_STRAIGHT_SEG
   * if there is no such segment.
   */
  protected int getStraightSegment(boolean logicCtl, boolean refresh, int segIdx)
  {
    int ln = this.getPointCount();
    //Return if looking up/down and at end of line.
    int i = refresh ? segIdx - 1 : segIdx + 1;
    int j = refresh ? 1 : (ln - 1);
    // The search never includes segIdx itself. Going back it starts at segment segIdx-1, going
    // forward at segIdx+1. segIdx 1 going back, or segIdx n-1 or more going forward, gives
    // NO_STRAIGHT_SEG.
    if (refresh ? (i < j) : (i > j))
    {
      return NO_STRAIGHT_SEG;
    }
    int delta = refresh ? -1 : 1;

    for (; (refresh) ? (i >= j) : (i <= j); i += delta)
    {
      if (isStraight(logicCtl, getPointAt(i), getPointAt(i - 1)))
      {
        return i;
      }
    }
    return NO_STRAIGHT_SEG;
  }

  /**
   * Check if there is a non-horizontal or non-vertical segment in our line
   * @return true if there is a non-horizontal or non-vertical segment in our line
   */
  protected boolean getNonStraightSegment()
  {
    int ln = getPointCount();

    for (int i = 1; (i <= (ln - 1)); i++)
    {
      if (!isStraight(getPointAt(i), getPointAt(i - 1)))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Moves all points from the given segment towards the start (refresh true)
   * or towards the end (refresh false) of the line by num.
   */
  protected void stretchSegment(int segIdx, boolean logicCtl, float num, boolean refresh)
  {
    if (num == 0.0f)
    {
      return;
    }
    int ln = this.getPointCount();
    // The points beyond the given segment move, on the start side from segIdx-1 down to 0,
    // otherwise from segIdx up to the last point. One end of the segment stays, so the segment
    // itself stretches.
    int i = (refresh) ? (segIdx - 1) : segIdx;
    int delta = (refresh) ? -1 : 1;

    for (int j = i; (refresh) ? (j >= 0) : (j <= ln - 1); j += delta)
    {
      Point2D.Float p = getPointAt(j);
      if (logicCtl)
      {
        setPointAt(j,new Point2D.Float(p.x, p.y + num));
      }
      else
      {
        setPointAt(j,new Point2D.Float(p.x + num, p.y));
      }
    }
  }

  protected void stretchPortion(int segIdx, int segIdx2, boolean logicCtl, float num)
  {
    if (num == 0.0f)
    {
      return;
    }

    // Both indices are inclusive. segIdx greater than segIdx2 moves nothing.
    for (int j = segIdx; j <= segIdx2; j++)
    {
      Point2D.Float p = getPointAt(j);
      if (logicCtl)
      {
        setPointAt(j,new Point2D.Float(p.x, p.y + num));
      }
      else
      {
        setPointAt(j,new Point2D.Float(p.x + num, p.y));
      }
    }
  }

  protected boolean edgeIsCloseToCorner(Shape bounds, Point2D.Float p, boolean logicCtl)
  {
    Rectangle2D.Float bnds = (Rectangle2D.Float)bounds.getBounds2D();
    float c = (logicCtl) ? p.x : p.y;
    float p1 = ((logicCtl) ? (bnds.x) : (bnds.y)) + mCORNER_TOLERANCE;
    float p2 = ((logicCtl) ? (bnds.x + bnds.width) : (bnds.y + bnds.height)) - mCORNER_TOLERANCE;
    // With mCORNER_TOLERANCE at 0 this is true when the coordinate is on or beyond either edge of
    // the bounds.
    return ((c <= p1) || (c >= p2));
  }

  protected void ensurePointWithinZone(float c, Shape bounds, boolean logicCtl)
  {
    Rectangle2D.Float bnds = (Rectangle2D.Float)bounds.getBounds2D();
    float p1 = ((logicCtl) ? (bnds.x) : (bnds.y)) + mCORNER_TOLERANCE;
    float p2 = ((logicCtl) ? (bnds.x + bnds.width) : (bnds.y + bnds.height)) - mCORNER_TOLERANCE;
    if (c <= p1)
    {
      c = p1 + 1.0f;
    }
    else if (c >= p2)
    {
      c = p2 - 1.0f;
    }
  }

  //Convenience methods that allows to call Polyline method
  protected Point2D.Float getPointAt(int idx)
  {
    return m_line.getPointAt(idx);
  }

  protected Point2D.Float getStartPoint()
  {
    return m_line.getStartPoint();
  }

  protected Point2D.Float getEndPoint()
  {
    return m_line.getEndPoint();
  }

  //Convenience methods that allows to call Polyline method
  protected void setPointAt(int idx, Point2D.Float pnt)
  {
    m_line.setPointAt(idx, pnt);
  }

  protected void setStartPoint(Point2D.Float pnt)
  {
    m_line.setStartPoint(pnt);
    // m_moveIndex always advances by one here, the same shift insertPointAt makes for an insert at
    // index 0.
    m_moveIndex = m_moveIndex + 1;
  }

  protected void setEndPoint(Point2D.Float pnt)
  {
    m_line.setEndPoint(pnt);
  }

  //Convenience methods that allows to call Polyline method
  protected void removePointAt(int idx)
  {
    m_line.removePointAt(idx);
    // Keeps m_moveIndex on the same point after a removal: removing index 1 with m_moveIndex 3
    // leaves it at 2. Removing the moved point itself makes the index refer to the point before
    // it.
    if (idx <= m_moveIndex)
    {
      --m_moveIndex;
    }
  }

  // remove the intermediate points of the line
  public void removeIntermediatePoints()
  {
    m_line.removeIntermediatePoints();
  }

  //Convenience methods that allows to call Polyline method
  protected void insertPointAt(int idx, Point2D.Float pnt)
  {
    m_line.insertPointAt(idx, pnt);
    // An insert at or before m_moveIndex pushes the tracked point one to the right: inserting at 2
    // with m_moveIndex 2 makes it 3. The extra points added by reattaching rely on this to keep
    // m_moveIndex on the dragged point.
    if (idx <= m_moveIndex)
    {
      ++m_moveIndex;
    }
  }

  //Convenience method.
  protected int getPointCount()
  {
    return m_line.getPointCount();
  }

  protected void snapToGrid(Diagram ctx)
  {
    m_line.snapToGrid(ctx);
  }

  /**
   * Checks whether extending the end segment p1-p2 would intersect the target.
   */
  protected boolean extendEndWillIntersectTarget(Shape bounds, Point2D.Float p1, Point2D.Float p2)
  {
    return (MRGeomUtils.intersect(bounds, p1, p2, true) != null);
  }

  protected void insertExtraEndPoint(
    boolean doStart, Rectangle2D.Float bnds, int segTyp, int rel, boolean straighten, boolean maintCenter,
    float sneakNudge)
  {
    insertExtraEndPoint(doStart, bnds, segTyp, rel, 0.5f, straighten, maintCenter, sneakNudge);
  }
  
  protected void insertExtraEndPoint(
    boolean doStart, Rectangle2D.Float bnds, int segTyp, int rel, float textFraction, boolean straighten,
    boolean maintCenter, float sneakNudge)
  {
    // switch on sector of the end point
    switch (rel)
    {
      case m_RELATIVETYPE_INVALID:
        // do nothing

        break;

      case m_RELATIVETYPE_NORTH_WEST:
        if (segTyp == m_SEGTYPE_HORZRIGHT || segTyp == m_SEGTYPEFOURtoONE || segTyp == m_SEGTYPETHREEtoTWO)
        {
          addTopBottomPoint(doStart, bnds, textFraction, straighten, maintCenter, sneakNudge);
        }
        else if (segTyp == m_SEGTYPE_VERTDOWN || segTyp == m_SEGTYPE_VERTUP || segTyp == m_SEGTYPETWOtoTHREE || segTyp == m_SEGTYPEONEtoFOUR)
        {
          addLeftRightPoint(doStart, bnds, textFraction, straighten, maintCenter, sneakNudge);
        }
        break;

      case m_RELATIVETYPE_NORTH:
        if (segTyp == m_SEGTYPETHREEtoTWO || segTyp == m_SEGTYPEFOURtoONE || segTyp == m_SEGTYPE_HORZLEFT || segTyp == m_SEGTYPE_HORZRIGHT)
        {
          addTopBottomPoint(doStart, bnds, textFraction, straighten, maintCenter, sneakNudge);
        }
        else if (segTyp == m_SEGTYPETWOtoTHREE || segTyp == m_SEGTYPEONEtoFOUR || segTyp == m_SEGTYPE_VERTDOWN || segTyp == m_SEGTYPE_VERTUP)
        {
          addLeftRightPoint(doStart, bnds, textFraction, straighten, maintCenter, sneakNudge);
        }
        break;

      case m_RELATIVETYPE_NORTH_EAST:
        if (segTyp == m_SEGTYPE_HORZLEFT || segTyp == m_SEGTYPEFOURtoONE || segTyp == m_SEGTYPETHREEtoTWO)
        {
          addTopBottomPoint(doStart, bnds, textFraction, straighten, maintCenter, sneakNudge);
        }
        else if (segTyp == m_SEGTYPE_VERTDOWN || segTyp == m_SEGTYPE_VERTUP || segTyp == m_SEGTYPEONEtoFOUR || segTyp == m_SEGTYPETWOtoTHREE)
        {
          addLeftRightPoint(doStart, bnds, textFraction, straighten, maintCenter, sneakNudge);
        }
        break;

      case m_RELATIVETYPE_WEST:
        if (segTyp == m_SEGTYPETWOtoTHREE || segTyp == m_SEGTYPEFOURtoONE || segTyp == m_SEGTYPE_VERTDOWN || segTyp == m_SEGTYPE_VERTUP)
        {
          addLeftRightPoint(doStart, bnds, textFraction, straighten, maintCenter, sneakNudge);
        }
        else if (segTyp == m_SEGTYPETHREEtoTWO || segTyp == m_SEGTYPEONEtoFOUR || segTyp == m_SEGTYPE_HORZLEFT || segTyp == m_SEGTYPE_HORZRIGHT)
        {
          addTopBottomPoint(doStart, bnds, textFraction, straighten, maintCenter, sneakNudge);
        }
        break;

      case m_RELATIVETYPE_EAST:
        if (segTyp == m_SEGTYPETWOtoTHREE || segTyp == m_SEGTYPEFOURtoONE || segTyp == m_SEGTYPE_HORZRIGHT || segTyp == m_SEGTYPE_HORZLEFT)
        {
          addTopBottomPoint(doStart, bnds, textFraction, straighten, maintCenter, sneakNudge);
        }
        else if (segTyp == m_SEGTYPETHREEtoTWO || segTyp == m_SEGTYPEONEtoFOUR || segTyp == m_SEGTYPE_VERTDOWN || segTyp == m_SEGTYPE_VERTUP)
        {
          addLeftRightPoint(doStart, bnds, textFraction, straighten, maintCenter, sneakNudge);
        }
        break;

      case m_RELATIVETYPE_SOUTH_WEST:
        if (segTyp == m_SEGTYPE_HORZRIGHT || segTyp == m_SEGTYPE_HORZLEFT || segTyp == m_SEGTYPETWOtoTHREE || segTyp == m_SEGTYPEONEtoFOUR)
        {
          addTopBottomPoint(doStart, bnds, textFraction, straighten, maintCenter, sneakNudge);
        }
        else if (segTyp == m_SEGTYPE_VERTUP || segTyp == m_SEGTYPE_VERTDOWN || segTyp == m_SEGTYPETHREEtoTWO || segTyp == m_SEGTYPEFOURtoONE)
        {
          addLeftRightPoint(doStart, bnds, textFraction, straighten, maintCenter, sneakNudge);
        }
        break;

      case m_RELATIVETYPE_SOUTH:
        if (segTyp == m_SEGTYPEONEtoFOUR || segTyp == m_SEGTYPETWOtoTHREE || segTyp == m_SEGTYPE_HORZLEFT || segTyp == m_SEGTYPE_HORZRIGHT)
        {
          addTopBottomPoint(doStart, bnds, textFraction, straighten, maintCenter, sneakNudge);
        }
        else if (segTyp == m_SEGTYPEFOURtoONE || segTyp == m_SEGTYPETHREEtoTWO || segTyp == m_SEGTYPE_VERTDOWN || segTyp == m_SEGTYPE_VERTUP)
        {
          addLeftRightPoint(doStart, bnds, textFraction, straighten, maintCenter, sneakNudge);
        }
        break;

      case m_RELATIVETYPE_SOUTH_EAST:
        if (segTyp == m_SEGTYPE_HORZRIGHT || segTyp == m_SEGTYPE_HORZLEFT || segTyp == m_SEGTYPEONEtoFOUR || segTyp == m_SEGTYPETWOtoTHREE)
        {
          addTopBottomPoint(doStart, bnds, textFraction, straighten, maintCenter, sneakNudge);
        }
        else if (segTyp == m_SEGTYPE_VERTUP || segTyp == m_SEGTYPE_VERTDOWN || segTyp == m_SEGTYPETHREEtoTWO || segTyp == m_SEGTYPEFOURtoONE)
        {
          addLeftRightPoint(doStart, bnds, textFraction, straighten, maintCenter, sneakNudge);
        }
        break;
    }
  }

  private void addTopBottomPoint(boolean start, Rectangle2D.Float bnds, float textFraction, boolean straighten, boolean maintCenter, float sneakNudge)
  {
    Point2D.Float p1 = getPointAt((start) ? 0 : (getPointCount() - 1));
    Point2D.Float p2 = getPointAt((start) ? 1 : (getPointCount() - 2));

    // new end point on the shape, horizontally at the given fraction and vertically centered
    Point2D.Float mid = new Point2D.Float(bnds.x + bnds.width * textFraction, bnds.y + ((bnds.height) / 2.0f));
    // take segment line and point and draw new segment line
    Point2D.Float q = MRGeomUtils.getIntersectionToStraightLineGivenPoint(true, mid, new Line2D.Float(p1, p2));
    // limit the lead-out to 50 units from the end point
    if (q.y < (p1.y - 50.0f) && straighten)
    {
      // find point over top of far ref-point and then from there find the point on given line
      q = MRGeomUtils.getIntersectionToStraightLineGivenPoint(false, new Point2D.Float(mid.x, p1.y - 50.0f), new Line2D.Float(p1, p2));
      // Both inserts use the same index, so the second lands next to the end point in both cases.
      // The start ends up as new end, corner, q, and the end as q, corner, new end. The corner is
      // 50 units from the old end point, so the lead-out is never longer than that.
      insertPointAt((start) ? 1 : getPointCount() - 1, q);
      insertPointAt((start) ? 1 : getPointCount() - 1, new Point2D.Float(mid.x, p1.y - 50.0f));
    }
    else if (q.y > (p1.y + 50.0f) && straighten)
    {
      // find point over top of far ref-point and then from there find the point on given line
      q = MRGeomUtils.getIntersectionToStraightLineGivenPoint(false, new Point2D.Float(mid.x, p1.y + 50.0f), new Line2D.Float(p1, p2));
      insertPointAt((start) ? 1 : getPointCount() - 1, q);
      insertPointAt((start) ? 1 : getPointCount() - 1, new Point2D.Float(mid.x, p1.y + 50.0f));
    }
    else
    {
      boolean match = false;
      int allow = (q.x != mid.x) ? 0 : 1;
      insertPointAt((start) ? 1 : getPointCount() - 1, q);
      if (allow < 1)
      {
        match = false;
      }
    }

    // The index is taken after the inserts, so it still addresses the end point of the now longer
    // line.
    setPointAt((start) ? 0 : (getPointCount() - 1), mid);

  }

  private void addLeftRightPoint(boolean start, Rectangle2D.Float bnds, float textFraction, boolean straighten, boolean maintCenter, float sneakNudge)
  {
    Point2D.Float p1 = getPointAt((start) ? 0 : (getPointCount() - 1));
    Point2D.Float p2 = getPointAt((start) ? 1 : (getPointCount() - 2));
    // new end point on the shape, horizontally centered and vertically at the given fraction
    Point2D.Float mid = new Point2D.Float(bnds.x + bnds.width / 2.0f, bnds.y + bnds.height * textFraction);
    // take segment line and point and draw new segment line
    Point2D.Float q = MRGeomUtils.getIntersectionToStraightLineGivenPoint(false, mid, new Line2D.Float(p1, p2));

    // Same scheme as addTopBottomPoint with x and y swapped: more than 50 units sideways of the
    // end point, with straighten set, adds q and a corner at p1.x ± 50.
    if (q.x < (p1.x - 50.0f) && straighten)
    {
      // find point beside the far ref-point and then from there find the point on given line
      q = MRGeomUtils.getIntersectionToStraightLineGivenPoint(true, new Point2D.Float(p1.x - 50.0f, mid.y), new Line2D.Float(p1, p2));
      insertPointAt((start) ? 1 : getPointCount() - 1, q);
      insertPointAt((start) ? 1 : getPointCount() - 1, new Point2D.Float(p1.x - 50.0f, mid.y));
    }
    else if (q.x > (p1.x + 50.0f) && straighten)
    {
      // find point beside the far ref-point and then from there find the point on given line
      q = MRGeomUtils.getIntersectionToStraightLineGivenPoint(true, new Point2D.Float(p1.x + 50.0f, mid.y), new Line2D.Float(p1, p2));
      insertPointAt((start) ? 1 : getPointCount() - 1, q);
      insertPointAt((start) ? 1 : getPointCount() - 1, new Point2D.Float(p1.x + 50.0f, mid.y));
    }
    else
    {
      int allow1 = (q.y != mid.y) ? 0 : 1;
      insertPointAt((start) ? 1 : getPointCount() - 1, q);
      if (allow1 < 1)
      {
        allow1 = 0;
      }
    }
    setPointAt((start) ? 0 : (getPointCount() - 1), mid);

  }

  public static final int m_SEGTYPEONEtoFOUR = 1;
  public static final int m_SEGTYPETWOtoTHREE = 2;
  public static final int m_SEGTYPEFOURtoONE = 3;
  public static final int m_SEGTYPETHREEtoTWO = 4;
  public static final int m_SEGTYPE_VERTDOWN = 5;
  public static final int m_SEGTYPE_VERTUP = 6;
  public static final int m_SEGTYPE_HORZRIGHT = 7;
  public static final int m_SEGTYPE_HORZLEFT = 8;
  public static final int m_RELATIVETYPE_INVALID = -1;
  public static final int m_RELATIVETYPE_NORTH_WEST = 1;
  public static final int m_RELATIVETYPE_NORTH = 2;
  public static final int m_RELATIVETYPE_NORTH_EAST = 3;
  public static final int m_RELATIVETYPE_WEST = 4;
  public static final int m_RELATIVETYPE_EAST = 5;
  public static final int m_RELATIVETYPE_SOUTH_WEST = 6;
  public static final int m_RELATIVETYPE_SOUTH = 7;
  public static final int m_RELATIVETYPE_SOUTH_EAST = 8;

}
