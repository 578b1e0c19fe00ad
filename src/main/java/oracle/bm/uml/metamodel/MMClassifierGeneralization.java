/*
 * Looks up the ClassifierGeneralization meta element by name when the interface is initialized,
 * and exposes its subtype and supertype references and its name as constants.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * Interface for meta element ClassifierGeneralization
 */
public interface MMClassifierGeneralization extends MMRelationship, MMOrderedComposite
{
    /**
     * Redeclared because both parent interfaces declare ME$; otherwise an unqualified ME$ here
     * would be ambiguous and fail to compile.
     */
    public static final MetaElement ME$ = MMUML.MM$.getElement("ClassifierGeneralization");

    public static final MetaReference SUBTYPE_REFERENCE = (MetaReference) ME$.getPropertyAt(6);
    public static final MetaReference SUPERTYPE_REFERENCE = (MetaReference) ME$.getPropertyAt(7);

    public static final String TYPE$ = ME$.getName();
}
