/*
 * Looks up the PrimaryKey meta element in the database metamodel by name and keeps its type name.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMConstraint;

/**
 * Interface for meta element PrimaryKey
 */
public interface MMPrimaryKey extends MMConstraint
{
    public static final MetaElement ME$ = MMDatabase.MM$.getElement("PrimaryKey");

    public static final String TYPE$ = ME$.getName();
}
