/*
 * Lists the stored values of the ActionType domain and exposes the domain itself, looked up by
 * name from MMUML.MM$.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * Values of the list-of-values domain ActionType, as stored.
 */
public interface MMD_ActionType
{
    public static final MetaDomain MD$ = MMUML.MM$.getDomain("ActionType");

    /**
     * Each constant's value equals its own name, so a stored "SEND" matches SEND; CALL here and
     * CALL in MMD_EventType are separate domains.
     */
    public static final String CALL = "CALL";
    public static final String CREATE = "CREATE";
    public static final String DESTROY = "DESTROY";
    public static final String RETURN = "RETURN";
    public static final String SEND = "SEND";
    public static final String TERMINATE = "TERMINATE";
    public static final String UNINTERPRETED = "UNINTERPRETED";
}
