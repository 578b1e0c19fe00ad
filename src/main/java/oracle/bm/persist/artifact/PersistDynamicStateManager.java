/*
 * Hands out one PersistDynState per project, creating it on first request. Each state records
 * which artifact files are loaded, keyed by URL text. The manager and each state synchronize on
 * their own object.
 */
package oracle.bm.persist.artifact;

import java.net.URL;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import oracle.bm.common.IModelerProjectContext;

/**
 * Keeps, for each project, which artifact files have been read into its cache.
 */
public class PersistDynamicStateManager
{
  /**
   * Weak keys let a project's state be dropped once nothing else holds the project.
   */
  private final Map m_states = new WeakHashMap();

  public synchronized PersistDynState getPersistDynState(IModelerProjectContext project)
  {
    PersistDynState state = (PersistDynState)m_states.get(project);
    if (state == null)
    {
      state = new PersistDynState();
      m_states.put(project, state);
    }
    return state;
  }

  public static class PersistDynState
  {
    private final Set m_loaded = new HashSet();

    public synchronized boolean isLoaded(URL url)
    {
      // Compared as strings, so two URL objects with the same text count as the same file.
      return m_loaded.contains(url.toString());
    }

    public synchronized void setLoaded(URL url, boolean loaded)
    {
      if (loaded)
        m_loaded.add(url.toString());
      else
        m_loaded.remove(url.toString());
    }
  }
}
