/*
 * Wraps an AWT drag gesture and the view it was recognized on so that trackers can handle it as a
 * diagram input event. It keeps two separate flags, one for the diagram event and one for the AWT
 * event, and setting either has no effect on the other.
 */
package oracle.bm.diagrammer.event;

import java.awt.dnd.DragGestureEvent;

import oracle.bm.diagrammer.DiagramView;

/**
 * A drag gesture recognized on a view; trackers may start a drag from it.
 */
public class DiagramDragGestureEvent implements DiagramInputEvent
{
  private final DragGestureEvent m_event;
  private final DiagramView m_view;
  private boolean m_consumed;
  private boolean m_consumeAWT;

  public DiagramDragGestureEvent(DragGestureEvent e, DiagramView view)
  {
    m_event = e;
    m_view = view;
  }

  public DragGestureEvent getDragGestureEvent()
  {
    return m_event;
  }

  public DiagramView getView()
  {
    return m_view;
  }

  public int getModifiersEx()
  {
    // Modifier keys come from the mouse event that triggered the gesture, not from the gesture
    // itself.
    return m_event.getTriggerEvent().getModifiersEx();
  }

  public void consume()
  {
    // Unlike DiagramEventHelper.consume, calling this more than once does not throw.
    m_consumed = true;
  }

  public boolean isConsumed()
  {
    return m_consumed;
  }

  public void consumeAWTEvent()
  {
    m_consumeAWT = true;
  }

  public boolean isConsumedAWTEvent()
  {
    return m_consumeAWT;
  }
}
