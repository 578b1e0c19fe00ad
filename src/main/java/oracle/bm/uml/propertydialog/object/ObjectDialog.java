package oracle.bm.uml.propertydialog.object;

import oracle.bm.edit.elementdialog.ElementDialog;

public class ObjectDialog extends ElementDialog {
  
  /**
   * General is always the first page; whether a second page follows depends on nesting.
   */
  protected void addPages() {
    addPage(new GeneralPage());

    // add ClassifierInState page only when the object is not nested
    if (!isNested()) {
        addPage(new ClassifierInStatePage());
    }
  }
}
