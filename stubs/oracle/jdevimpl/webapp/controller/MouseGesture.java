// Stand-in for the host IDE's mouse gesture (event kind, buttons and modifier keys, click count); only the
// members this code base calls.
package oracle.jdevimpl.webapp.controller;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

public final class MouseGesture
{
  private static final int MASKS = InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK | InputEvent.BUTTON3_MASK
    | InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK | InputEvent.ALT_MASK | InputEvent.META_MASK;

  private final int m_id;
  private final int m_modifiers;
  private final int m_clickCount;

  private MouseGesture(int id, int modifiers, int clickCount)
  {
    m_id = id;
    m_modifiers = modifiers & MASKS;
    m_clickCount = clickCount;
  }

  /** id is a MouseEvent id (MOUSE_CLICKED ...), modifiers InputEvent's old-style masks. */
  public static MouseGesture getMouseGesture(int id, int modifiers, int clickCount)
  {
    return new MouseGesture(id, modifiers, clickCount);
  }

  public static MouseGesture getMouseGesture(MouseEvent e)
  {
    return new MouseGesture(e.getID(), e.getModifiers(), e.getClickCount());
  }

  public boolean equals(Object o)
  {
    return o instanceof MouseGesture && ((MouseGesture)o).m_id == m_id && ((MouseGesture)o).m_modifiers == m_modifiers
      && ((MouseGesture)o).m_clickCount == m_clickCount;
  }

  public int hashCode()
  {
    return (m_id * 31 + m_modifiers) * 31 + m_clickCount;
  }
}
