package oracle.bm.uml.propertydialog.partitioninstance;

import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.event.TransactionImmediateChangeEvent;
import oracle.bm.data.event.TransactionImmediateChangeListener;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMDeploymentProfileSelector;
import oracle.bm.uml.metamodel.MMMessagingAdapter;
import oracle.bm.uml.metamodel.MMPartitionInstance;

/**
 * Automatically creates deployment profile selectors for each present
 * messaging adapter in the partition of a partition instance.
 *
 * when the dialog is opened, we can get the current (transaction) element,
 * for which the partition property changes to the partition on which the
 * dialog was opened. before this moment, we should not create these profile
 * selectors!
 */
public class ProfileSelectorCreator
  implements TransactionImmediateChangeListener
{
  private IProjectCache m_cache;

  public ProfileSelectorCreator(IProjectCache cache)
  {
    m_cache = cache;
    // This registers on the transaction active at construction, and only for partition instance
    // changes.
    m_cache.getActiveTransaction().addImmediateChangeListener(MMPartitionInstance.ME$, this);
  }

  /**
   * Creates the deployment profile selectors once the partition property of
   * the partition instance is updated.
   */
  public void transactionChanged(TransactionImmediateChangeEvent event)
  {
    // we want to listen for updates of the partition property
    MetaProperty partit = MMPartitionInstance.PARTITION_REFERENCE;
    // Only updates of the partition reference count. Creation and other property edits are
    // ignored.
    if( event.isUpdate() && partit.equals(event.getUpdatedProperty()) )
    {
      // the element is the one that we're editing. just pass it along
      DataElement element = event.getElement();
      createDPSs(element);
    }
  }

  /**
   * Creates DPSs for a deployment partition instance.
   */
  public void createDPSs(DataElement element)
  {
    // Each new selector points back to this instance by this id.
    CID cid = element.getId();
  
    // since this is upon creation, this instance has not been assigned any
    // deployment profile selectors for its partition yet. thus, we need to
    // create new ones for each adapters in this partition.

    // create a selector for each messaging adapter in the partition
    List adapters = null;
    // An unresolved partition leaves adapters null, so no selectors are created.
    try
    {
      DataElement partit = m_cache.getReferencedElement(element,MMPartitionInstance.PARTITION_REFERENCE);
      adapters = m_cache.getReferencingElements(partit, MMMessagingAdapter.PARTITION_REFERENCE);
    }
    catch(UnresolvedElementException allowableUnresolved) {}

    if( adapters != null )
    {
      // This creates one selector per adapter. An empty list creates none.
      for( int i = adapters.size() - 1; i >= 0; i-- )
      {
        // The selector is created in the project cache and linked by id to its adapter and to the
        // instance.
        DataElement selector = m_cache.createDataElement(MMDeploymentProfileSelector.ME$);
        selector.setProperty(MMDeploymentProfileSelector.MESSAGING_ADAPTER_REFERENCE, ((DataElement) adapters.get(i)).getId());
        selector.setProperty(MMDeploymentProfileSelector.PARTITION_INSTANCE_REFERENCE, cid);
      }
    }
  }
  
}
