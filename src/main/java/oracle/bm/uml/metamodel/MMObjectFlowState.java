/*
 * Exposes the ObjectFlowState meta element, with object, classifier-in-state and owner references,
 * a synch flag and a sequence number, read from slots 6 to 10.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;

/**
 * Interface for meta element ObjectFlowState
 */
public interface MMObjectFlowState extends MMStateVertex
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("ObjectFlowState");

    /**
     * Reading starts at slot 6 rather than 5; each index must match the metamodel's order.
     */
    public static final MetaReference OBJECT_REFERENCE = (MetaReference) ME$.getPropertyAt(6);
    public static final MetaReference CLASSIFIER_IN_STATE_REFERENCE = (MetaReference) ME$.getPropertyAt(7);
    /**
     * A list-of-values flag stored as "TRUE" or "FALSE", as IS_SYNCH_val's type MMD_Boolean shows.
     */
    public static final MetaLOV IS_SYNCH = (MetaLOV) ME$.getPropertyAt(8);
    public static final MetaReference OWNER_REFERENCE = (MetaReference) ME$.getPropertyAt(9);
    /**
     * A numeric property read as MetaNumber.
     */
    public static final MetaNumber SEQUENCE_NUMBER = (MetaNumber) ME$.getPropertyAt(10);

    /**
     * Always null; only the declared type, the value domain, matters.
     */
    public static final MMD_Boolean IS_SYNCH_val = null;

    public static final String TYPE$ = ME$.getName();
}
