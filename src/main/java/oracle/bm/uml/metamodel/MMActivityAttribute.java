/*
 * Constant handles on the ActivityAttribute meta element and on its properties, which link it to
 * an activity and an item type attribute and hold its implementation name, type, format, value
 * type and default value. Each property is fetched by position and cast to its kind, so both must
 * match the metamodel.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

/**
 * Interface for meta element ActivityAttribute
 */
public interface MMActivityAttribute extends MMModelElement
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("ActivityAttribute");

    public static final MetaReference ACTIVITY_REFERENCE = (MetaReference) ME$.getPropertyAt(5);
    public static final MetaText IMPLEMENTATION_NAME = (MetaText) ME$.getPropertyAt(6);
    public static final MetaText TYPE = (MetaText) ME$.getPropertyAt(7);
    public static final MetaText FORMAT = (MetaText) ME$.getPropertyAt(8);
    public static final MetaText VALUE_TYPE = (MetaText) ME$.getPropertyAt(9);
    public static final MetaReference ITEM_TYPE_ATTRIBUTE_REFERENCE = (MetaReference) ME$.getPropertyAt(10);
    public static final MetaText DEFAULT_VALUE = (MetaText) ME$.getPropertyAt(11);

    public static final String TYPE$ = ME$.getName();
}
