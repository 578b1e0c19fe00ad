package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * Values of the list-of-values domain ScopeKind, as stored.
 */
public interface MMD_ScopeKind
{
    public static final MetaDomain MD$ = MMUML.MM$.getDomain("ScopeKind");

    public static final String INSTANCE = "INSTANCE";
    public static final String CLASSIFIER = "CLASSIFIER";
}
