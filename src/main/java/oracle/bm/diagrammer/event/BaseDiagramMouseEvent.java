/*
 * Wraps an AWT mouse event so diagram code can read it in logical coordinates and run hit tests
 * against shapes. Coordinate, hit-test and consumption work is handed to a DiagramEventHelper,
 * which is built from the view and the device-space point. The event always reports itself as a
 * plain mouse event, not drag-and-drop. It uses the mouse point to push trackers onto a
 * TrackerStack: a selection rectangle from diagramHit, a move tracker from invokeDrag, and a shape
 * proxy tracker from dealWithSingleSelection.
 */
package oracle.bm.diagrammer.event;

import java.awt.Point;
import java.awt.dnd.DragSourceContext;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.ShapeTool;
import oracle.bm.diagrammer.track.MoveTracker;
import oracle.bm.diagrammer.track.RectangularTracker;
import oracle.bm.diagrammer.track.ShapeProxyTracker;
import oracle.bm.diagrammer.track.TrackerStack;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRViewportTransform;

public class BaseDiagramMouseEvent extends MouseEvent
  implements DiagramMouseEvent
{
  /**
   * Holds the view and the device point, and every coordinate, hit-test and consume call below is
   * forwarded to it, so consumption state is kept here.
   */
  private DiagramEventHelper m_helper;

  public BaseDiagramMouseEvent(MouseEvent e, DiagramView view)
  {
    // The timestamp is taken when the wrapper is built, not copied from e. The button is passed
    // through so that getButton matches the source event.
    super(e.getComponent(), 
          e.getID(), 
          System.currentTimeMillis(),
          e.getModifiersEx(),
          e.getX(),
          e.getY(),
          e.getClickCount(),
          e.isPopupTrigger(),
          e.getButton());

    m_helper = new DiagramEventHelper(view, new Point2D.Float(this.getX(),this.getY()));
  }
  
  @Override
  public DiagramView getView()
  {
    return m_helper.getView();
  }

  @Override
  public MRViewportTransform getMouseTransform(boolean uncensored)
  {
    return m_helper.getMouseTransform(uncensored);
  }

  /**
   * These are fixed answers for a plain mouse event: not a drag or drop, no drag source context
   * (null) and no gesture modifiers (0).
   */
  @Override
  public boolean isDragDropEvent()
  {
    return false;
  }

  public boolean isDragSourceEvent()
  {
    return false;
  }

  public boolean isDropTargetEvent()
  {
    return false;
  }

  public DragSourceContext getDragSourceContext()
  {
    return null;
  }

  public int getDragSourceGestureModifiers()
  {
    return 0;
  }

  public Point2D.Float getPointLP(Point2D.Float out,boolean uncensored)
  {
    return m_helper.getPointLP(out, uncensored);
  }

  public float getXLP(boolean uncensored)
  {
    return m_helper.getXLP(uncensored);
  }

  public float getYLP(boolean uncensored)
  {
    return m_helper.getYLP(uncensored);
  }

  public HitTest getHitTest(boolean uncensored)
  {
    return m_helper.getHitTest(uncensored);
  }

  public HitTest getHitTest(RegisteredShape registeredShape, boolean uncensored)
  {
    return m_helper.getHitTest(registeredShape, uncensored);
  }

  public HitTest getHitTest(ShapeSet shapeSet, boolean uncensored)
  {
    // The helper's overload takes the flag before the shape set, so the arguments are reordered
    // here.
    return m_helper.getHitTest(uncensored, shapeSet);
  }

  public HitTest getHitTest(RegisteredShape registeredShape, ShapeSet elementSet, boolean uncensored)
  {
    return m_helper.getHitTest(registeredShape, elementSet, uncensored);
  }

  @Override
  public void setHitTest(HitTest hitTest)
  {
    m_helper.setHitTest(hitTest);
  }

  /**
   * Records consumption in the helper instead of calling MouseEvent.consume. AWT consumption has
   * its own pair of methods below.
   */
  @Override
  public void consume()
  {
    m_helper.consume();
  }

  @Override
  public boolean isConsumed()
  {
    return m_helper.isConsumed();
  }

  @Override
  public void consumeAWTEvent()
  {
    m_helper.consumeAWTEvent();
  }

  @Override
  public boolean isConsumedAWTEvent()
  {
    return m_helper.isConsumedAWTEvent();
  }

  @Override
  public void diagramHit(TrackerStack trackerStack)
    throws Exception
  {
    Point point = getPoint();
    // Starts a zero-width, zero-height rectangle of type SELECTION_TRACKER at the mouse point in
    // device pixels.
    RectangularTracker tracker = new RectangularTracker(trackerStack, true, point.x, point.y, 0.0F, 0.0F, RectangularTracker.SELECTION_TRACKER, 12);
    trackerStack.push(tracker);
  }

  @Override
  public void invokeDrag(TrackerStack trackerStack,
                         ShapeSet selectionSet, 
                         boolean isDraggingSelection)
    throws Exception
  {
    // Hit-tests with the view's font-readable flag as the uncensored argument. The hit element and
    // its container become the subject of the move.
    HitTest hitTest = getHitTest(this.getView().getFontReadable());
    MoveTracker moveTracker = new MoveTracker(trackerStack,
                                              isDraggingSelection,
                                              hitTest.getElementContainer(),
                                              hitTest.getElement(),
                                              getX(), getY(),
                                              selectionSet,
                                              getModifiersEx());
    // A tracker with nothing to move is dropped, which leaves the stack unchanged.
    if (!moveTracker.isEmpty())
      trackerStack.push(moveTracker);
  }

  @Override
  public boolean dealWithSingleSelection(TrackerStack trackerStack,
                                         DiagramElement element,
                                         boolean uncensored)
    throws Exception
  {
    // Throws ClassCastException if the element is not a ShapeTool.
    ShapeTool tool = (ShapeTool) element;
    // let event trickle down to shapeProxyTracker:
    ShapeProxyTracker tracker = new ShapeProxyTracker(trackerStack, tool);
    // The tracker is pushed before the press is replayed into it, so it is already on the stack
    // while it handles this event.
    trackerStack.push(tracker);
    tracker.mousePressed(this);
    
    boolean isConsumed = this.isConsumed();
    // If the tool left the event unconsumed, the tracker is aborted and false is returned to
    // report that the press was not handled.
    if (!isConsumed)
    {
      tracker.abort();
    }
    return isConsumed;
  }
  
  public String toString()
  {
    // Builds debug text showing device (DP) and logical (LP) positions. Building it runs a hit
    // test with uncensored set to true, while the LP coordinates use false.
    StringBuffer s = new StringBuffer("DiagramMouseEvent[");
    s.append("id=");
    s.append(this.getID());
    s.append(";clickCount=");
    s.append(this.getClickCount());
    s.append(";modifiers=");
    s.append(this.getModifiers());
    s.append(";DP position=");
    s.append(this.getX());
    s.append(',');
    s.append(this.getY());
    s.append(";LP position=");
    s.append(this.getXLP(false));
    s.append(',');
    s.append(this.getYLP(false));
    s.append(";hitTest=");
    s.append(this.getHitTest(true));
    s.append(";isConsumed=");
    s.append(this.isConsumed());
    s.append(']');
    return s.toString();
  }
}
