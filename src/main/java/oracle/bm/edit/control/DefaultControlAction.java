package oracle.bm.edit.control;

/** Default control action. This implements the {@link #hasAction}
 * method as always returning <code>true</code>.
 * An unconditional action should extend this class. A subclass
 * that overrides the {@link #doIt} method may have its instances
 * inserted into lists that discard no-action items.
 * @see #hasAction()
 */
public class DefaultControlAction implements ControlAction
{
  private final boolean m_hasAction;
  
  /** Package-private constructor.
   * @param hasAction Does an instance have an action?
   */
  DefaultControlAction (boolean hasAction)
  {
    // Outside this package, instances can only be created through the public constructor, so they
    // always report true.
    m_hasAction = hasAction;
  }
  
  /** Create the default action, which does have an action.
   */
  public DefaultControlAction()
  {
    this(true);
  }

  /**
   * Final, so a subclass cannot change the answer fixed at construction.
   */
  public final boolean hasAction()
  {
    return m_hasAction;
  }

  public void doIt() {}
}
