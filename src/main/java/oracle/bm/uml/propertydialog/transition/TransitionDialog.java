/*
 * Builds the transition property dialog from three pages in order: general, an action page for the
 * effect, then integration.
 */
package oracle.bm.uml.propertydialog.transition;

import oracle.bm.edit.elementdialog.ElementDialog;
import oracle.bm.uml.metamodel.MMAction;
import oracle.bm.uml.metamodel.MMD_ActionOwnershipDiscriminator;
import oracle.bm.uml.propertydialog.action.ActionPage;

public class TransitionDialog
  extends ElementDialog
{
  protected void addPages()
  {
    addPage(new GeneralPage());
    // EFFECT comes from the action ownership discriminator value, so the action page is bound to
    // that ownership kind.
    MMD_ActionOwnershipDiscriminator dv = MMAction.DISCRIMINATOR_val;
    
    addPage(new ActionPage(dv.EFFECT));
    addPage(new IntegrationPage());
  }
}
