/*
 * Exposes the DependencySupplier meta element, which joins a dependency to its supplier through
 * two positional references, plus the element's name.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * Interface for meta element DependencySupplier
 */
public interface MMDependencySupplier extends MMModelElement
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("DependencySupplier");

    public static final MetaReference DEPENDENCY_REFERENCE = (MetaReference) ME$.getPropertyAt(5);
    /**
     * Slot 6 holds the supplier end; the client side is kept by MMDependencyClient at the same
     * index.
     */
    public static final MetaReference SUPPLIER_ELEMENT_TYPE_REFERENCE = (MetaReference) ME$.getPropertyAt(6);

    public static final String TYPE$ = ME$.getName();
}
