/*
 * Exposes the Realization meta element, with its class and interface references, plus the
 * element's name.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * Interface for meta element Realization
 */
public interface MMRealization extends MMRelationship, MMOrderedComposite
{
    /**
     * Redeclared because both parent interfaces declare ME$; otherwise an unqualified ME$ here
     * would not compile.
     */
    public static final MetaElement ME$ = MMUML.MM$.getElement("Realization");

    public static final MetaReference CLASS_REFERENCE = (MetaReference) ME$.getPropertyAt(6);
    public static final MetaReference INTERFACE_REFERENCE = (MetaReference) ME$.getPropertyAt(7);

    public static final String TYPE$ = ME$.getName();
}
