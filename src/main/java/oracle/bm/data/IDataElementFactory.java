package oracle.bm.data;

import oracle.bm.data.cache.GenericCacheSegment;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cacheimpl.AbstractDataElement;
import oracle.bm.meta.MetaElement;

/**
 * Makes, copies and converts the elements of one or more meta types.
 */
public interface IDataElementFactory
{
  /**
   * @param pageableSource where the element can be read again from (an ISegmentHint), or null
   */
  AbstractDataElement createDataElement(GenericCacheSegment segment, CID id, Object pageableSource);

  DataElement copyDataElement(IDataElementManager manager, DataElement source, DataElement newParent);

  DataElement convertDataElement(IDataElementManager manager, IDataElementView view,
                                 DataElement element, MetaElement newType);
}
