/*
 * Binds the Association metamodel element and its type name as constants, joining relationship and
 * generalizable-element features.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

/**
 * Interface for meta element Association
 */
public interface MMAssociation extends MMRelationship, MMGeneralizableElement
{
    public static final MetaElement ME$          = MMUML.MM$.getElement("Association");

    public static final String      TYPE$        = ME$.getName();
}
