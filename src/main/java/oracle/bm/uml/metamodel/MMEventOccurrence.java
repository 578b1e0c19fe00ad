/*
 * Exposes the EventOccurrence meta element, with references to the covered element, to the start
 * and finish of execution, and to the sent and received message.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * Interface for meta element EventOccurrence
 */
public interface MMEventOccurrence extends MMInteractionFragment
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("EventOccurrence");

    /**
     * Reading starts at 6; on the parent InteractionFragment element, slot 5 is OWNED_MEMBER.
     */
    public static final MetaReference COVERED = (MetaReference) ME$.getPropertyAt(6);
    public static final MetaReference START_EXEC = (MetaReference) ME$.getPropertyAt(7);
    public static final MetaReference FINISH_EXEC = (MetaReference) ME$.getPropertyAt(8);
    public static final MetaReference SEND_MESSAGE = (MetaReference) ME$.getPropertyAt(9);
    public static final MetaReference RECEIVE_MESSAGE = (MetaReference) ME$.getPropertyAt(10);

    public static final String TYPE$ = ME$.getName();
}
