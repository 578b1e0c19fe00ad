package oracle.bm.edit.control;

/** Offers an action for a context object, such as the property and element to select when a
 * dialog opens. */
public interface ContextHandler
{
  /** @return the action for the context, or {@link ControlAction#NULL} */
  ControlAction canHandle(Object context);
}
