package oracle.bm.uml.propertydialog.channel;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;

/**
 * Property page for the Messaging Adapters
 */
public class MessagingAdapterPage extends Page
{
  /**
   * A new creator is built each time the page initializes, because it attaches its own listeners
   * to the editor and cache.
   */
  protected void init(FieldLayoutBuilder flb)
  {
    // The field creator does everything
    new MessagingAdapterPageCreator(getDialog().getMainEditor(), flb);
  }
}
