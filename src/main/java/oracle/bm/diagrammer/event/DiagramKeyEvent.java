/*
 * Wraps an AWT key event for a diagram view, copying its time, modifiers, key code and char. It
 * tracks diagram consumption and AWT consumption as two separate flags.
 */
package oracle.bm.diagrammer.event;

import java.awt.event.KeyEvent;

import oracle.bm.diagrammer.DiagramView;

public class DiagramKeyEvent extends KeyEvent
  implements DiagramInputEvent
{
  private final DiagramView m_view;
  /**
   * Shadows AWT's consumed flag: consume and isConsumed below work only on these fields.
   */
  private boolean m_consumed;
  private boolean m_consumeAWT;

  public DiagramKeyEvent(KeyEvent e, DiagramView view)
  {
    super(e.getComponent(),
          e.getID(),
          e.getWhen(),
          e.getModifiersEx(),
          e.getKeyCode(),
          e.getKeyChar());
    m_view = view;
  }

  public DiagramView getView()
  {
    return m_view;
  }

  public void consume()
  {
    // Consuming twice throws IllegalStateException, so a handler must check isConsumed first when
    // another handler may already have claimed the key.
    if (m_consumed)
      throw new IllegalStateException("This event has allready been consumed. What are you on?");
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

  public String toString()
  {
    StringBuffer s = new StringBuffer("DiagramKeyEvent[");
    s.append("component=");
    s.append(this.getComponent());
    s.append(";id=");
    s.append(this.getID());
    s.append(";modifiers=");
    s.append(this.getModifiers());
    s.append(";Key Code=");
    s.append(this.getKeyCode());
    s.append(";Key Char=");
    s.append(this.getKeyChar());
    s.append(";isConsumed=");
    s.append(this.isConsumed());
    s.append(']');

    return s.toString();
  }

}
