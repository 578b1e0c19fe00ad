/*
 * Exposes the OrderedComposite meta element and its single sequence-number property.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaNumber;

/**
 * Interface for meta element OrderedComposite
 */
public interface MMOrderedComposite
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("OrderedComposite");

    /**
     * Index 0, because this element does not extend ModelElement and so has no inherited slots
     * before it.
     */
    public static final MetaNumber SEQUENCE = (MetaNumber) ME$.getPropertyAt(0);

    public static final String TYPE$ = ME$.getName();
}
