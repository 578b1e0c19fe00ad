package oracle.bm.uml.propertydialog.channel;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMChannel;

/**
 * General property page for the channel property dialog.
 */
public class GeneralPage extends Page
{
  /* UI Methods */
  /**
   * Initializes this page. Set up the layout that will be used later.
   */
  protected void init(FieldLayoutBuilder flb)
  {
    // Initialize the layout with all the attributes.
    ElementEditor channelEditor = getDialog().getMainEditor();
    
    // ChannelDialog has already written a context direction into the element, so the user cannot
    // edit it here to a value that contradicts the caller.
    if (getDialog().getContextObject(MMChannel.DIRECTION) != null)
    {
      // If the direction is specified via context, don't allow the user to
      // change it.
      channelEditor.setPropertyEnabled(MMChannel.DIRECTION, false);
    }
    
    // Add the channel attributes.
    flb.add(channelEditor, new MetaProperty[]
    { 
      MMChannel.NAME,
      MMChannel.DIRECTION,
      MMChannel.QUEUE_NAME,
      MMChannel.IMPLEMENTATION_TYPE,
      MMChannel.AQ_QUEUE_TABLE,
      MMChannel.PROTOCOL
    });
    // The vertical filler takes up the remaining height below the channel fields.
    flb.addVFiller();
  }  
}
