package oracle.bm.edit.control;

/** Exception thrown to report a violation of validation rules.
 */
public class ControlValidationException extends Exception
{
  private String        m_helpId;
  private ControlAction m_action;
  
  /** Construct an exception,
   * @param message An internationalised message describing the error.
   * @param cause The source of the error. This value may be <code>null</code>.
   * @param helpId An optional help topic identifier describing the error.
   * The value may be <code>null</code>.
   * @param action An action to be run if the validation requirement is violated.
   * The action may directly or indirectly set the focus onto the control associated
   * with the validation failure.
   */
  public ControlValidationException (String message, Throwable cause, String helpId, ControlAction action)
  {
    super(message, cause);
    // This check can only run after super, which must come first. A null action is still rejected,
    // so doAction never runs into a null.
    if (action == null)
      throw new IllegalArgumentException("action must not be null");
    
    m_helpId = helpId;
    m_action = action;
  }
  
  /** Return the associated help identifier.
   * @return The value passed into the contstructor.
   */
  public String getHelpId()
  {
    return m_helpId;
  }
  
  /** Add an action that will occur before this exception's action
   * when doAction is run.
   * @param action The action.
   * @see #doAction()
   */
  public void previousAction (ControlAction action)
  {
    // Wraps the current action so the new one runs first. Calls with A then B run B, then A, then
    // the original action. A null argument makes CompositeControlAction throw
    // IllegalArgumentException.
    m_action = new CompositeControlAction(action, m_action);
  }
  
  /** Perform the validation failure action. The designed action for
   * this is to draw focus to the relevant field.
   */
  public void doAction()
  {
    m_action.doIt();
  }
}
