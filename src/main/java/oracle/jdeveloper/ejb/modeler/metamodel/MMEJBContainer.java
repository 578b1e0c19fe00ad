/*
 * Looks up the EJBContainer meta element in the EJB metamodel when the interface is initialised,
 * and exposes its name as the type string.
 */
package oracle.jdeveloper.ejb.modeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMInternalContainer;

/**
 * Interface for meta element EJBContainer
 */
public interface MMEJBContainer extends MMInternalContainer
{
    public static final MetaElement ME$ = MMEJB.MM$.getElement("EJBContainer");

    public static final String TYPE$ = ME$.getName();
}
