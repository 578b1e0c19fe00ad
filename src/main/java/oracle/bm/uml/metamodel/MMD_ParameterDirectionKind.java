/*
 * Lists the stored values of the ParameterDirectionKind domain, which MMParameter's KIND property
 * takes.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * Values of the list-of-values domain ParameterDirectionKind, as stored.
 */
public interface MMD_ParameterDirectionKind
{
    public static final MetaDomain MD$ = MMUML.MM$.getDomain("ParameterDirectionKind");

    /**
     * RETURN marks a return value; IN, OUT and INOUT give the direction in which data passes.
     */
    public static final String IN = "IN";
    public static final String OUT = "OUT";
    public static final String INOUT = "INOUT";
    public static final String RETURN = "RETURN";
}
