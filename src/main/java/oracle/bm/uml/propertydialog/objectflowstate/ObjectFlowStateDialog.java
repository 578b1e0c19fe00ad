/*
 * Object flow state dialog with a single page, the objectflowstate GeneralPage.
 */
package oracle.bm.uml.propertydialog.objectflowstate;

import oracle.bm.edit.elementdialog.ElementDialog;

public class ObjectFlowStateDialog extends ElementDialog {
  
  protected void addPages() {
    addPage(new GeneralPage());
  }
}
