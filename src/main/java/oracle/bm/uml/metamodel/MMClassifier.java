/*
 * Exposes the Classifier metamodel element with its complete-library and visibility properties,
 * fetched at positions 8 and 9, plus null-valued typed constants and the type name read from ME$.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;

/**
 * Interface for meta element Classifier
 */
public interface MMClassifier extends MMNamespace, MMGeneralizableElement
{
    public static final MetaElement ME$          = MMUML.MM$.getElement("Classifier");
    public static final MetaLOV     COMPLETE_LIBRARY = (MetaLOV) ME$.getPropertyAt(8);
    public static final MetaLOV     VISIBILITY   = (MetaLOV) ME$.getPropertyAt(9);

    public static final MMD_Boolean COMPLETE_LIBRARY_val = null;
    public static final MMD_VisibilityKind VISIBILITY_val   = null;
    public static final String      TYPE$        = ME$.getName();
}
