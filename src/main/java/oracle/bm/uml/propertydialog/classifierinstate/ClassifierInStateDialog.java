package oracle.bm.uml.propertydialog.classifierinstate;

import oracle.bm.edit.elementdialog.ElementDialog;

/**
 * Property dialog for a classifier-in-state element, with one page.
 */
public class ClassifierInStateDialog extends ElementDialog
{
   /**
    * Add the pages to this dialog.
    */
   protected void addPages()
   {
      addPage(new GeneralPage());
   }
}
