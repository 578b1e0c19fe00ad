/*
 * Exposes the Event meta element's kind, its timing and change texts, and its operation and signal
 * references, read by position from MMUML.MM$.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

/**
 * Interface for meta element Event
 */
public interface MMEvent extends MMModelElement
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Event");

    /**
     * Its values come from the MMD_EventType domain (CALL, CHANGE, SIGNAL or TIME), as TYPE_val's
     * declared type shows.
     */
    public static final MetaLOV TYPE = (MetaLOV) ME$.getPropertyAt(5);
    /**
     * WHEN and CHANGE_EXPRESSION are plain texts, and OPERATION_REFERENCE and SIGNAL_REFERENCE
     * point to other elements.
     */
    public static final MetaText WHEN = (MetaText) ME$.getPropertyAt(6);
    public static final MetaText CHANGE_EXPRESSION = (MetaText) ME$.getPropertyAt(7);
    public static final MetaReference OPERATION_REFERENCE = (MetaReference) ME$.getPropertyAt(8);
    public static final MetaReference SIGNAL_REFERENCE = (MetaReference) ME$.getPropertyAt(9);

    /**
     * Always null; only the declared type, the value domain, matters.
     */
    public static final MMD_EventType TYPE_val = null;

    public static final String TYPE$ = ME$.getName();
}
