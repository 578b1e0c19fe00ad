/*
 * Contract for diagram mouse events. It covers coordinates in device and logical space, hit tests,
 * drag-and-drop queries and two consumption flags. It also has three operations that push trackers
 * onto a TrackerStack in response to the event.
 */
package oracle.bm.diagrammer.event;

import java.awt.dnd.DragSourceContext;
import java.awt.geom.Point2D;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.track.TrackerStack;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRViewportTransform;

public interface DiagramMouseEvent extends DiagramCursorEvent
{
  public DiagramView getView();
  /**
   * BaseDiagramMouseEvent passes the uncensored flag here, and on the LP and hit-test methods,
   * unchanged to its helper.
   */
  public MRViewportTransform getMouseTransform(boolean uncensored);

  // calls are equivalent to instanceof
  public boolean isDragDropEvent();
  public boolean isDragSourceEvent();
  public boolean isDropTargetEvent();

  public DragSourceContext getDragSourceContext();

  public int getDragSourceGestureModifiers();

  public Point2D.Float getPointLP(Point2D.Float out, boolean uncensored);
  public float getXLP(boolean uncensored);
  public float getYLP(boolean uncensored);
  public int getX();
  public int getY();

  public void consume();
  public boolean isConsumed();
  public void consumeAWTEvent();
  public boolean isConsumedAWTEvent();
  public boolean isPopupTrigger();
  public int getID();
  public int getClickCount();
  public int getButton();
  
  public void diagramHit(TrackerStack trackerStack)
    throws Exception;

  public void invokeDrag(TrackerStack trackerStack, 
                         ShapeSet selectionSet,
                         boolean isDraggingSelection)
    throws Exception;

  /**
   * In BaseDiagramMouseEvent this returns true only when the pushed tracker consumed the event,
   * and the tracker is aborted otherwise.
   */
  public boolean dealWithSingleSelection(TrackerStack trackerStack, DiagramElement element, boolean uncensored)
    throws Exception;
}
