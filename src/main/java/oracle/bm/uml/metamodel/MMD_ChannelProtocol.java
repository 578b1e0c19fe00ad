package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * Values of the list-of-values domain ChannelProtocol, as stored.
 */
public interface MMD_ChannelProtocol
{
    public static final MetaDomain MD$ = MMUML.MM$.getDomain("ChannelProtocol");

    public static final String HTTP = "HTTP";
    public static final String SQLNET = "SQLNET";
}
