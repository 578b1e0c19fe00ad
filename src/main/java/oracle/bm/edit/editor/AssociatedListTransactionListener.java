package oracle.bm.edit.editor;

import oracle.bm.data.DataElement;
import oracle.bm.data.event.TransactionImmediateChangeEvent;
import oracle.bm.data.event.TransactionImmediateChangeListener;
import oracle.bm.meta.MetaProperty;

/**
 * Listens to model changes and amends the associated list
 * @see AssociatedList
 */
public final class AssociatedListTransactionListener
  implements TransactionImmediateChangeListener
{
  final AssociatedList list;

  /** Create a listener for the specified list.
   */
  public AssociatedListTransactionListener (AssociatedList list)
  {
    super();
    this.list = list;
  }


  /**
   * if the list has not been used yet, do not listen.
   * @param event transaction-changed.
   * @see oracle.bm.data.event.TransactionImmediateChangeListener#transactionChanged(oracle.bm.data.event.TransactionImmediateChangeEvent)
   */
  public void transactionChanged(TransactionImmediateChangeEvent event)
  {
    // Identity test against the shared empty placeholder. Until the list has been populated,
    // incremental updates are skipped.
    if (list.m_list == list.EMPTY_LIST)
    {
      return;
    }
    
    DataElement element = event.getElement();
    // Codes 0, 1 and 2 mean created, updated and deleted. Any other code is ignored.
    switch (event.getEventType())
    {
      case 0: // created
        list.elementCreated(element);
        break;
      case 1: // updated
        // The updated property is cast, so it must be a MetaProperty.
        list.elementUpdated(element, (MetaProperty)event.getUpdatedProperty());
         break;
      case 2: // deleted
        list.elementDeleted(element);
        
        break;
    }
  }
}
