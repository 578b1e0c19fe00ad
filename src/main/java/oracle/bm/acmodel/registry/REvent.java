/*
 * Sets up the registry entry for the Event diagram role: a classifier whose shape class is
 * TMClassifier and whose element type is the signal type. The shape class is looked up by name on
 * first use and cached.
 */
package oracle.bm.acmodel.registry;

import oracle.bm.typemodel.registry.RBaseClassifier;
import oracle.bm.uml.metamodel.MMSignal;

/**
 *  Implements the registry/deposit and behavior for the diagram role Event.
 *
 */

public class REvent extends RBaseClassifier {

    public REvent() {
        super( tmClassifierClass(), MMSignal.TYPE$);
    }

    // ------------------------------------------------------------------------
    //  Class loading
    // ------------------------------------------------------------------------

    static Class tmClassifierClass() {
        if (tmClassifierClass == null) {
            tmClassifierClass = loadClass( "oracle.bm.typemodel.shape.TMClassifier");
        }
        return tmClassifierClass;
    }


    /**
     * Turns ClassNotFoundException into an unchecked NoClassDefFoundError, so the call in the
     * constructor's super(...) arguments needs no try block.
     */
    static Class loadClass ( String name) {
        try {
            return Class.forName( name);
        } catch ( ClassNotFoundException exc) {
            throw new NoClassDefFoundError( exc.getMessage());
        }
    }

    /**
     * Starts out null and is filled on the first tmClassifierClass() call.
     */
    private static Class tmClassifierClass;

} // end of class REvent
