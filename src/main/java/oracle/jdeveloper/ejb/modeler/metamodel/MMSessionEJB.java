/*
 * Looks up the SessionEJB meta element in the EJB metamodel when the interface is initialised, and
 * exposes its name as the type string.
 */
package oracle.jdeveloper.ejb.modeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMClassifier;

/**
 * Interface for meta element SessionEJB
 */
public interface MMSessionEJB extends MMClassifier
{
    public static final MetaElement ME$ = MMEJB.MM$.getElement("SessionEJB");

    public static final String TYPE$ = ME$.getName();
}
