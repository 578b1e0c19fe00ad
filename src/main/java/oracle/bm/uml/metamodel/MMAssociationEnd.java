/*
 * Exposes the AssociationEnd metamodel element and its properties as typed constants looked up by
 * position, so editors can read and set visibility, navigability, aggregation, scope,
 * changeability, multiplicity and the references of an end without string names. Interface fields
 * initialize in textual order, so ME$ must stay declared before every field that reads it.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

/**
 * Interface for meta element AssociationEnd
 */
public interface MMAssociationEnd extends MMModelElement, MMOrderedComposite
{
    public static final MetaElement     ME$                  = MMUML.MM$.getElement("AssociationEnd");

    /**
     * Positions 6 to 14 must match the property order of AssociationEnd in the metamodel; each
     * cast throws ClassCastException during interface initialization if the property at that index
     * is of another kind.
     */
    public static final MetaLOV         VISIBILITY           = (MetaLOV) ME$.getPropertyAt(6);
    public static final MetaLOV         IS_NAVIGABLE         = (MetaLOV) ME$.getPropertyAt(7);
    public static final MetaLOV         AGGREGATION          = (MetaLOV) ME$.getPropertyAt(8);
    public static final MetaLOV         SCOPE                = (MetaLOV) ME$.getPropertyAt(9);
    public static final MetaLOV         CHANGEABILITY        = (MetaLOV) ME$.getPropertyAt(10);
    public static final MetaReference   CLASSIFIER_REFERENCE = (MetaReference) ME$.getPropertyAt(11);
    public static final MetaLOV         MULTIPLICITY         = (MetaLOV) ME$.getPropertyAt(12);
    public static final MetaReference   ASSOCIATION_REFERENCE = (MetaReference) ME$.getPropertyAt(13);
    public static final MetaText        INITIAL_VALUE        = (MetaText) ME$.getPropertyAt(14);

    /**
     * These typed constants hold null, so only their declared types carry meaning.
     */
    public static final MMD_VisibilityKind        VISIBILITY_val           = null;
    public static final MMD_Boolean               IS_NAVIGABLE_val         = null;
    public static final MMD_AggregationKind       AGGREGATION_val          = null;
    public static final MMD_ScopeKind             SCOPE_val                = null;
    public static final MMD_ChangeableKind        CHANGEABILITY_val        = null;
    public static final MMD_AssociationEndMultiplicity MULTIPLICITY_val    = null;

    public static final String                    TYPE$                    = ME$.getName();
}
