// Stand-in for the host IDE's version information; only the members this code base calls.
package oracle.ide;

import java.util.LinkedHashMap;
import java.util.Map;

/** The installed components and their versions, as shown in Help > About. */
public class VersionInfo
{
  private final Map<String, String> m_components = new LinkedHashMap<String, String>();

  public void addComponent(String name, String version)
  {
    m_components.put(name, version);
  }

  public Map<String, String> getComponents()
  {
    return m_components;
  }
}
