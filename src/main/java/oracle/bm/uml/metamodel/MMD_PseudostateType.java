/*
 * Lists the stored values of the PseudostateType domain, which MMPseudostate's TYPE property
 * takes.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * Values of the list-of-values domain PseudostateType, as stored.
 */
public interface MMD_PseudostateType
{
    public static final MetaDomain MD$ = MMUML.MM$.getDomain("PseudostateType");

    /**
     * Each constant holds its own upper-case name as the stored text.
     */
    public static final String INITIAL = "INITIAL";
    public static final String FINAL = "FINAL";
    public static final String AND = "AND";
    public static final String OR = "OR";
}
