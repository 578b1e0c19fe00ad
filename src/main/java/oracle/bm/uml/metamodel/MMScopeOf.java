/*
 * Exposes the ScopeOf meta element, with its element and subject references, plus the element's
 * name.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * Interface for meta element ScopeOf
 */
public interface MMScopeOf extends MMRelationship
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("ScopeOf");

    /**
     * Slot 5 is the element and slot 6 the subject; swapping indices would swap their roles.
     */
    public static final MetaReference ELEMENT_REFERENCE = (MetaReference) ME$.getPropertyAt(5);
    public static final MetaReference SUBJECT_REFERENCE = (MetaReference) ME$.getPropertyAt(6);

    public static final String TYPE$ = ME$.getName();
}
