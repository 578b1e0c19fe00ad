package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * Values of the list-of-values domain MessagingAdapterType, as stored.
 */
public interface MMD_MessagingAdapterType
{
    public static final MetaDomain MD$ = MMUML.MM$.getDomain("MessagingAdapterType");

    public static final String BASIC = "BASIC";
    public static final String BC4J = "BC4J";
}
