package oracle.bm.uml.propertydialog.classifier;

import oracle.bm.edit.elementdialog.ElementDialog;

/**
 * Property dialog of a classifier. By default it shows the pages every classifier shares; the
 * dialog of each kind of classifier puts its own General page first and picks from these.
 */
public abstract class ClassifierDialog extends ElementDialog
{
  protected void addPages()
  {
    addPage(new AttributePage());
    addPage(new OperationPage());
    addPage(new GeneralizationPage());
    addPage(new RealizationPage());
    addPage(new CommentPage());
  }
}
