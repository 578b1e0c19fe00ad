package oracle.bm.data.cache;

import java.net.URL;
import java.util.List;

import oracle.bm.data.cacheimpl.AbstractDataElement;

/**
 * An element of a segment has been read again from its file. The new element is null when the
 * read failed; the old one is null when it was not in memory.
 */
public class CacheSegmentReloadEvent extends CacheSegmentEvent
{
  public CacheSegmentReloadEvent(GenericCacheSegment source, AbstractDataElement oldElement,
                                 List oldUnit, AbstractDataElement newElement, List newUnit,
                                 URL url)
  {
    super(source, s_ELEMENT_RELOADED,
          new Object[] { oldElement, oldUnit, newElement, newUnit, url });
  }

  public AbstractDataElement getOldElement()
  {
    return (AbstractDataElement)((Object[])getData())[0];
  }

  public List getOldPersistableUnit()
  {
    return (List)((Object[])getData())[1];
  }

  public AbstractDataElement getNewElement()
  {
    return (AbstractDataElement)((Object[])getData())[2];
  }

  public List getNewPersistableUnit()
  {
    return (List)((Object[])getData())[3];
  }

  public URL getURL()
  {
    return (URL)((Object[])getData())[4];
  }
}
