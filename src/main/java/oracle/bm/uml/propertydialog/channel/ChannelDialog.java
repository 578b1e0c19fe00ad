package oracle.bm.uml.propertydialog.channel;

import oracle.bm.data.DataElement;
import oracle.bm.edit.elementdialog.ElementDialog;
import oracle.bm.uml.metamodel.MMChannel;

public class ChannelDialog extends ElementDialog
{
  /**
   * Overridden so that partition reference and direction may be included as
   * context.
   */
  protected DataElement createMainElement()
  {
    // Set the partition reference first
    DataElement channelDE = super.createMainElement();
    // Only context values that are present are written, so a property absent from the context
    // keeps whatever the base element was created with.
    Object partRef = getContextObject(MMChannel.PARTITION_REFERENCE);
    if (partRef != null)
    {
      channelDE.setProperty(MMChannel.PARTITION_REFERENCE, partRef);
    }
    Object theDirection_val = getContextObject(MMChannel.DIRECTION);
    if (theDirection_val != null)
    {
      channelDE.setProperty(MMChannel.DIRECTION, theDirection_val);
    }
    return channelDE;
  }
  
  /* UI Methods */
  protected void addPages()
  {
    // The general page is added before the messaging adapter page.
    addPage(new GeneralPage());
    addPage(new MessagingAdapterPage());
  }
}
