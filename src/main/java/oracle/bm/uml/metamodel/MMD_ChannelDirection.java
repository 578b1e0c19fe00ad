package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * Values of the list-of-values domain ChannelDirection, as stored.
 */
public interface MMD_ChannelDirection
{
    public static final MetaDomain MD$ = MMUML.MM$.getDomain("ChannelDirection");

    public static final String IN = "IN";
    public static final String OUT = "OUT";
}
