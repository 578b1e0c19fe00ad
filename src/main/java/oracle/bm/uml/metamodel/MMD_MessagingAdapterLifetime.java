package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * Values of the list-of-values domain MessagingAdapterLifetime, as stored.
 */
public interface MMD_MessagingAdapterLifetime
{
    public static final MetaDomain MD$ = MMUML.MM$.getDomain("MessagingAdapterLifetime");

    public static final String SINGLE = "SINGLE";
    public static final String MANY = "MANY";
}
