/*
 * Binds the UMLContainer element; XMI import maps every document model onto the cache's first one.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

/**
 * Interface for meta element UMLContainer
 */
public interface MMUMLContainer extends MMInternalContainer
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("UMLContainer");

    public static final String TYPE$ = ME$.getName();
}
