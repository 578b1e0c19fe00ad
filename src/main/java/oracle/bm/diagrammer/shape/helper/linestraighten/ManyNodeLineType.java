/*
 * Passes straightening and endpoint-move rerouting to XNodeLineStraightener unchanged. Neither
 * override adds a step, so a change in behaviour for this line kind must be made in that
 * superclass.
 */
package oracle.bm.diagrammer.shape.helper.linestraighten;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.render.geom.MRTransform;

public class ManyNodeLineType extends XNodeLineStraightener
{
  protected ManyNodeLineType(Polyline polyline)
  {
    super(polyline);
  }

  public void straightenLine(Diagram diagram, Rectangle2D.Float srcBounds, Rectangle2D.Float dstBounds, boolean srcFlag, boolean dstFlag)
  {
    super.straightenLine(diagram, srcBounds, dstBounds, srcFlag, dstFlag);
  }

  public void rerouteLineForTargetMove(Shape srcShape, Shape dstShape, boolean isSource, boolean snapFlag, float dx, float dy, float extraX, float extraY, MRTransform transform, boolean reroute, boolean otherFlag, float gap)
  {
    super.rerouteLineForTargetMove(srcShape, dstShape, isSource, snapFlag, dx, dy, extraX, extraY, transform, reroute, otherFlag, gap);
  }
}
