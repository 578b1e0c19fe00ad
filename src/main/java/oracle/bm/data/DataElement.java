package oracle.bm.data;

import oracle.bm.data.element.ICacheable;
import oracle.bm.data.element.IMergeCloneableCopyWithoutUID;
import oracle.bm.data.element.IMetaPropertyModel;

/**
 * Top of all Data Elements; all non-value classes even are derived from this.
 */
public interface DataElement 
    extends IMetaPropertyModel, ICacheable, IMergeCloneableCopyWithoutUID {
}
