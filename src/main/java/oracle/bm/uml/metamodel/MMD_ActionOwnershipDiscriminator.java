/*
 * Lists the stored values of the ActionOwnershipDiscriminator domain, looked up by name in
 * MMUML.MM$, as string constants.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * Values of the list-of-values domain ActionOwnershipDiscriminator, as stored.
 */
public interface MMD_ActionOwnershipDiscriminator
{
    public static final MetaDomain MD$ = MMUML.MM$.getDomain("ActionOwnershipDiscriminator");

    /**
     * Stored values are upper-case and case-sensitive, so a stored action compares equal to ENTRY
     * only when it holds exactly "ENTRY".
     */
    public static final String ENTRY = "ENTRY";
    public static final String DO_ACTIVITY = "DO_ACTIVITY";
    public static final String EXIT = "EXIT";
    public static final String EFFECT = "EFFECT";
    public static final String ACTION = "ACTION";
}
