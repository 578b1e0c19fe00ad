/*
 * Central access point for cache segments: provider lookups go through BMCache, which maps meta
 * models to path providers, and this manager is passed to each provider so it can build its
 * segments. It also caches an array of every segment, with the optional scalar cache first and
 * then each provider's segments. Listener callbacks, scalar-cache creation and discard reset that
 * array. Bulk operations such as purgeDeleted run over it.
 */
package oracle.bm.data.cache;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.BMCache;
import oracle.bm.data.CID;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModel;

public class CacheSegmentManager implements
    ISharedInstanceURLPathProvider.IProviderChangeListener {

  protected ScalarCacheSegment m_scalarCache;
  protected final IPersistenceProvider m_persistenceProvider;

  private GenericCacheSegment[] m_cacheSegmentList;

  public CacheSegmentManager(IPersistenceProvider p) {
    m_persistenceProvider = p;
  }

  public List getProviders() {
    return Collections.unmodifiableList(BMCache.getPathProviders());
  }

  /**
   * Throws IllegalArgumentException for a null model or when BMCache has no provider for it, so
   * callers never receive null.
   */
  public ISharedInstanceURLPathProvider getProviderFor(MetaModel type) {
    if (type == null)
      throw new IllegalArgumentException("Metamodel cannot be null");

    ISharedInstanceURLPathProvider provider = BMCache.getPathProvider(type);
    if (provider == null)
      throw new IllegalArgumentException("No path provider for " + type.getName());

    return provider;
  }

  /**
   * Delegates to the model's provider, passing this manager; it fails fast with
   * IllegalArgumentException on a null context, a null model or a missing provider.
   */
  public GenericCacheSegment getDefaultSegmentFor(IModelerProjectContext context,
      MetaModel type) {
    if (context == null)
      throw new IllegalArgumentException("context cannot be null");
    if (type == null)
      throw new IllegalArgumentException("Metamodel cannot be null");

    ISharedInstanceURLPathProvider provider = BMCache.getPathProvider(type);
    if (provider == null)
      throw new IllegalArgumentException("No path provider for " + type.getName());

    return provider.getDefaultSegment(context, this);
  }

  /**
   * Runs the same checks as getDefaultSegmentFor; the provider's getSegmentForURL may still return
   * null when it holds no segment for the URL.
   */
  public GenericCacheSegment getSegmentFor(MetaModel type, URL segment) {
    if (type == null)
      throw new IllegalArgumentException("Metamodel cannot be null");
    if (segment == null)
      throw new IllegalArgumentException("url cannot be null");

    ISharedInstanceURLPathProvider provider = BMCache.getPathProvider(type);
    if (provider == null)
      throw new IllegalArgumentException("No path provider for " + type.getName());

    return provider.getSegmentForURL(segment, this);
  }

  public List getSearchableProviders(MetaElement[] types) {
    return BMCache.getPathProviders(types);
  }

  /**
   * Collects each provider's segments in the provider's search order, then returns every
   * non-persisted segment before every persisted one, keeping the relative order within each
   * group. For example, provider A yielding [p1 persisted, u1] and provider B yielding [u2] gives
   * [u1, u2, p1]. A null or empty types array searches every provider.
   */
  public List getSearchableSegments(IModelerProjectContext context, MetaElement[] types) {
    List providers;

    //if types specified, filter the providers
    if (types != null && types.length != 0)
      providers = getSearchableProviders(types);
    else
      providers = BMCache.getPathProviders();

    List unpersisted = new ArrayList();
    List persisted = new ArrayList();

    for (int i = 0, l = providers.size(); i < l; i++) {
      List list = ((ISharedInstanceURLPathProvider) providers.get(i)).getOrderedSegments(
          context, this);
      GenericCacheSegment segment;
      for (int k = 0, s = list.size(); k < s; k++) {
        segment = (GenericCacheSegment) list.get(k);
        if (!segment.hasPersistence())
          unpersisted.add(segment);
        else
          persisted.add(segment);
      }
    }

    List result = new ArrayList(unpersisted.size() + persisted.size());
    result.addAll(unpersisted);
    result.addAll(persisted);

    return result;
  }

  public GenericCacheSegment getScalarCache() {
    // Created lazily; clearing the cached array makes the next getAllSegments include the new
    // scalar cache.
    if (m_scalarCache == null) {
      m_scalarCache = new ScalarCacheSegment(this);
      m_cacheSegmentList = null;
    }

    return m_scalarCache;
  }

  public void purgeDeleted() {
    GenericCacheSegment[] segments = getAllSegments();
    for (int i = 0; i < segments.length; i++)
      segments[i].purgeDeleted();
  }

  public void purgeDeleted(CID id) {
    GenericCacheSegment[] segments = getAllSegments();
    for (int i = 0; i < segments.length; i++)
      segments[i].purgeDeleted(id);
  }

  public GenericCacheSegment[] getAllSegments() {
    // Built once and reused until segmentsAdded, segmentsRemoved, discard or creating the scalar
    // cache clears it. The same array is returned to every caller.
    if (m_cacheSegmentList == null) {
      List segmentList = new ArrayList(64);
      // The scalar cache is listed only if it already exists; getScalarCache here just returns it
      // and never creates one.
      if (m_scalarCache != null) {
        segmentList.add(getScalarCache());
      }

      List providerList = BMCache.getPathProviders();
      int providerListSize = providerList.size();
      for (int i = 0; i < providerListSize; i++) {
        ISharedInstanceURLPathProvider provider = (ISharedInstanceURLPathProvider) providerList.get(i);
        List cacheSegments = provider.getAllSegments(this);

        segmentList.addAll(cacheSegments);
      }

      m_cacheSegmentList = (GenericCacheSegment[]) segmentList.toArray(new GenericCacheSegment[segmentList.size()]);
    }

    return m_cacheSegmentList;
  }

  /**
   * Called as an IProviderChangeListener; the provider and list arguments are not used, because
   * the whole array is rebuilt on the next getAllSegments.
   */
  public void segmentsAdded(ISharedInstanceURLPathProvider provider, List segments) {
    // If a path is added or removed, we need to reset
    m_cacheSegmentList = null;
  }

  public void segmentsRemoved(ISharedInstanceURLPathProvider provider, List segments) {
    // If a path is added or removed, we need to reset
    m_cacheSegmentList = null;
  }

  IPersistenceProvider getPersistenceProvider() {
    return m_persistenceProvider;
  }

  /**
   * Handles only the scalar cache and segments implementing IProvided: the scalar cache is dropped
   * so a later getScalarCache builds a new one, and a provided segment is handed back to its
   * provider. Any other segment leaves the manager unchanged.
   */
  void discard(GenericCacheSegment segment) {
    if (m_scalarCache == segment) {
      m_scalarCache = null;
      m_cacheSegmentList = null;
    } else if (segment instanceof IProvided) {
      ((IProvided) segment).getProvider().discardSegment(segment);
      m_cacheSegmentList = null;
    }
  }

}
