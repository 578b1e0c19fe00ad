/*
 * Looks up the EntityEJB meta element in the EJB metamodel when the interface is initialised and
 * exposes its name.
 */
package oracle.jdeveloper.ejb.modeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMClassifier;

/**
 * Interface for meta element EntityEJB
 */
public interface MMEntityEJB extends MMClassifier
{
    public static final MetaElement ME$ = MMEJB.MM$.getElement("EntityEJB");

    public static final String TYPE$ = ME$.getName();
}
