package oracle.bm.diagrammer.track;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import oracle.bm.diagrammer.event.DiagramDragGestureEvent;
import oracle.bm.diagrammer.event.DiagramKeyEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.render.DrawingContext;

/**
 * One layer of a view's TrackerStack. The stack hands each input event to its trackers from the
 * top down until one consumes it; processEvent splits mouse and key events into the handler
 * methods below, which do nothing here. A tracker leaves the stack through end() or abort().
 */
public abstract class ModularTracker
{
  /** Modifier that adds to (toggles within) the selection instead of replacing it. */
  public static final int ADD_TO_LIST_MODIFIER = InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK;
  /** Modifier that keeps a line segment horizontal or vertical. */
  public static final int SNAP_TO_LINE_MODIFIER = InputEvent.SHIFT_DOWN_MASK;

  private final TrackerStack m_stack;
  protected int m_nTrackerMode;
  protected int m_nTrackerState;
  protected Point2D.Float m_ptTrack = new Point2D.Float();
  protected Point2D.Float m_ptTrackLast = new Point2D.Float();

  public ModularTracker(TrackerStack stack)
  {
    m_stack = stack;
  }

  public TrackerStack getStack()
  {
    return m_stack;
  }

  public void processEvent(DiagramMouseEvent e) throws Exception
  {
    switch (e.getID())
    {
      case MouseEvent.MOUSE_PRESSED: mousePressed(e); break;
      case MouseEvent.MOUSE_RELEASED: mouseReleased(e); break;
      case MouseEvent.MOUSE_CLICKED: mouseClicked(e); break;
      case MouseEvent.MOUSE_DRAGGED: mouseDragged(e); break;
      case MouseEvent.MOUSE_MOVED: mouseMoved(e); break;
      case MouseEvent.MOUSE_ENTERED: mouseEntered(e); break;
      case MouseEvent.MOUSE_EXITED: mouseExited(e); break;
    }
  }

  public void processEvent(DiagramKeyEvent e) throws Exception
  {
    switch (e.getID())
    {
      case KeyEvent.KEY_PRESSED: keyPressed(e); break;
      case KeyEvent.KEY_RELEASED: keyReleased(e); break;
      case KeyEvent.KEY_TYPED: keyTyped(e); break;
    }
  }

  public void processEvent(DiagramTrackerEvent e) throws Exception
  {
  }

  public void processEvent(DiagramDragGestureEvent e) throws Exception
  {
  }

  public void mousePressed(DiagramMouseEvent e) throws Exception { }
  public void mouseReleased(DiagramMouseEvent e) throws Exception { }
  public void mouseClicked(DiagramMouseEvent e) throws Exception { }
  public void mouseDragged(DiagramMouseEvent e) throws Exception { }
  public void mouseMoved(DiagramMouseEvent e) throws Exception { }
  public void mouseEntered(DiagramMouseEvent e) throws Exception { }
  public void mouseExited(DiagramMouseEvent e) throws Exception { }
  public void keyTyped(DiagramKeyEvent e) throws Exception { }
  public void keyReleased(DiagramKeyEvent e) throws Exception { }

  /** Escape aborts the top tracker, unless it is one of the stack's base. */
  public void keyPressed(DiagramKeyEvent e) throws Exception
  {
    if (e.getKeyCode() == KeyEvent.VK_ESCAPE && getStack().peek() == this && getStack().isAboveBase(this))
    {
      abort();
      e.consume();
    }
  }

  /** A java.awt.Cursor type, or -1 to leave the choice to the trackers below. */
  public int getCurrentCursor(DiagramMouseEvent e)
  {
    return -1;
  }

  /** Draws the tracker's feedback over the diagram, in logical points. */
  public void draw(DrawingContext dc)
  {
  }

  /** Leaves the stack with no result. */
  public void end() throws Exception
  {
    getStack().safePop(this, null);
  }

  public void abort() throws Exception
  {
    getStack().safePop(this, null);
  }

  public boolean isAutoScrollTracker()
  {
    return true;
  }

  public boolean isHorizontalAutoScrollTracker()
  {
    return true;
  }
}
