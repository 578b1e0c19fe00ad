/*
 * Exposes the Diagram meta element, its text diagram-type property and its name.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaText;

/**
 * Interface for meta element Diagram
 */
public interface MMDiagram extends MMModelElement
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Diagram");

    /**
     * This is free text read as MetaText, not a list-of-values property, so no domain constants
     * apply to it.
     */
    public static final MetaText DIAGRAM_TYPE = (MetaText) ME$.getPropertyAt(5);

    public static final String TYPE$ = ME$.getName();
}
