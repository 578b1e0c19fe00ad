package oracle.bm.data.event;

/**
 * Told when the cache of a project is made and when it is thrown away.
 */
public interface CacheLifeCycleListener
{
  void cacheCreated(CacheLifeCycleEvent event);

  void cacheDestroyed(CacheLifeCycleEvent event);
}
