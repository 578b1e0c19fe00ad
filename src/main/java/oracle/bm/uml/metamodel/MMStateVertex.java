/*
 * Binds the metamodel's StateVertex element, its type name and its container reference, the entry
 * at position 5 of the element's property list; the cast fails at class initialisation if that
 * slot holds another kind.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * Interface for meta element StateVertex
 */
public interface MMStateVertex extends MMModelElement
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("StateVertex");

    public static final MetaReference CONTAINER_REFERENCE = (MetaReference) ME$.getPropertyAt(5);

    public static final String TYPE$ = ME$.getName();
}
