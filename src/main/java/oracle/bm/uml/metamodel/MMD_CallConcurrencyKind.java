/*
 * Lists the stored values of the CallConcurrencyKind domain, together with the domain object taken
 * from MMUML.MM$.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * Values of the list-of-values domain CallConcurrencyKind, as stored.
 */
public interface MMD_CallConcurrencyKind
{
    public static final MetaDomain MD$ = MMUML.MM$.getDomain("CallConcurrencyKind");

    /**
     * Each constant holds its own upper-case name as the stored text.
     */
    public static final String SEQUENTIAL = "SEQUENTIAL";
    public static final String GUARDED = "GUARDED";
    public static final String CONCURRENT = "CONCURRENT";
}
