/*
 * Handles diagram input for a view whose document may be read-only. Popup triggers go to the view
 * and are always consumed, and a multi-click on a shape sends IdeAction 56 to the diagram's
 * application context. Before a drag gesture, mouse press or key press, it tries to make the
 * document's node URL writable. On success the event is sent again through the view's
 * TrackerStack; otherwise the inherited ModularTracker handling runs.
 */
package oracle.bm.diagrammer.track;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramDragGestureEvent;
import oracle.bm.diagrammer.event.DiagramInputEvent;
import oracle.bm.diagrammer.event.DiagramKeyEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.util.cursor.CursorConstants;
import oracle.ide.controller.IdeAction;
import oracle.ide.net.URLFileSystem;

public class RestrictedTracker
  extends ModularTracker
  implements CursorConstants
{

  public
    RestrictedTracker(TrackerStack stack)
  {
    super(stack);
  }

  public void processEvent(DiagramMouseEvent e)
    throws Exception
  { 
    if ( e.isPopupTrigger() )
    {
      e.getView().onPopupTrigger(e);
      // The event is consumed even when the popup handler left it unconsumed.
      if ( !e.isConsumed() )
        e.consume();
    }
    else if ( !e.isConsumed() )
    {
      super.processEvent(e);
    }
  }

  public void mouseClicked(DiagramMouseEvent e)
    throws Exception
  {
    if ( e.getClickCount() > 1 )
    {
      HitTest ht = 
        e.getHitTest(e.getView().getFontReadable());
      // Hits of kind -3, and hits that carry no shape, send nothing.
      if ( ht.getHowHit() != -3 )
      {
        DiagramShape shape = ht.getShape();
        if ( shape != null )
        {
          shape.getDiagram().getApplicationContext().handleEvent(IdeAction.find(56));
        }
      }
    }
  }

  public int getCurrentCursor(DiagramMouseEvent e)
  {
    DiagramView view = e.getView();
    HitTest hitTest = e.getHitTest(view.getFontReadable());
    // Returns 0 when the pointer is over a shape and -1 otherwise.
    if (hitTest.getShape() != null)
      return 0;
    else
      return -1;
  }

  /**
   * Tries to make the document writable.
   * @return whether the document could be made writable
   */
  private boolean checkOutIfPossible(DiagramInputEvent e)
  {
    // The boolean from URLFileSystem.setReadOnly(url, false) is taken as whether clearing the
    // read-only flag succeeded.
    return URLFileSystem.setReadOnly(e.getView().getDoc().getApplicationContext().getContext().getNode()
        .getURL(), false);
  }

  public void processEvent(DiagramDragGestureEvent e)
    throws Exception
  {
    if ( checkOutIfPossible(e) )
    {
      e.getView().getStack().processEvent(e);
    }
    else
    {
      super.processEvent(e);
    }
  }

  public void mousePressed(DiagramMouseEvent e)
    throws Exception
  {
    if ( checkOutIfPossible(e) )
    {
      e.getView().getStack().processEvent(e);
    }
    else
    {
      super.mousePressed(e);
    }
  }

   public void keyPressed(DiagramKeyEvent e)
    throws Exception
  {
    if ( checkOutIfPossible(e) )
    {
      e.getView().getStack().processEvent(e);
    }
    else
    {
      super.keyPressed(e);
    }
  }

}
