/*
 * Configures the subject property dialog, a kind of classifier dialog, with its own list of pages.
 */
package oracle.bm.uml.propertydialog.subject;

import oracle.bm.uml.propertydialog.classifier.ClassifierDialog;
import oracle.bm.uml.propertydialog.classifier.GeneralizationPage;
import oracle.bm.uml.propertydialog.scope.ScopePage;

public class SubjectDialog 
  extends ClassifierDialog
{
  /**
   * Pages are added in the order shown, and each page's class name matches the key prefix of its
   * entries in the subject resource bundle.
   */
  protected void addPages()
  {
    this.addPage(new GeneralPage());
    this.addPage(new GeneralizationPage());
    this.addPage(new ScopePage());
    this.addPage(new ScopedElementPage());
  }
}
