package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;

/**
 * Interface for meta element Message
 */
public interface MMMessage extends MMModelElement
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Message");

    public static final MetaLOV MESSAGE_TYPE = (MetaLOV) ME$.getPropertyAt(5);

    /**
     * Always null; only the declared type, the value domain, matters.
     */
    public static final MMD_MessageSort MESSAGE_TYPE_val = null;

    public static final String TYPE$ = ME$.getName();
}
