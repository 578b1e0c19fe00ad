/*
 * Signal property dialog that puts its own General page ahead of the shared classifier pages for
 * attributes, operations, generalizations and realizations.
 */
package oracle.bm.uml.propertydialog.signal;

import oracle.bm.uml.propertydialog.classifier.AttributePage;
import oracle.bm.uml.propertydialog.classifier.ClassifierDialog;
import oracle.bm.uml.propertydialog.classifier.GeneralizationPage;
import oracle.bm.uml.propertydialog.classifier.OperationPage;
import oracle.bm.uml.propertydialog.classifier.RealizationPage;

public class SignalDialog extends ClassifierDialog
{
    protected void addPages()
    {
        // Only the General page comes from the signal package, and the other four are reused
        // unchanged.
        addPage(new GeneralPage());
        addPage(new AttributePage());
        addPage(new OperationPage());
        addPage(new GeneralizationPage());
        addPage(new RealizationPage());
    }
}
