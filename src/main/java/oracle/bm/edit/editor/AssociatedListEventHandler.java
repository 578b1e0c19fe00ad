package oracle.bm.edit.editor;

import oracle.bm.util.listener.AEventingHandler;

/** Subclass of AEventingHandler that handles list events.
 * <p>
 * This implementation delivers the ListEvent to the IListListener
 * passed as the first parameter.
 * @see oracle.bm.util.listener.AEventingHandler
 */
public final class AssociatedListEventHandler extends AEventingHandler
{
  final AssociatedList list;
  
  /** Create a list change handler.
   * @param list The list whose change event will be handled.
   * @param listenerType The interface type of the list listener.
   */
  public AssociatedListEventHandler (AssociatedList list, Class listenerType)
  {
    // fireEvent casts both arguments, so listeners must implement IListListener and events must be
    // ListEvent objects. Otherwise a ClassCastException is thrown.
    super(listenerType);
    this.list = list;
  }


  /** Deliver a list event to an IListListener.
   * @param listener An IListListener.
   * @param event The event to deliver.
   * @see oracle.bm.util.listener.AEventingHandler#fireEvent(Object,Object)
   */
  public void fireEvent(Object listener, Object event)
  {
    ((IListListener) listener).listChanged((ListEvent) event);
  }
}
