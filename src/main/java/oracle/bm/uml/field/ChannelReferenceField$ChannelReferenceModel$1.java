package oracle.bm.uml.field;

import oracle.bm.edit.editor.ElementEvent;
import oracle.bm.edit.editor.IElementListener;

public final class ChannelReferenceField$ChannelReferenceModel$1 implements IElementListener
{
  /**
   * Every element change, whatever the event holds, runs mav$fetchList and then mav$valueChanged
   * on the model.
   */
  public void elementChanged(ElementEvent event)
  {
    ChannelReferenceField.ChannelReferenceModel.mav$fetchList(this.model);
    ChannelReferenceField.ChannelReferenceModel.mav$valueChanged(this.model);
  }
  
  public ChannelReferenceField$ChannelReferenceModel$1(ChannelReferenceField.ChannelReferenceModel model)
  {
    this.model = model;
  }
  
  final ChannelReferenceField.ChannelReferenceModel model;
}
