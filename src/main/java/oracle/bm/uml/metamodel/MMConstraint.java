/*
 * Exposes the Constraint meta element, its text body property and its name.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaText;

/**
 * Interface for meta element Constraint
 */
public interface MMConstraint extends MMModelElement
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Constraint");

    /**
     * BODY is read as text, so the cast is to MetaText rather than MetaReference.
     */
    public static final MetaText BODY = (MetaText) ME$.getPropertyAt(5);

    public static final String TYPE$ = ME$.getName();
}
