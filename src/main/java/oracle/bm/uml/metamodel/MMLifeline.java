/*
 * Exposes the Lifeline meta element, with references to its interaction and to what it represents,
 * plus the element's name.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * Interface for meta element Lifeline
 */
public interface MMLifeline extends MMModelElement
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Lifeline");

    /**
     * Slots 5 and 6 follow ModelElement's properties at 0 to 4.
     */
    public static final MetaReference INTERACTION = (MetaReference) ME$.getPropertyAt(5);
    public static final MetaReference REPRESENTS = (MetaReference) ME$.getPropertyAt(6);

    public static final String TYPE$ = ME$.getName();
}
