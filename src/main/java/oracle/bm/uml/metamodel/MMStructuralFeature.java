/*
 * Binds the StructuralFeature element and three list-of-values properties at positions 8 to 10 of
 * its property list. Each _val field pairs with the property of the same prefix and names its
 * value domain type. MMUMLAttribute, which extends this interface, binds its own properties from
 * position 11.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;

/**
 * Interface for meta element StructuralFeature
 */
public interface MMStructuralFeature extends MMFeature
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("StructuralFeature");

    public static final MetaLOV CHANGEABILITY = (MetaLOV) ME$.getPropertyAt(8);
    public static final MetaLOV MULTIPLICITY = (MetaLOV) ME$.getPropertyAt(9);
    public static final MetaLOV TARGET_SCOPE = (MetaLOV) ME$.getPropertyAt(10);

    /**
     * Always null; only the declared type, the value domain, matters.
     */
    public static final MMD_ChangeableKind CHANGEABILITY_val = null;
    public static final MMD_Multiplicity MULTIPLICITY_val = null;
    public static final MMD_ScopeKind TARGET_SCOPE_val = null;

    public static final String TYPE$ = ME$.getName();
}
