// Stand-in for the host IDE's settings; only the members this code base calls.
package oracle.ide.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The IDE's settings objects by name, kept while the IDE runs. */
public class IdeSettings
{
  public static final String NAMESPACE_URI = "http://xmlns.modeler.invalid/ide/settings";

  private final Map<String, Object> m_data = new ConcurrentHashMap<String, Object>();

  /** The settings object stored under the key by any client setting, or null. */
  public Object getData(String key)
  {
    return m_data.get(key);
  }

  public void putData(String key, Object data)
  {
    m_data.put(key, data);
  }
}
