/*
 * Lays out, hit-tests and drags the label shape that an AMBaseTransition edge holds under the name
 * "srcWithershins". layoutContents sizes the label from its natural size plus padding, clamped to
 * the edge's maximum label width. It then places the label at the edge's label point shifted by
 * the edge's offset. hitTestDP passes a label hit of kind 1 through unchanged and turns any other
 * label hit into a kind 3 hit on the edge. onMouseDown answers a single click on such a hit by
 * pushing a MoveTracker for the label alone. The owner is cast to AMBaseTransition, so the edge
 * must be of that type.
 */
package oracle.bm.baseactivitymodel.shape.layout;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.baseactivitymodel.shape.AMBaseTransition;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.diagrammer.shape.layout.BaseEdgeLayoutManager;
import oracle.bm.diagrammer.track.MoveTracker;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRTransform;

/**
 * Specialized Layout Manager for BaseActivity link
 */

public class AMBaseTransitionLayoutManager extends BaseEdgeLayoutManager {

  public AMBaseTransitionLayoutManager(DiagramEdge owner) {
    super(owner);
  }

  @Override
  public synchronized void layoutContents() {
    // get our main shape
    FormattedShape source = (FormattedShape)m_owner.getShape("srcWithershins");
    if (source != null && source.isVisible()) {
      // get its size
      MRDimension size = new MRDimension();
      source.calcNaturalSize(size);
      // Pads the natural width by 6 before clamping: a natural width of 100 with a limit of 80
      // becomes 106, then 80.
      size.width += 6;
      float aWidthLimit = ((AMBaseTransition)m_owner).getMaxLabelWidth();
      if (size.width > aWidthLimit)
        size.width = aWidthLimit;
      
      //get right label width and height, use it as connection point to show right label
      Point2D.Float labelPoint = ((AMBaseTransition)m_owner).getLabelPointToOffset();
      MRDimension offset = ((AMBaseTransition)m_owner).getOffset();
      if (size!=null){
        Rectangle2D.Float extent = new Rectangle2D.Float();
        // The top-left corner is the label point plus the offset: point (50,20) with offset
        // (10,-5) places the label at (60,15).
        extent.x = labelPoint.x + offset.width; 
        extent.y = labelPoint.y + offset.height;
        extent.width = size.width;
        extent.height = size.height;
        source.setExtent(extent);
      }
    }
  }

  /**
   * Tracker events get no handling here; label moves go through the MoveTracker pushed in
   * onMouseDown.
   */
  public void processEvent(DiagramTrackerEvent evt) {
   
  }

  public boolean onMouseDown(DiagramMouseEvent diagramMouseEvent, HitTest hitTest) throws Exception {
    // a single click on the label (reported as hit kind 3 by hitTestDP) starts moving the label
    if (diagramMouseEvent.getClickCount() == 1 && hitTest.getHowHit() == 3) {
        // The shape set holds only the label, so the tracker moves the label and not the edge.
        ShapeSet shapeSet = new BaseShapeSet();
        shapeSet.addShape((FormattedShape)m_owner.getShape("srcWithershins"));
        diagramMouseEvent.getView().getStack().push(new MoveTracker(diagramMouseEvent.getView().getStack(),
                                                                      true, 
                                                                      hitTest.getElementContainer(),
                                                                      hitTest.getElement(),
                                                                      diagramMouseEvent.getX(), 
                                                                      diagramMouseEvent.getY(), 
                                                                      shapeSet,
                                                                      diagramMouseEvent.getModifiersEx()));
        return true;
    }
    return false;
  }

  public void hitTestDP(HitTest hitTest,
                        MRTransform transform,
                        Rectangle2D.Float diagramSpaceEnclosingRect,
                        boolean selectIfInside) {
    FormattedShape sourceShape =
      (FormattedShape)m_owner.getShape("srcWithershins");

    // When the label is absent or hidden, hitTest is left exactly as the caller passed it.
    if (sourceShape != null && sourceShape.isVisible()) {
      HitTest labelHit =
        sourceShape.hitTestDP(transform, diagramSpaceEnclosingRect,
                              selectIfInside);
      if (labelHit != null) {
        // Kind 1 keeps the label's own shape and where-hit value, so the label itself becomes the
        // hit shape.
        if (labelHit.getHowHit() == 1) {
          hitTest.m_shape = labelHit.getShape();
          hitTest.m_howHit = 1;
          hitTest.m_whereHit = labelHit.getWhereHit();
          return;
        } else {
          // any other hit on the label counts as a hit on the edge itself
          hitTest.m_shape = m_owner;
          hitTest.m_howHit = 3;
          hitTest.m_whereHit = -3;
          return;
        }
      }
    }
  }

}
