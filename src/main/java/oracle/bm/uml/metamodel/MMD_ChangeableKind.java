package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * Values of the list-of-values domain ChangeableKind, as stored.
 */
public interface MMD_ChangeableKind
{
    public static final MetaDomain MD$ = MMUML.MM$.getDomain("ChangeableKind");

    public static final String CHANGEABLE = "CHANGEABLE";
    public static final String FROZEN = "FROZEN";
    public static final String ADD_ONLY = "ADD_ONLY";
}
