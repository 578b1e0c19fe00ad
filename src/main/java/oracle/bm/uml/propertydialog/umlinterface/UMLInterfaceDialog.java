package oracle.bm.uml.propertydialog.umlinterface;

import oracle.bm.data.event.TransactionImmediateChangeEvent;
import oracle.bm.data.event.TransactionImmediateChangeListener;
import oracle.bm.uml.metamodel.MMD_VisibilityKind;
import oracle.bm.uml.metamodel.MMFeature;
import oracle.bm.uml.propertydialog.classifier.AttributePage;
import oracle.bm.uml.propertydialog.classifier.ClassifierDialog;
import oracle.bm.uml.propertydialog.classifier.CommentPage;
import oracle.bm.uml.propertydialog.classifier.GeneralizationPage;
import oracle.bm.uml.propertydialog.classifier.OperationPage;

/**
 * Interface dialog with the same classifier pages as a class, plus a public default visibility for
 * new features.
 */
public class UMLInterfaceDialog extends ClassifierDialog
{
  /**
   * Creates an empty dialog.
   */
  public UMLInterfaceDialog()
  {
    super();
  }

  /**
   * Executed after a transaction was opened and its top-level data element
   * created. Derived classes must implement this method to provide initial
   * values that depend on an active transaction.
   */
  protected void postOpenTransaction()
  {
    // Superclass setup runs first, and only then is the visibility listener registered on the
    // active transaction.
    super.postOpenTransaction();

    // set visibility property default value
    getCache().getActiveTransaction().addImmediateChangeListener(
      MMFeature.ME$,
      new TransactionImmediateChangeListener()
      {
        // Fires for every MMFeature change in the active transaction. Only creations are acted on,
        // so features that already exist keep their visibility.
        public void transactionChanged(TransactionImmediateChangeEvent event)
        {
          if (event.isCreate())
          {
            event.getElement().setProperty(
              MMFeature.VISIBILITY,
              MMD_VisibilityKind.PUBLIC);
          }
        }
      });
  }

  /**
   * Adds pages to the dialog. Derived classes must implement this method.
   */
  protected void addPages()
  {
    addPage(new GeneralPage());
    addPage(new AttributePage());
    addPage(new OperationPage());
    addPage(new GeneralizationPage());
    addPage(new CommentPage());
  }
}
