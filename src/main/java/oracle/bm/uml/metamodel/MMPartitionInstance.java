/*
 * Exposes the PartitionInstance meta element, with its partition reference and two text
 * properties: a connection name and a servlet URL.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

/**
 * Interface for meta element PartitionInstance
 */
public interface MMPartitionInstance extends MMModelElement
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("PartitionInstance");

    /**
     * Slot 5 is a reference, and slots 6 and 7 are texts, so each cast must match its slot's kind.
     */
    public static final MetaReference PARTITION_REFERENCE = (MetaReference) ME$.getPropertyAt(5);
    public static final MetaText CONNECTION_NAME = (MetaText) ME$.getPropertyAt(6);
    public static final MetaText AQ_SERVLET_URL = (MetaText) ME$.getPropertyAt(7);

    public static final String TYPE$ = ME$.getName();
}
