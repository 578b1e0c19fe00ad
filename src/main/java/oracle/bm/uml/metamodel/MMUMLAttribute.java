/*
 * Binds the UMLAttribute element, a structural feature, with two references and its initial-value
 * text at positions 11 to 13, after the three list-of-values properties bound at 8 to 10 by its
 * supertype.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

/**
 * Interface for meta element UMLAttribute
 */
public interface MMUMLAttribute extends MMStructuralFeature
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("UMLAttribute");

    public static final MetaReference CLASSIFIER_REFERENCE = (MetaReference) ME$.getPropertyAt(11);
    public static final MetaReference CLASSIFIER_TYPE_REFERENCE = (MetaReference) ME$.getPropertyAt(12);
    public static final MetaText INITIAL_VALUE = (MetaText) ME$.getPropertyAt(13);

    public static final String TYPE$ = ME$.getName();
}
