/*
 * Exposes the Relationship meta element and its name, which the relationship interfaces here
 * extend.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

/**
 * Interface for meta element Relationship
 */
public interface MMRelationship extends MMModelElement
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Relationship");

    public static final String TYPE$ = ME$.getName();
}
