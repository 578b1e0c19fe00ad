/*
 * Property dialog for a constraint element, built from a single General page.
 */
package oracle.bm.uml.propertydialog.constraint;

import oracle.bm.edit.elementdialog.ElementDialog;

public class ConstraintDialog extends ElementDialog //NO_UCD
{

  protected void addPages()
  {
    addPage(new GeneralPage());
  }

}
