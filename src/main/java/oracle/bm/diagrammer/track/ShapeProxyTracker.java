package oracle.bm.diagrammer.track;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramKeyEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.ShapeTool;
import oracle.bm.render.DrawingContext;

public class ShapeProxyTracker
    extends ModularTracker
{
  private ShapeTool m_shape;

  /**
   * Creates a ShapeProxyTracker that forms a layer above the
   * top of the specified TrackerStack to proxy the processing
   * of DiagramTrackerEvent instances to the specified ShapeTool.
   * The ShapeProxyTracker passes only DiagramTrackerEvents of the
   * active state to the ShapeTool so other event processing will
   * not interfere with the ShapeTool. The ShapeProxyTracker aborts
   * itself when the ShapeTool consumes the event.
   */
  public ShapeProxyTracker(TrackerStack stack,
                           ShapeTool shape)
  {
    super(stack);
    m_shape = shape;
  }
  public void draw(DrawingContext dc)
  {
  }

  public void end()
    throws Exception
  {
    // The tracker will be removed from the stack even
    // when it is not the top tracker.
    getStack().safePop(this, null);
  }

  public void abort()
    throws Exception
  {
    // The tracker will be removed from the stack even
    // when it is not the top tracker.
    getStack().safePop(this, null);
  }

  /**
   * Only allow ShapeTool to process DiagramTrackerEvents of the active state.
   */
  public void processEvent(DiagramTrackerEvent e)
      throws Exception
  {
    // Abort self if the shape tool's element has been deleted.
    if ( m_shape.getPrimaryElement() == null )
    {
      abort();
      return;
    }

    // Only events in state 1 reach the shape tool; all others are dropped here.
    if (e.getState() == 1)
    {
      m_shape.processEvent(e);
      // If the event is consumed, then the ShapeTool
      // has finished processing and the proxy tracker
      // should be aborted.
      if (e.isConsumed())
      {
        abort();
      }
    }
  }

  /**
   * Forward events to the shape tool's onMouse* methods and to critical tracker operations.
   */
  public void processEvent(DiagramMouseEvent e)
      throws Exception
  {
    // A deleted element ends the proxy before any mouse handling is dispatched.
    if ( m_shape.getPrimaryElement() == null )
    {
      abort();
      return;
    }
    super.processEvent(e);
  }

  public void mousePressed(DiagramMouseEvent e)
      throws Exception
  {
    HitTest ht = 
      e.getHitTest(e.getView().getFontReadable());

    // Presses on the tool's own shape, presses with how-hit 12, and how-hit 3 on a
    // connection-point tool go to the tool. Any other press aborts the proxy so the trackers below
    // handle what follows.
    boolean hitMine = 
       (ht.getHowHit() != -3) && 
       (ht.getShape() == m_shape);
  
    boolean popup = 
       (ht.getHowHit() == 12);

    if (hitMine || popup ||
        ((ht.getHowHit() == 3) && m_shape.isConnectionPoint()))
    {
      // The event is consumed only when onMouseDown reports handling it. The proxy stays on the
      // stack either way, unlike after a handled release or click.
      if (m_shape.onMouseDown(e))
      {
        if ( !e.isConsumed() )
          e.consume();
      }
    } else {
      // Whatever happened cannot have any relationship to my shape,
      // so let the real tracker deal with it.
      abort();
    }
  }

  public void mouseReleased(DiagramMouseEvent e)
      throws Exception
  {
    // A handled release ends the proxy; an unhandled one leaves it on the stack.
    if (m_shape.onMouseUp(e))
    {
      if ( !e.isConsumed() )
        e.consume();
      // The shape handled the event.
      abort();
    }
  }

  public void mouseClicked(DiagramMouseEvent e)
      throws Exception
  {
    if (m_shape.onMouseClicked(e))
    {
      if ( !e.isConsumed() )
        e.consume();
      // The shape handled the event.
      abort();
    }
   }

  /**
   * Key events are ignored while the proxy is active.
   */
  public void keyTyped(DiagramKeyEvent e)
      throws Exception
  {

  }

  public void keyPressed(DiagramKeyEvent e)
      throws Exception
  {

  }

  public void keyReleased(DiagramKeyEvent e)
      throws Exception
  {

  }

  public int getCurrentCursor(DiagramMouseEvent e)
  {
    DiagramView view = e.getView();
    HitTest hitTest = e.getHitTest(view.getFontReadable());

    // Walk up a shape being dragged to find the parent
    // top level shape. If the most encompassing nested
    // shape is not my shape, then use a default cursor.
    // Walk up is needed to properly check if my shape
    // was picked for a drag gesture.
    DiagramShape shape = hitTest.getShape();
    while (shape != null && !shape.isTopLevelShape())
    {
      shape = shape.getParentNode();
    }

    // A miss uses the default cursor even if the walk found a shape. A data slot outside the
    // tool's shape gets cursor 2, and any other foreign hit gets the default.
    if (hitTest.getHowHit() == -3)
    {
      return super.getCurrentCursor(e);
    } else if (shape != m_shape)
    {
      DiagramElement element = hitTest.getElement();

      if ((element != null) && (element.isDataSlot()))
      {
          return 2;
      } else {
          return super.getCurrentCursor(e);
      }
    } else
    {
      // Otherwise get the cursor from my shape.
      return m_shape.getCursor(hitTest.getHowHit(), hitTest.getWhereHit());
    }
  }

  public boolean isAutoScrollTracker()
   {
     return false;
   }
}
