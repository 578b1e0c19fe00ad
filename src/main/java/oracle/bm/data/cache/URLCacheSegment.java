package oracle.bm.data.cache;

import java.net.URL;

/**
 * Generically describes a cache segment which is backed by an URL.
 */
public abstract class URLCacheSegment extends PersistenceBackedCacheSegment
{
  /**
   * Set once in the constructor and not checked for null here, so getURL returns whatever was
   * passed in.
   */
  protected final URL m_url;

  public URLCacheSegment(CacheSegmentManager manager,
                                ISharedInstanceURLPathProvider provider,
                                URL URL)
  {
    super(manager, provider);
    m_url = URL;
  }

  public URL getURL()
  {
    return m_url;
  }
}
