/*
 * Lists the stored values of the VisibilityKind domain, together with the domain object taken from
 * MMUML.MM$.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * Values of the list-of-values domain VisibilityKind, as stored.
 */
public interface MMD_VisibilityKind
{
    public static final MetaDomain MD$ = MMUML.MM$.getDomain("VisibilityKind");

    /**
     * PACKAGE is stored as its own value, separate from the other three.
     */
    public static final String PUBLIC = "PUBLIC";
    public static final String PROTECTED = "PROTECTED";
    public static final String PRIVATE = "PRIVATE";
    public static final String PACKAGE = "PACKAGE";
}
