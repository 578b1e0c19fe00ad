// Stand-in for the host IDE's settings of one client (an extension); only the members this code base calls.
package oracle.ide.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.ide.Ide;

public class ClientSetting
{
  private static final Map<String, ClientSetting> s_settings = new ConcurrentHashMap<String, ClientSetting>();
  private final String m_id;

  private ClientSetting(String id)
  {
    m_id = id;
  }

  public static ClientSetting findOrCreate(String id)
  {
    return s_settings.computeIfAbsent(id, ClientSetting::new);
  }

  public String getId()
  {
    return m_id;
  }

  /** Stores the object in the IDE's settings under the key. */
  public void putData(String key, Object data)
  {
    Ide.getSettings().putData(key, data);
  }

  public Object getData(String key)
  {
    return Ide.getSettings().getData(key);
  }
}
