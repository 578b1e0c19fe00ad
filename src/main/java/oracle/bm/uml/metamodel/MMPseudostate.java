package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;

/**
 * Interface for meta element Pseudostate
 */
public interface MMPseudostate extends MMStateVertex
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Pseudostate");

    public static final MetaLOV TYPE = (MetaLOV) ME$.getPropertyAt(6);
    public static final MetaReference OWNER_REFERENCE = (MetaReference) ME$.getPropertyAt(7);
    public static final MetaNumber SEQUENCE_NUMBER = (MetaNumber) ME$.getPropertyAt(8);

    /**
     * Always null; only the declared type, the value domain, matters.
     */
    public static final MMD_PseudostateType TYPE_val = null;

    public static final String TYPE$ = ME$.getName();
}
