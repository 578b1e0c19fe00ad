/*
 * Registers the add-in for the "oxd_otd" model by passing the model name, a new analysis diagram
 * component, and the node and application context classes to ModelAddin. Both classes are looked
 * up by name on first use and cached in static fields.
 */
package oracle.bm.acmodel;

import oracle.bm.acmodel.registry.RAnalysisDiagramComponent;
import oracle.bm.addinUtil.ModelAddin;

/**
 *  This class is the add-in for the oxd_otd model.
 *
 */
public class ACModelAddin
        extends ModelAddin {
    public ACModelAddin () {
        super( "oxd_otd"
             , new RAnalysisDiagramComponent()
             , nodeClass()
             , appContextClass()
             , true
             );
    }

    private static Class acNodeClass;
    private static Class acAppContextClass;

    static Class nodeClass () {
        if (acNodeClass == null) {
            acNodeClass = loadClass( "oracle.bm.acmodel.ACNode");
        }
        return acNodeClass;
    }
    static Class appContextClass () {
        if (acAppContextClass == null) {
            acAppContextClass = loadClass( "oracle.bm.acmodel.ACAppContext");
        }
        return acAppContextClass;
    }

    /**
     * Converts a failed lookup into NoClassDefFoundError, which is unchecked, so nodeClass() and
     * appContextClass() can be called inside the super(...) argument list with no try block.
     */
    static Class loadClass ( String name) {
        try {
            return Class.forName( name);
        } catch ( ClassNotFoundException exc) {
            throw new NoClassDefFoundError( exc.getMessage());
        }
    }


} // end of class ACModelAddin
