/*
 * Constant handles on the Activity meta element, a kind of state vertex, and on its properties,
 * among them its diagram, its partition, dynamic settings and workflow settings. Each property
 * constant is fetched by position in the meta element's property list and cast to its kind, so
 * positions and casts must match the metamodel's definition of Activity.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

/**
 * Interface for meta element Activity
 */
public interface MMActivity extends MMStateVertex
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Activity");

    public static final MetaReference DIAGRAM_REFERENCE = (MetaReference) ME$.getPropertyAt(6);
    /**
     * ChannelReferenceField follows this reference from a transition's end to find the partition
     * whose channels it offers, after checking that the end's type has the property at all.
     */
    public static final MetaReference PARTITION_REFERENCE = (MetaReference) ME$.getPropertyAt(7);
    public static final MetaLOV IS_DYNAMIC = (MetaLOV) ME$.getPropertyAt(8);
    public static final MetaText DYNAMIC_MULTIPLICITY = (MetaText) ME$.getPropertyAt(9);
    public static final MetaText DYNAMIC_ARGUMENTS = (MetaText) ME$.getPropertyAt(10);
    public static final MetaReference WORKFLOW_ITEM_TYPE_REFERENCE = (MetaReference) ME$.getPropertyAt(11);
    public static final MetaReference WORKFLOW_MESSAGE_TYPE_REFERENCE = (MetaReference) ME$.getPropertyAt(12);
    public static final MetaText WF_TYPE = (MetaText) ME$.getPropertyAt(13);
    public static final MetaText WF_IMPLEMENTATION_NAME = (MetaText) ME$.getPropertyAt(14);
    public static final MetaNumber WF_COST = (MetaNumber) ME$.getPropertyAt(15);
    public static final MetaText WF_ERROR_ITEM_TYPE = (MetaText) ME$.getPropertyAt(16);
    public static final MetaText WF_ERROR_PROCESS = (MetaText) ME$.getPropertyAt(17);
    public static final MetaLOV WF_ENABLED_FLAG = (MetaLOV) ME$.getPropertyAt(18);
    public static final MetaLOV WF_EXPAND_ROLE_FLAG = (MetaLOV) ME$.getPropertyAt(19);
    public static final MetaText WF_RERUN_MODE = (MetaText) ME$.getPropertyAt(20);
    public static final MetaNumber WF_PROTECT_LEVEL = (MetaNumber) ME$.getPropertyAt(21);
    public static final MetaNumber WF_CUSTOM_LEVEL = (MetaNumber) ME$.getPropertyAt(22);

    /**
     * Always null; only the declared type, the value domain, matters.
     */
    public static final MMD_Boolean IS_DYNAMIC_val = null;
    /**
     * Null like IS_DYNAMIC_val; only the declared Boolean domain matters.
     */
    public static final MMD_Boolean WF_ENABLED_FLAG_val = null;
    public static final MMD_Boolean WF_EXPAND_ROLE_FLAG_val = null;

    /**
     * Name of the meta element, for calls that take a type by name.
     */
    public static final String TYPE$ = ME$.getName();
}
