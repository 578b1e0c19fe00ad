package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;

/**
 * Interface for meta element InternalContainer
 */
public interface MMInternalContainer extends MMNamespace
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("InternalContainer");

    public static final MetaLOV IS_NAVIGABLE = (MetaLOV) ME$.getPropertyAt(5);
    public static final MetaLOV IS_PERSISTED = (MetaLOV) ME$.getPropertyAt(6);

    /**
     * Always null; only the declared type, the value domain, matters.
     */
    public static final MMD_Boolean IS_NAVIGABLE_val = null;
    public static final MMD_Boolean IS_PERSISTED_val = null;

    public static final String TYPE$ = ME$.getName();
}
