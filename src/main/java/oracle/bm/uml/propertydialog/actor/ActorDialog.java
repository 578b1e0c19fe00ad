package oracle.bm.uml.propertydialog.actor;

import oracle.bm.uml.propertydialog.classifier.ClassifierDialog;
import oracle.bm.uml.propertydialog.classifier.GeneralizationPage;
import oracle.bm.uml.propertydialog.scope.ScopePage;

/**
 * Property dialog for actors.
 */
public class ActorDialog extends ClassifierDialog {
  /**
   * Creates a dialog for an actor.
   */
  public ActorDialog() {
  }

  /**
   * @see ClassifierDialog#addPages
   */
  protected void addPages() {
    // This is the actor package's own GeneralPage, not the association page of the same name.
    addPage(new GeneralPage());
    addPage(new GeneralizationPage());
    addPage(new ScopePage());
  }
}
