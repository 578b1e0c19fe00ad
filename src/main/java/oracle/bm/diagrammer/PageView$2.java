package oracle.bm.diagrammer;

import java.awt.Component;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;

/**
 * Drop target for the page view, whose own drop handling goes to the main panel.
 */
public final class PageView$2 extends DropTarget {

  /**
   * Forwards every drop to the main panel instead of the listener given to the constructor.
   */
  public void drop(DropTargetDropEvent e)
    {
        pageView.m_pnMainPanel.drop(e);
    }
  final PageView pageView;
  public PageView$2(PageView _pg, Component component, DropTargetListener droptargetlistener)
  {
    super(component, droptargetlistener);
    pageView = _pg;
  }
}
