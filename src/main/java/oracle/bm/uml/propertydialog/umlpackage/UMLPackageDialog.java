/*
 * Package property dialog with a single tab, the package General page.
 */
package oracle.bm.uml.propertydialog.umlpackage;

import oracle.bm.edit.elementdialog.ElementDialog;

public class UMLPackageDialog extends ElementDialog
{

  protected void addPages()
  {
    addPage(new GeneralPage());
  }
}
