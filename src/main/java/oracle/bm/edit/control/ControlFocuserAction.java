package oracle.bm.edit.control;

/** Simple {@link ControlAction} that gives keyboard focus to a {@link Control}
 * when it runs.
 */
public class ControlFocuserAction extends DefaultControlAction
{
  private Control m_control;
  
  /** Create an action that gives focus to a control.
   * @param control The controller whose {@link Control#getUIComponent()}
   * component will implement {@link Component#requestFocus()}
   * when this action's {@link #doIt()} method is run.
   */
  public ControlFocuserAction (Control control)
  {
    // Null is rejected here so that doIt cannot fail later, far from where the action was built.
    if (control == null)
      throw new IllegalArgumentException("Control must not be null");
    
    m_control = control;
  }
  
  /** Give focus to the control.
   */
  public void doIt()
  {
    // The component is fetched each time the action runs, so focus goes to whatever component the
    // control returns at that moment.
    m_control.getUIComponent().requestFocus();
  }
}
