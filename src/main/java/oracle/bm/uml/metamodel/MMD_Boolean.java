package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * Values of the list-of-values domain Boolean, as stored.
 */
public interface MMD_Boolean
{
    public static final MetaDomain MD$ = MMUML.MM$.getDomain("Boolean");

    public static final String TRUE = "TRUE";
    public static final String FALSE = "FALSE";
}
