package oracle.bm.uml.field;

import oracle.bm.edit.editor.IPropertyUpdateListener;
import oracle.bm.edit.editor.PropertyUpdateEvent;

public final class ChannelReferenceField$ChannelReferenceModel$2 implements IPropertyUpdateListener
{
  /**
   * Only value changes are passed on. The list is not refetched here, unlike the element listener.
   */
  public void propertyUpdated(PropertyUpdateEvent event)
  {
    if (event.isValueChange())
      ChannelReferenceField.ChannelReferenceModel.mav$valueChanged(this.model);
  }
  
  public ChannelReferenceField$ChannelReferenceModel$2(ChannelReferenceField.ChannelReferenceModel model)
  {
    this.model = model;
  }
  
  final ChannelReferenceField.ChannelReferenceModel model;
}
