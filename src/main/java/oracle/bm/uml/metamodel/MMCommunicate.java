/*
 * Exposes the Communicate meta element and its use-case and actor references, read by position,
 * plus the element's name.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * Interface for meta element Communicate
 */
public interface MMCommunicate extends MMRelationship
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Communicate");

    /**
     * Indices are positional, so reordering the element's properties in the metamodel would swap
     * or break these constants.
     */
    public static final MetaReference USECASE_REFERENCE = (MetaReference) ME$.getPropertyAt(5);
    public static final MetaReference ACTOR_REFERENCE = (MetaReference) ME$.getPropertyAt(6);

    public static final String TYPE$ = ME$.getName();
}
