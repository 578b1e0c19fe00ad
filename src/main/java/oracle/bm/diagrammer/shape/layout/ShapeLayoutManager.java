package oracle.bm.diagrammer.shape.layout;

import java.awt.geom.Rectangle2D;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRTransform;

/**
 * Places the named child shapes (name, compartments, labels) of a top-level shape and draws
 * what the layout adds (outline, separators).
 */
public interface ShapeLayoutManager
{
  void addShape(DiagramShape shape, String name);

  void removeShape(String name);

  DiagramShape getShape(String name);

  /** Gives the owner and its children their default sizes, then lays them out. */
  void defaultLayout();

  /** Places the children inside the owner's current extent. */
  void layoutContents();

  void draw(DrawingContext dc);

  void drawAsThumbnail(DrawingContext dc);

  void drawGrabBars(DrawingContext dc);

  /** Refines hitTest (already a hit on the owner) with what the layout owns; rect in display points. */
  void hitTestDP(HitTest hitTest, MRTransform transform, Rectangle2D.Float rect, boolean checkInternal);

  boolean onMouseDown(DiagramMouseEvent event, HitTest hitTest) throws Exception;

  boolean onMouseUp(DiagramMouseEvent event, HitTest hitTest) throws Exception;

  void processEvent(DiagramTrackerEvent event) throws Exception;

  /** Writes what restores this layout into map. */
  void storeLayout(InfoMap map);

  ActionStep getResizeActionStep();
}
