package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * Interface for meta element SubActivityMachine
 */
public interface MMSubActivityMachine extends MMStateVertex
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("SubActivityMachine");

    public static final MetaReference ACTIVITY_REFERENCE = (MetaReference) ME$.getPropertyAt(6);
    public static final MetaReference OWNER_REFERENCE = (MetaReference) ME$.getPropertyAt(7);
    public static final MetaReference PARTITION_REFERENCE = (MetaReference) ME$.getPropertyAt(8);

    public static final String TYPE$ = ME$.getName();
}
