/*
 * Looks up the RelationDependency meta element in the database metamodel by name and keeps its
 * type name as well.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMDependency;

/**
 * Interface for meta element RelationDependency
 */
public interface MMRelationDependency extends MMDependency
{
    public static final MetaElement ME$ = MMDatabase.MM$.getElement("RelationDependency");

    public static final String TYPE$ = ME$.getName();
}
