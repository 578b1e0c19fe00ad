/*
 * Exposes the Include meta element, with its base and addition references, plus the element's
 * name.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * Interface for meta element Include
 */
public interface MMInclude extends MMRelationship
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Include");

    /**
     * Slot 5 is the base and slot 6 the addition.
     */
    public static final MetaReference BASE_REFERENCE = (MetaReference) ME$.getPropertyAt(5);
    public static final MetaReference ADDITION_REFERENCE = (MetaReference) ME$.getPropertyAt(6);

    public static final String TYPE$ = ME$.getName();
}
