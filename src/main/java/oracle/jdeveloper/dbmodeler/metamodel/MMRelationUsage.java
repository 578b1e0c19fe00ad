/*
 * Looks up the RelationUsage meta element in the database metamodel by name and keeps its type
 * name.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMModelElement;

/**
 * Interface for meta element RelationUsage
 */
public interface MMRelationUsage extends MMModelElement
{
    public static final MetaElement ME$ = MMDatabase.MM$.getElement("RelationUsage");

    public static final String TYPE$ = ME$.getName();
}
