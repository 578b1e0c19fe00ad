/*
 * Exposes the Feature metamodel element with visibility and owner-scope properties at positions 6
 * and 7; these indices must follow the metamodel's property order, and ME$ must precede the fields
 * that read it.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;

/**
 * Interface for meta element Feature
 */
public interface MMFeature extends MMModelElement, MMOrderedComposite
{
    public static final MetaElement ME$          = MMUML.MM$.getElement("Feature");

    public static final MetaLOV     VISIBILITY   = (MetaLOV) ME$.getPropertyAt(6);
    public static final MetaLOV     OWNER_SCOPE  = (MetaLOV) ME$.getPropertyAt(7);

    public static final MMD_VisibilityKind VISIBILITY_val   = null;
    public static final MMD_ScopeKind OWNER_SCOPE_val  = null;

    public static final String      TYPE$        = ME$.getName();
}
