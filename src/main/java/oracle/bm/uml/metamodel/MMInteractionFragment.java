/*
 * Exposes the InteractionFragment meta element and its owned-member reference, which
 * MMEventOccurrence and MMExecutionOccurrence build on.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * Interface for meta element InteractionFragment
 */
public interface MMInteractionFragment extends MMModelElement
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("InteractionFragment");

    /**
     * Slot 5 is the first index after ModelElement's five properties at 0 to 4.
     */
    public static final MetaReference OWNED_MEMBER = (MetaReference) ME$.getPropertyAt(5);

    public static final String TYPE$ = ME$.getName();
}
