package oracle.bm.data.cache;

import oracle.bm.data.event.CacheListener;
import oracle.bm.data.event.CacheVetoListener;

/**
 * Tells listeners of committed transactions. Veto listeners are asked first and may stop the
 * commit.
 */
public interface IDataChangePublisher
{
  void addCacheListener(CacheListener listener);

  void removeCacheListener(CacheListener listener);

  void addCacheVetoListener(CacheVetoListener listener);

  void removeCacheVetoListener(CacheVetoListener listener);
}
