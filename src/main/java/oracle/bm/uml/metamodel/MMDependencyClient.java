/*
 * Exposes the DependencyClient meta element, which joins a dependency to its client through two
 * positional references, plus the element's name.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * Interface for meta element DependencyClient
 */
public interface MMDependencyClient extends MMModelElement
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("DependencyClient");

    public static final MetaReference DEPENDENCY_REFERENCE = (MetaReference) ME$.getPropertyAt(5);
    /**
     * Slot 6 holds the client end; the supplier side is kept by MMDependencySupplier at the same
     * index.
     */
    public static final MetaReference CLIENT_ELEMENT_TYPE_REFERENCE = (MetaReference) ME$.getPropertyAt(6);

    public static final String TYPE$ = ME$.getName();
}
