/*
 * Looks up the Sequence meta element in the database metamodel by name and keeps its type name.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMModelElement;

/**
 * Interface for meta element Sequence
 */
public interface MMSequence extends MMModelElement
{
    public static final MetaElement ME$ = MMDatabase.MM$.getElement("Sequence");

    public static final String TYPE$ = ME$.getName();
}
