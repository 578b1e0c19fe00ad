/*
 * Exposes the Partition meta element and its partition reference; MMRootPartition extends it.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * Interface for meta element Partition
 */
public interface MMPartition extends MMModelElement
{
    public static final MetaElement ME$ = MMUML.MM$.getElement("Partition");

    /**
     * Slot 5 is the first index after ModelElement's properties at 0 to 4.
     */
    public static final MetaReference PARTITION_REFERENCE = (MetaReference) ME$.getPropertyAt(5);

    public static final String TYPE$ = ME$.getName();
}
