package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * Values of the list-of-values domain EventType, as stored.
 */
public interface MMD_EventType
{
    public static final MetaDomain MD$ = MMUML.MM$.getDomain("EventType");

    public static final String CALL = "CALL";
    public static final String CHANGE = "CHANGE";
    public static final String SIGNAL = "SIGNAL";
    public static final String TIME = "TIME";
}
