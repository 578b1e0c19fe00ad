package oracle.bm.edit.control;

/** Something a control does, such as taking the focus after a failed check. */
public interface ControlAction
{
  /** The action that does nothing. */
  ControlAction NULL = new DefaultControlAction(false);

  /** Whether the action does anything. */
  boolean hasAction();

  void doIt();
}
