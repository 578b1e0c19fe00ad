/*
 * Fills the UML class dialog by adding, in call order, the class-specific GeneralPage followed by
 * the attribute, operation, realization and comment pages shared from the classifier package.
 */
package oracle.bm.uml.propertydialog.umlclass;

import oracle.bm.uml.propertydialog.classifier.AttributePage;
import oracle.bm.uml.propertydialog.classifier.ClassifierDialog;
import oracle.bm.uml.propertydialog.classifier.CommentPage;
import oracle.bm.uml.propertydialog.classifier.OperationPage;
import oracle.bm.uml.propertydialog.classifier.RealizationPage;

public class UMLClassDialog
    extends ClassifierDialog
{

    protected void addPages( )
    {
        addPage( new GeneralPage( ) );
        addPage( new AttributePage( ) );
        addPage( new OperationPage( ) );
        addPage( new RealizationPage( ) );
        addPage( new CommentPage( ) );
    }
}
