package oracle.bm.data.cache;

/**
 * This class represents a {@link CacheSegment} which takes an implementation of
 *{@link ISharedInstanceURLPathProvider} for creating the segment instance.
 *It will not guess or look for the file used at a location contained within cache segment.
 */
public class ProvidedCacheSegment extends GenericCacheSegment implements IProvided
{
  /**
   * Final and checked in the constructor, so getProvider never returns null.
   */
  protected final ISharedInstanceURLPathProvider m_provider;

  /**
   *Creates a cache segment instance instance which may require ISharedInstanceURLPathProvider implementation
   *instance for resolving the given location.
   *@param manager The manage responsible for the global context.
   *@param provider The implementation of ISharedInstanceURLPathProvider responsible for providing
   *the file/directory name used by the cache.
   */
  public ProvidedCacheSegment(CacheSegmentManager manager, ISharedInstanceURLPathProvider provider)
  {
    super(manager);
    // A null provider is rejected at construction rather than on first use.
    if (provider == null)
    {
      throw new IllegalArgumentException("provider must not be null");
    }
    m_provider = provider;
  }

  public ISharedInstanceURLPathProvider getProvider()
  {
      return m_provider;
  }

}
