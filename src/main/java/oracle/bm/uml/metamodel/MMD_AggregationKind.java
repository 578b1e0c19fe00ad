package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * Values of the list-of-values domain AggregationKind, as stored.
 */
public interface MMD_AggregationKind
{
    public static final MetaDomain MD$ = MMUML.MM$.getDomain("AggregationKind");

    public static final String NONE = "NONE";
    public static final String AGGREGATE = "AGGREGATE";
    public static final String COMPOSITE = "COMPOSITE";
}
