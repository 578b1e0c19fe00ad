/*
 * Exposes the Object meta element and its classifier reference, plus the element's name.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * Interface for meta element Object
 */
public interface MMObject extends MMModelElement
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Object");

    /**
     * Slot 5 is the first index after ModelElement's properties at 0 to 4.
     */
    public static final MetaReference CLASSIFIER_REFERENCE = (MetaReference) ME$.getPropertyAt(5);

    public static final String TYPE$ = ME$.getName();
}
