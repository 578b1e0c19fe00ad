package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaText;

/**
 * Interface for meta element Subject
 */
public interface MMSubject extends MMClassifier
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Subject");

    public static final MetaText TEMPLATE = (MetaText) ME$.getPropertyAt(10);

    public static final String TYPE$ = ME$.getName();
}
