package oracle.bm.uml.propertydialog.partitioninstance;

import oracle.bm.data.DataElement;
import oracle.bm.edit.elementdialog.ElementDialog;
import oracle.bm.uml.metamodel.MMPartitionInstance;

/**
 * The partition instance dialog.
 */
public class PartitionInstanceDialog extends ElementDialog
{
  /**
   * The creator must listen before the partition reference is set below, or that update is missed
   * and no selectors are created.
   */
  protected DataElement createMainElement()
  {
    // creates profile selectors once the partition of the instance is set
    new ProfileSelectorCreator( getCache() );

    // set partition reference if partition context present
    DataElement main = super.createMainElement();
    Object context = getContextObject(MMPartitionInstance.PARTITION_REFERENCE);
    // Without a partition context nothing is set, so no selectors are created.
    if (context != null)
      main.setProperty(MMPartitionInstance.PARTITION_REFERENCE, context);
    return main;
  }

  protected void addPages()
  {
    addPage(new GeneralPage());
  }
}
