/*
 * Exposes the ClassifierInState meta element, its name and its single object reference, all read
 * from MMUML.MM$.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * Interface for meta element ClassifierInState
 */
public interface MMClassifierInState extends MMModelElement
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("ClassifierInState");

    /**
     * The cast fails while the interface initializes if slot 5 is not a MetaReference.
     */
    public static final MetaReference OBJECT_REFERENCE = (MetaReference) ME$.getPropertyAt(5);

    public static final String TYPE$ = ME$.getName();
}
