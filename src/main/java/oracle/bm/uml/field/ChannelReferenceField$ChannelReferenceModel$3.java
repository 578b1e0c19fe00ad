package oracle.bm.uml.field;

import oracle.bm.data.event.TransactionImmediateChangeEvent;
import oracle.bm.data.event.TransactionImmediateChangeListener;
import oracle.bm.uml.metamodel.MMChannel;

public final class ChannelReferenceField$ChannelReferenceModel$3 implements TransactionImmediateChangeListener
{
  /**
   * Nothing happens while the editor has no element.
   */
  public void transactionChanged(TransactionImmediateChangeEvent event)
  {
    if (!ChannelReferenceField.ChannelReferenceModel.ra$m_editor(this.model).hasElement())
      return;
    // Any event that is not an update always refreshes. Updates refresh only when the channel's
    // partition reference or direction changed.
    boolean refreshLists = true;
    if (event.isUpdate())
    {
      Object changedProperty = event.getUpdatedProperty();
      if (!MMChannel.PARTITION_REFERENCE.equals(changedProperty) && !MMChannel.DIRECTION.equals(changedProperty))
        refreshLists = false;
    }
    if (refreshLists)
    {
      // The list is refetched before mav$valueChanged is called, the same order as the element
      // listener.
      ChannelReferenceField.ChannelReferenceModel.mav$fetchList(this.model);
      ChannelReferenceField.ChannelReferenceModel.mav$valueChanged(this.model);
    }
  }
  
  public ChannelReferenceField$ChannelReferenceModel$3(ChannelReferenceField.ChannelReferenceModel model)
  {
    this.model = model;
  }
  
  final ChannelReferenceField.ChannelReferenceModel model;
}
