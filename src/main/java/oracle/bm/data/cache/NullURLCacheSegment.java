package oracle.bm.data.cache;

import java.net.URL;

import oracle.bm.data.CID;
import oracle.bm.data.cacheimpl.AbstractDataElement;
import oracle.bm.meta.MetaElement;

/**
 * URL segment without persistence: lookups by id or by name never find a persisted element, and
 * loading from a url yields null.
 */
public class NullURLCacheSegment extends URLCacheSegment {

  public NullURLCacheSegment(CacheSegmentManager segmentManager,
      ISharedInstanceURLPathProvider owningProvider, URL url) {
    super(segmentManager, owningProvider, url);
  }

  protected AbstractDataElement getPersistedElementById(CID id) {
    return null;
  }

  protected AbstractDataElement getPersistedElementByName(String externalName,
      String context, MetaElement type, MetaElement[] fallbackTypes) {
    return null;
  }

  protected AbstractDataElement loadFromURL(URL source) {
    return null;
  }

  /**
   * subclasses with persistence should override this method to flush persisted ids that were
   * created beneath or equal to the specified element.
   */
  protected void flushPersistedIDs(AbstractDataElement element) {
    // do nothing
  }
}
