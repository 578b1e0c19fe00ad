package oracle.bm.data.event;

/**
 * Listens to a project cache: each committed transaction (before it ends, so that it can still
 * veto), and elements dropped from memory.
 */
public interface CacheListener extends CacheVetoListener
{
  void onCacheFlushed(CacheFlushEvent event);

  void onCacheUnloaded(CacheUnloadEvent event);
}
