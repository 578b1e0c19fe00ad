/*
 * Partition dialog with one page, the partition GeneralPage.
 */
package oracle.bm.uml.propertydialog.partition;

import oracle.bm.edit.elementdialog.ElementDialog;

public class PartitionDialog extends ElementDialog {
  
  protected void addPages() {
    addPage(new GeneralPage());
  }
}
