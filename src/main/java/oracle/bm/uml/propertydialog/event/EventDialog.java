/*
 * Property dialog for an event, adding the General page first and then the Parameters page.
 */
package oracle.bm.uml.propertydialog.event;

import oracle.bm.edit.elementdialog.ElementDialog;

public class EventDialog extends ElementDialog //NO_UCD
{
  protected void addPages()
  {
    addPage(new GeneralPage());
    addPage(new ParametersPage());
  }

}
