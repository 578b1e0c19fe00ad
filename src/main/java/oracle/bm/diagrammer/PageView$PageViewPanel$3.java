package oracle.bm.diagrammer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.MouseDragGestureRecognizer;
import java.awt.event.MouseEvent;

import oracle.bm.diagrammer.track.ModularTracker;
import oracle.bm.diagrammer.track.MoveTracker;

public final class PageView$PageViewPanel$3 extends MouseDragGestureRecognizer {

  /**
   * With focus and a MoveTracker on top, leaving the panel fires a drag gesture from the trigger
   * point. Auto-scrolling stops unless the pointer is still inside.
   */
  public void mouseExited(MouseEvent mouseevent)
    {
        boolean flag = false;
        ModularTracker tracker = ((DiagramView)panel.this$0).getStack().peek();
        if(!panel.hasFocus() || !(tracker instanceof MoveTracker))
        {
            events.clear();
            flag = true;
        } else
        {
            Dimension dimension = panel.getSize();
            // The bounds are in panel coordinates, the same as the event point.
            Rectangle rectangle = new Rectangle(0, 0, dimension.width, dimension.height);
            if(!rectangle.contains(mouseevent.getPoint()))
            {
                appendEvent(mouseevent);
                fireDragGestureRecognized(1, ((MouseEvent)getTriggerEvent()).getPoint());
                flag = true;
            }
        }
        if(flag)
            PageView.PageViewPanel.ra$m_dropTarget(panel).stopAutoScrolling();
    }

  /**
   * Auto-scrolling always stops here. With focus and an auto-scroll tracker, entering also records
   * whether horizontal scrolling is allowed.
   */
  public void mouseEntered(MouseEvent mouseevent)
    {
        boolean flag = false;
        ModularTracker tracker = ((DiagramView)panel.this$0).getStack().peek();
        if(!panel.hasFocus() || !tracker.isAutoScrollTracker())
        {
            events.clear();
            flag = true;
        } else
        {
            Dimension dimension = panel.getSize();
            Rectangle rectangle = new Rectangle(0, 0, dimension.width, dimension.height);
            if(!rectangle.contains(mouseevent.getPoint()))
            {
                appendEvent(mouseevent);
                fireDragGestureRecognized(1, ((MouseEvent)getTriggerEvent()).getPoint());
            }
            PageView.PageViewPanel.wa$m_allowHorizontalScroll(panel, tracker.isHorizontalAutoScrollTracker());
            flag = true;
        }
        if(flag)
            PageView.PageViewPanel.ra$m_dropTarget(panel).stopAutoScrolling();
    }

  /**
   * Auto-scrolling continues only while the drag stays within the auto-scroll extents. Outside
   * them, or without focus or an auto-scroll tracker, it stops.
   */
  public void mouseDragged(MouseEvent mouseevent)
    {
        boolean flag = false;
        ModularTracker tracker = ((DiagramView)panel.this$0).getStack().peek();
        if(!panel.hasFocus() || !tracker.isAutoScrollTracker())
        {
            // Discards the events recorded so far, so no gesture builds on them.
            events.clear();
            flag = true;
        } else
        {
            appendEvent(mouseevent);
            if(PageView.PageViewPanel.mav$dragOccuredInAutoScrollExtents(panel, mouseevent))
            {
                PageView.PageViewPanel.wa$m_allowHorizontalScroll(panel, tracker.isHorizontalAutoScrollTracker());
                PageView.PageViewPanel.ra$m_dropTarget(panel).startAutoScrolling(mouseevent.getPoint());
            } else
            {
                flag = true;
            }
        }
        if(flag)
            PageView.PageViewPanel.ra$m_dropTarget(panel).stopAutoScrolling();
    }

  /**
   * Releasing the button ends auto-scrolling whatever tracker is on top.
   */
  public void mouseReleased(MouseEvent mouseevent)
    {
        PageView.PageViewPanel.ra$m_dropTarget(panel).stopAutoScrolling();
    }
    final PageView.PageViewPanel panel;

    public PageView$PageViewPanel$3(PageView.PageViewPanel panel, DragSource dragsource, Component component, int i, DragGestureListener draggesturelistener)
    {
        super(dragsource, component, i, draggesturelistener);
        this.panel = panel;
    }
}
