/*
 * Constant handles on the Channel meta element and on its properties, fetched by position in the
 * property list and cast to their kinds, which must match the metamodel. A channel belongs to a
 * partition through PARTITION_REFERENCE and has a DIRECTION, and these two pick the channels
 * ChannelReferenceField offers for a transition.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

/**
 * Interface for meta element Channel
 */
public interface MMChannel extends MMModelElement
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Channel");

    /**
     * ChannelReferenceField finds a partition's channels as the elements pointing to it through
     * this reference, and refetches its list when this changes.
     */
    public static final MetaReference PARTITION_REFERENCE = (MetaReference) ME$.getPropertyAt(5);
    /**
     * Compared with the OUT and IN values of MMD_ChannelDirection to split outgoing from incoming
     * channels.
     */
    public static final MetaLOV DIRECTION = (MetaLOV) ME$.getPropertyAt(6);
    public static final MetaText QUEUE_NAME = (MetaText) ME$.getPropertyAt(7);
    public static final MetaLOV IMPLEMENTATION_TYPE = (MetaLOV) ME$.getPropertyAt(8);
    public static final MetaText AQ_QUEUE_TABLE = (MetaText) ME$.getPropertyAt(9);
    public static final MetaLOV PROTOCOL = (MetaLOV) ME$.getPropertyAt(10);
    public static final MetaReference MESSAGING_ADAPTER_REFERENCE = (MetaReference) ME$.getPropertyAt(11);

    /**
     * Always null; only the declared type, the value domain, matters.
     */
    public static final MMD_ChannelDirection DIRECTION_val = null;
    public static final MMD_ChannelImplementationType IMPLEMENTATION_TYPE_val = null;
    public static final MMD_ChannelProtocol PROTOCOL_val = null;

    public static final String TYPE$ = ME$.getName();
}
