/*
 * Lists the stored values of the MessageSort domain, pairing synchronous and asynchronous forms of
 * call, signal, create, destroy and return.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * Values of the list-of-values domain MessageSort, as stored.
 */
public interface MMD_MessageSort
{
    public static final MetaDomain MD$ = MMUML.MM$.getDomain("MessageSort");

    /**
     * Unlike most domains here, the values are lower camel case, for example "synchCall";
     * String.equals is case-sensitive, so "SYNCHCALL" would not match.
     */
    public static final String SYNCH_CALL = "synchCall";
    public static final String ASYNCH_CALL = "asynchCall";
    public static final String SYNCH_SIGNAL = "synchSignal";
    public static final String ASYNCH_SIGNAL = "asynchSignal";
    public static final String SYNCH_CREATE = "synchCreate";
    public static final String ASYNCH_CREATE = "asynchCreate";
    public static final String SYNCH_DESTROY = "synchDestroy";
    public static final String ASYNCH_DESTROY = "asynchDestroy";
    public static final String SYNCH_RETURN = "synchReturn";
    public static final String ASYNCH_RETURN = "asynchReturn";
}
