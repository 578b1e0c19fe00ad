// Stand-in for the host IDE's named data scope for option panels; only the members this code base calls.
package oracle.ide.util;

import java.util.HashMap;
import java.util.Map;

/** Named values in a map, with the scope it lies in as parent. */
public class Namespace
{
  private final Map m_data;
  private Namespace m_parent;

  public Namespace()
  {
    this(new HashMap(), null);
  }

  public Namespace(Map data, Namespace parent)
  {
    m_data = data;
    m_parent = parent;
  }

  public Map getData()
  {
    return m_data;
  }

  public Namespace getParent()
  {
    return m_parent;
  }

  public void setParent(Namespace parent)
  {
    m_parent = parent;
  }

  public Object get(String key)
  {
    return m_data.get(key);
  }

  public void put(String key, Object value)
  {
    if (value == null)
      m_data.remove(key);
    else
      m_data.put(key, value);
  }

  /** The value of the key here or in the nearest enclosing scope. */
  public Object find(String key)
  {
    for (Namespace n = this; n != null; n = n.m_parent)
    {
      Object o = n.get(key);
      if (o != null)
        return o;
    }
    return null;
  }
}
