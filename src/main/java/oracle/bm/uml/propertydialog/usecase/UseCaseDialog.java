/*
 * Use case dialog built on the classifier dialog, with six tabs added in order: general,
 * communicating actors, generalization, extend, include and scope.
 */
package oracle.bm.uml.propertydialog.usecase;

import oracle.bm.uml.propertydialog.classifier.ClassifierDialog;
import oracle.bm.uml.propertydialog.classifier.GeneralizationPage;
import oracle.bm.uml.propertydialog.scope.ScopePage;

public class UseCaseDialog extends ClassifierDialog
{
  protected void postOpenTransaction()
  {
    // Only delegates; no use-case-specific defaults are set here.
    super.postOpenTransaction();
  }

  protected void addPages()
  {
    addPage(new GeneralPage());
    addPage(new CommunicatePage());
    addPage(new GeneralizationPage());
    addPage(new ExtendPage());
    addPage(new IncludePage());
    addPage(new ScopePage());
  }
}
