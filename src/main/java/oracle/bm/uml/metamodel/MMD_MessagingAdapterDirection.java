package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * Values of the list-of-values domain MessagingAdapterDirection, as stored.
 */
public interface MMD_MessagingAdapterDirection
{
    public static final MetaDomain MD$ = MMUML.MM$.getDomain("MessagingAdapterDirection");

    public static final String SENDING = "SENDING";
    public static final String RECEIVING = "RECEIVING";
}
