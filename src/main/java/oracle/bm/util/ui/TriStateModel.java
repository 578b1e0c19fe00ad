package oracle.bm.util.ui;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.JToggleButton;

/**
 * Button model with a third state, BOTH_STATE, for "mixed" (e.g. several shapes that disagree).
 * A click goes UNSELECTED -> SELECTED -> BOTH -> UNSELECTED once the model has held BOTH_STATE,
 * and between UNSELECTED and SELECTED before that. isSelected() is true only in SELECTED_STATE.
 */
public class TriStateModel extends JToggleButton.ToggleButtonModel
{
  public static final class TriStateEnum
  {
    private final String m_name;

    private TriStateEnum(String name)
    {
      m_name = name;
    }

    public String toString()
    {
      return m_name;
    }
  }

  public static final TriStateEnum UNSELECTED_STATE = new TriStateEnum("unselected");
  public static final TriStateEnum SELECTED_STATE = new TriStateEnum("selected");
  public static final TriStateEnum BOTH_STATE = new TriStateEnum("both");

  private TriStateEnum m_state = UNSELECTED_STATE;
  private boolean m_bothReachable;

  public TriStateEnum getState()
  {
    return m_state;
  }

  public void setState(TriStateEnum state)
  {
    if (state == BOTH_STATE)
      m_bothReachable = true;
    m_state = state;
    super.setSelected(state == SELECTED_STATE);
    fireStateChanged();
  }

  /** The state a click moves to. */
  public TriStateEnum nextState()
  {
    if (m_state == UNSELECTED_STATE)
      return SELECTED_STATE;
    if (m_state == SELECTED_STATE && m_bothReachable)
      return BOTH_STATE;
    return UNSELECTED_STATE;
  }

  public void setSelected(boolean selected)
  {
    setState(selected ? SELECTED_STATE : UNSELECTED_STATE);
  }

  /** As in the toggle model, but a release steps through the three states. */
  public void setPressed(boolean pressed)
  {
    if (isPressed() == pressed || !isEnabled())
      return;
    if (!pressed && isArmed())
      setState(nextState());
    if (pressed)
      stateMask |= PRESSED;
    else
      stateMask &= ~PRESSED;
    fireStateChanged();
    if (!isPressed() && isArmed())
    {
      int modifiers = 0;
      if (EventQueue.getCurrentEvent() instanceof InputEvent)
        modifiers = ((InputEvent)EventQueue.getCurrentEvent()).getModifiersEx();
      fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand(),
                                          EventQueue.getMostRecentEventTime(), modifiers));
    }
  }
}
