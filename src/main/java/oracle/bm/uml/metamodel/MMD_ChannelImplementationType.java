package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * Values of the list-of-values domain ChannelImplementationType, as stored.
 */
public interface MMD_ChannelImplementationType
{
    public static final MetaDomain MD$ = MMUML.MM$.getDomain("ChannelImplementationType");

    public static final String AQ = "AQ";
    public static final String NONAQ = "NONAQ";
}
