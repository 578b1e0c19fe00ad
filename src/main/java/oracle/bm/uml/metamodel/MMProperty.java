/*
 * Exposes the Property meta element, with its owner and type references, plus the element's name.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * Interface for meta element Property
 */
public interface MMProperty extends MMModelElement
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Property");

    public static final MetaReference OWNER = (MetaReference) ME$.getPropertyAt(5);
    /**
     * A reference to another element, not a list-of-values property, and separate from the TYPE$
     * name string.
     */
    public static final MetaReference TYPE = (MetaReference) ME$.getPropertyAt(6);

    public static final String TYPE$ = ME$.getName();
}
