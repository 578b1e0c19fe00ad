/*
 * Exposes the DeferredEvent meta element, which links an activity to an event through two
 * positional references, plus the element's name.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * Interface for meta element DeferredEvent
 */
public interface MMDeferredEvent extends MMModelElement
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("DeferredEvent");

    /**
     * Slot 5 holds the activity and slot 6 holds the event; both casts fail at initialization if a
     * slot is not a reference.
     */
    public static final MetaReference ACTIVITY_REFERENCE = (MetaReference) ME$.getPropertyAt(5);
    public static final MetaReference EVENT_REFERENCE = (MetaReference) ME$.getPropertyAt(6);

    public static final String TYPE$ = ME$.getName();
}
