/*
 * Constant handles on the Argument meta element and on its properties, the action it belongs to
 * and its value text, each fetched by position in the property list.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

/**
 * Interface for meta element Argument
 */
public interface MMArgument extends MMModelElement
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Argument");

    public static final MetaReference ACTION_REFERENCE = (MetaReference) ME$.getPropertyAt(5);
    public static final MetaText VALUE = (MetaText) ME$.getPropertyAt(6);

    public static final String TYPE$ = ME$.getName();
}
