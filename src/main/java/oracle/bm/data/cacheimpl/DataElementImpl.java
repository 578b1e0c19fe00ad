/*
 * Concrete data element that adds only construction and cloning to AbstractDataElement; clean does
 * nothing.
 */
package oracle.bm.data.cacheimpl;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.GenericCacheSegment;
import oracle.bm.meta.MetaElement;

/**
 * Plain data element implementation.
 */
public class DataElementImpl
  extends AbstractDataElement
{
  public DataElementImpl(GenericCacheSegment segment, MetaElement aMetaType)
  {
    super(segment, aMetaType);
  }

  public DataElementImpl(GenericCacheSegment segment, CID anId)
  {
    super(segment, anId);
  }

  protected DataElementImpl()
  {
  }

  public DataElementImpl(GenericCacheSegment segment, DataElement anElement)
  {
    super(segment, anElement);
  }

  /**
   * Clones without Object.clone: the no-argument constructor makes an empty instance, and copyBase
   * copies the base state into it. Being final, it cannot be overridden by subclasses.
   */
  public final Object clone()
  {
    DataElementImpl newClone = new DataElementImpl();
    copyBase(newClone);
    return newClone;
  }

  /**
   * We do not do anything here but we must override this.
   *
   */
  public void clean()
  {
  }
}
