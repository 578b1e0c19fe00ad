/*
 * Exposes the GeneralizableElement meta element and three flag properties of type list-of-values,
 * whose values come from the Boolean domain.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;

/**
 * Interface for meta element GeneralizableElement
 */
public interface MMGeneralizableElement extends MMModelElement
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("GeneralizableElement");

    /**
     * Flags are stored as the texts "TRUE" or "FALSE" from MMD_Boolean, not as Java booleans.
     */
    public static final MetaLOV IS_ABSTRACT = (MetaLOV) ME$.getPropertyAt(5);
    public static final MetaLOV IS_LEAF = (MetaLOV) ME$.getPropertyAt(6);
    public static final MetaLOV IS_ROOT = (MetaLOV) ME$.getPropertyAt(7);

    /**
     * Always null; only the declared type, the value domain, matters.
     */
    public static final MMD_Boolean IS_ABSTRACT_val = null;
    /**
     * Pairs with IS_LEAF the way IS_ABSTRACT_val pairs with IS_ABSTRACT.
     */
    public static final MMD_Boolean IS_LEAF_val = null;
    /**
     * Pairs with IS_ROOT in the same way.
     */
    public static final MMD_Boolean IS_ROOT_val = null;

    public static final String TYPE$ = ME$.getName();
}
