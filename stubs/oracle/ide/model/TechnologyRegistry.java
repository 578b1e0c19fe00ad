// Stand-in for the host IDE's technology registry; only the members this code base calls.
package oracle.ide.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TechnologyRegistry
{
  private static final TechnologyRegistry s_instance = new TechnologyRegistry();
  private final Map<String, TechId> m_ids = new ConcurrentHashMap<String, TechId>();

  public static TechnologyRegistry getInstance()
  {
    return s_instance;
  }

  /** The name and description are for display; the stand-in shows none. */
  public TechId registerTechnology(String key, String name, String description)
  {
    TechId id = m_ids.get(key);
    if (id == null)
      m_ids.put(key, id = new TechId(key));
    return id;
  }

  /** The registered technology, or null. */
  public TechId getTechId(String key)
  {
    return m_ids.get(key);
  }
}
