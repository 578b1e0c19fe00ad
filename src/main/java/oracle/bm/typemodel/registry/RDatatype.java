/*
 * Datatype node drawn with a classifier shape class loaded by name. Editing its contents only
 * shows a read-only alert. Confirmed deletion is refused, while unconfirmed requests use the
 * nested-classifier rules of RBaseClassifier.
 */
package oracle.bm.typemodel.registry;

import java.awt.Frame;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.uml.metamodel.MMDatatype;
import oracle.bm.util.alert.CWAlert;
import oracle.bm.util.alert.CWAlertData;

public class RDatatype extends RBaseClassifier
{
    public RDatatype()
    {
        super( tmUmlClassifierClass(), MMDatatype.TYPE$);
    }

    public void editContents( Frame pf, DiagramElement de)
        throws Exception
    {
        // Nothing is edited; the alert shows the DataTypeAreReadOnly message from the
        // oracle.bm.typemodel resources.
        CWAlertData data = new CWAlertData();
        data.setPackageName("oracle.bm.typemodel");
        data.setKey("DataTypeAreReadOnly");
        new CWAlert(data).showAlert(pf);
    }

    public boolean isRemovableFromContext(ShapeSet ss, DiagramElement de,
            boolean deleteConfirmed)
    {
        // Confirmed deletion always answers false; only the unconfirmed case reaches the
        // base-class check.
        if (deleteConfirmed)
        {
            return false;
        }
        else
        {
            return super.isRemovableFromContext(ss, de, deleteConfirmed);
        }
    }

    private static Class tmUmlClassifierClassCache;

    /**
     * Loads the shape class once and caches it in the static field.
     */
    private static Class tmUmlClassifierClass() {
        Class c = tmUmlClassifierClassCache;
        if (c == null) {
            c = loadClass("oracle.bm.acmodel.shape.TMUMLClassifier");
            tmUmlClassifierClassCache = c;
        }
        return c;
    }

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName( className );
        }
        catch (ClassNotFoundException x)
        {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
}
