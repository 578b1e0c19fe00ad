/*
 * Constant handles on the Actor meta element, a kind of classifier, and on its one added property,
 * the template text.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaText;

/**
 * Interface for meta element Actor
 */
public interface MMActor extends MMClassifier
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Actor");

    public static final MetaText TEMPLATE = (MetaText) ME$.getPropertyAt(10);

    public static final String TYPE$ = ME$.getName();
}
