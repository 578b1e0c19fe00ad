package oracle.bm.edit.editor;

/** 
 * Listens to property-property association changes and
 * reshreshes the list.
 * @see AssociatedList
 */
public final class AssociatedListElementListener implements IElementListener
{
  final AssociatedList list;

  /** Create a listener for the specified list.
   */
  public AssociatedListElementListener (AssociatedList list)
  {
    super();
    this.list = list;
  }


  /** Delegate to list.
   * @param event Element update event.
   * @see oracle.bm.edit.editor.IElementListener#elementChanged(ElementEvent)
   */
  public void elementChanged(ElementEvent event)
  {
    // Any element event, whatever it contains, triggers a full refresh of the list.
    list.refreshList();
  }
}
