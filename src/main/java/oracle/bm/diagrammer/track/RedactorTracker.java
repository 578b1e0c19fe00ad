package oracle.bm.diagrammer.track;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.event.DiagramMouseEvent;

/**
 * In-place editing of one element's text. While it is on top of the stack, commands that would
 * change the selection or the clipboard stay disabled. A press outside the element ends it.
 */
public class RedactorTracker extends ModularTracker
{
  private final DiagramElement m_element;
  private final Rectangle m_boundsDP;

  public RedactorTracker(TrackerStack stack, DiagramView view, DiagramElement element, boolean selectAll)
  {
    super(stack);
    m_element = element;
    Rectangle2D.Float r = element.getExtent(new Rectangle2D.Float());
    view.getTransform().LPtoDP(r);
    m_boundsDP = r.getBounds();
  }

  public DiagramElement getElement()
  {
    return m_element;
  }

  /** False when the element is too small to be edited in place. */
  public boolean isValid()
  {
    return m_boundsDP.width > 2 && m_boundsDP.height > 2;
  }

  public void processEvent(DiagramMouseEvent e) throws Exception
  {
    if (e.getID() == MouseEvent.MOUSE_PRESSED && !m_boundsDP.contains(e.getX(), e.getY()))
      end();
    else
      super.processEvent(e);
  }

  public boolean isAutoScrollTracker()
  {
    return false;
  }
}
