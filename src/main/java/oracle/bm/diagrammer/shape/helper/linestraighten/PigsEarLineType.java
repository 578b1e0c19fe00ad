/*
 * Straightens and drags a polyline that the owning Polyline can rebuild with
 * createWellFormedPigsEar, using the source bounds and a stored index. Straightening rebuilds the
 * line when it does not have exactly five points and otherwise defers to
 * XNodeTypedLineStraightener. This class fills no type table and always reports type 0. Dragging
 * an inner point in orthogonal mode stretches the straight run around that point rather than
 * moving it alone, then reattaches and re-snaps both ends.
 */
package oracle.bm.diagrammer.shape.helper.linestraighten;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRTransform;

public class PigsEarLineType extends XNodeTypedLineStraightener
{
  /**
   * Fixed at construction and passed on every rebuild through createWellFormedPigsEar.
   */
  private int m_index;

  protected PigsEarLineType(Polyline polyline, int index)
  {
    super(polyline);
    this.m_index = index;
  }

  public void straightenLine(Diagram diagram, Rectangle2D.Float srcBounds, Rectangle2D.Float dstBounds, boolean srcFlag, boolean dstFlag)
  {
    if (this.m_line.getPointCount() != 5)
      this.m_line.createWellFormedPigsEar(srcBounds, this.m_index);
    else
      super.straightenLine(diagram, srcBounds, dstBounds, srcFlag, dstFlag);
  }

  int getLineStraightenType(Rectangle2D.Float srcBounds, Rectangle2D.Float dstBounds, boolean srcFlag, boolean dstFlag)
  {
    // No lookup runs here; every call returns the same id, whatever the bounds and flags.
    return 0;
  }

  void setStraightenTypes()
  {
  }

  public int rerouteLineForGrabBarMove(Shape srcShape, Shape dstShape, Point2D.Float newPoint, int moveIndex, MRTransform transform, boolean orthogonal, boolean snapFlag, float gap)
  {
    this.m_moveIndex = moveIndex;
    // Endpoints, and any point when not orthogonal, are simply placed at newPoint, without
    // stretching or reattaching.
    if ((!orthogonal) || (moveIndex == 0) || (moveIndex == getPointCount() - 1)) {
      setPointAt(moveIndex, newPoint);
    } else {
      float dy = newPoint.y - getPointAt(moveIndex).y;
      float dx = newPoint.x - getPointAt(moveIndex).x;
      MRDimension delta = new MRDimension(dx, dy);
      // The delta is converted with DPtoLP before its height and width are tested, so a drag too
      // small to change the converted values leaves the line untouched.
      transform.DPtoLP(delta);

      if (delta.height != 0.0F) {
        // The stretched range runs from the straight segment found after the dragged index to the
        // one before it. A result of -1 widens the range to index 0 or to the last point.
        int first = getStraightSegment(true, true, this.m_moveIndex + 1);
        int last = getStraightSegment(true, false, this.m_moveIndex);
        stretchPortion(first == -1 ? 0 : first, last == -1 ? getPointCount() - 1 : last - 1, true, delta.height);

        reattachToTarget(srcShape, true, orthogonal, snapFlag, gap);
        reattachToTarget(dstShape, false, orthogonal, snapFlag, gap);
      }

      if (delta.width != 0.0F) {
        int first = getStraightSegment(false, true, this.m_moveIndex + 1);
        int last = getStraightSegment(false, false, this.m_moveIndex);
        stretchPortion(first == -1 ? 0 : first, last == -1 ? getPointCount() - 1 : last - 1, false, delta.width);

        reattachToTarget(srcShape, true, orthogonal, snapFlag, gap);
        reattachToTarget(dstShape, false, orthogonal, snapFlag, gap);
      }

      // Both ends are snapped to their shapes after both axes are handled, even if neither delta
      // was nonzero.
      nodeSnapIntersect(srcShape, true, true);
      nodeSnapIntersect(dstShape, false, true);
    }
    // The m_moveIndex field is returned rather than the parameter; it was set from moveIndex on
    // entry.
    return this.m_moveIndex;
  }
}
