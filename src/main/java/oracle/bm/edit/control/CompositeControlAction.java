package oracle.bm.edit.control;

/** A {@link ControlAction} comprising two actions.
 */
public class CompositeControlAction extends DefaultControlAction
{
  private ControlAction m_firstAction;
  private ControlAction m_secondAction;
  
  /** Create a composite action that will run <code>action1</code>
   * then <code>action2</code>.
   * @param action1 A non-<code>null</code> subaction.
   * @param action2 The other non-<code>null</code> subaction.
   */
  public CompositeControlAction (ControlAction action1, ControlAction action2)
  {
    // Both subactions are required, so doIt never runs into a null.
    if (action1 == null  ||  action2 == null)
      throw new IllegalArgumentException("Missing action");
    
    m_firstAction  = action1;
    m_secondAction = action2;
  }

  public void doIt()
  {
    // The first action always finishes before the second starts. If the first throws, the second
    // does not run.
    m_firstAction.doIt();
    m_secondAction.doIt();
  }
}
