/*
 * Binds the UseCase element, a classifier, with one text property at position 10 of its property
 * list.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaText;

/**
 * Interface for meta element UseCase
 */
public interface MMUseCase extends MMClassifier
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("UseCase");

    public static final MetaText TEMPLATE = (MetaText) ME$.getPropertyAt(10);

    public static final String TYPE$ = ME$.getName();
}
