// Stand-in for the host IDE's hierarchical settings map; only the members this code base calls.
package oracle.javatools.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Named values, nested HashStructures and ListStructures. A key may be a path of names
 * separated by '/', each name but the last naming a nested HashStructure. Scalars are kept
 * as strings, the way they stand in a settings file.
 */
public class HashStructure
{
  private final Map<String, Object> m_map = new LinkedHashMap<String, Object>();

  protected HashStructure()
  {
  }

  public static HashStructure newInstance()
  {
    return new HashStructure();
  }

  /** The structure that holds the last name of path; null when an inner structure is missing and create is false. */
  private HashStructure holder(String path, boolean create)
  {
    HashStructure h = this;
    int start = 0;
    for (int slash; (slash = path.indexOf('/', start)) >= 0; start = slash + 1)
    {
      String name = path.substring(start, slash);
      Object o = h.m_map.get(name);
      if (!(o instanceof HashStructure))
      {
        if (!create)
          return null;
        o = new HashStructure();
        h.m_map.put(name, o);
      }
      h = (HashStructure) o;
    }
    return h;
  }

  private static String last(String path)
  {
    return path.substring(path.lastIndexOf('/') + 1);
  }

  public Object getObject(String key)
  {
    HashStructure h = holder(key, false);
    return h == null ? null : h.m_map.get(last(key));
  }

  public void putObject(String key, Object value)
  {
    holder(key, true).m_map.put(last(key), value);
  }

  public Object remove(String key)
  {
    HashStructure h = holder(key, false);
    return h == null ? null : h.m_map.remove(last(key));
  }

  public boolean containsKey(String key)
  {
    HashStructure h = holder(key, false);
    return h != null && h.m_map.containsKey(last(key));
  }

  /** The names stored directly in this structure, in the order they were first stored. */
  public Set<String> keySet()
  {
    return m_map.keySet();
  }

  public HashStructure getHashStructure(String key)
  {
    Object o = getObject(key);
    return o instanceof HashStructure ? (HashStructure) o : null;
  }

  public HashStructure getOrCreateHashStructure(String key)
  {
    HashStructure h = getHashStructure(key);
    if (h == null)
    {
      h = new HashStructure();
      putObject(key, h);
    }
    return h;
  }

  public ListStructure getListStructure(String key)
  {
    Object o = getObject(key);
    return o instanceof ListStructure ? (ListStructure) o : null;
  }

  public ListStructure getOrCreateListStructure(String key)
  {
    ListStructure l = getListStructure(key);
    if (l == null)
    {
      l = ListStructure.newInstance();
      putObject(key, l);
    }
    return l;
  }

  public String getString(String key)
  {
    Object o = getObject(key);
    return o instanceof String ? (String) o : null;
  }

  public String getString(String key, String defaultValue)
  {
    String s = getString(key);
    return s != null ? s : defaultValue;
  }

  public void putString(String key, String value)
  {
    putObject(key, value);
  }

  public boolean getBoolean(String key, boolean defaultValue)
  {
    String s = getString(key);
    return s != null ? Boolean.parseBoolean(s.trim()) : defaultValue;
  }

  public void putBoolean(String key, boolean value)
  {
    putObject(key, String.valueOf(value));
  }

  /** @throws NumberFormatException when the stored text is not an int */
  public int getInt(String key, int defaultValue)
  {
    String s = getString(key);
    return s != null ? Integer.parseInt(s.trim()) : defaultValue;
  }

  public void putInt(String key, int value)
  {
    putObject(key, String.valueOf(value));
  }

  /** @throws NumberFormatException when the stored text is not a float */
  public float getFloat(String key, float defaultValue)
  {
    String s = getString(key);
    return s != null ? Float.parseFloat(s.trim()) : defaultValue;
  }

  public void putFloat(String key, float value)
  {
    putObject(key, String.valueOf(value));
  }

  /** Deep copy of this structure into target (cleared first), or into a new one when target is null. */
  public HashStructure copyTo(HashStructure target)
  {
    HashStructure copy = target != null ? target : new HashStructure();
    copy.m_map.clear();
    for (Map.Entry<String, Object> e : m_map.entrySet())
      copy.m_map.put(e.getKey(), copyValue(e.getValue()));
    return copy;
  }

  static Object copyValue(Object value)
  {
    if (value instanceof HashStructure)
      return ((HashStructure) value).copyTo(null);
    if (value instanceof ListStructure)
    {
      List<Object> items = new ArrayList<Object>();
      for (Object o : (ListStructure) value)
        items.add(copyValue(o));
      ListStructure l = ListStructure.newInstance();
      l.mirror(items);
      return l;
    }
    return value;
  }

  public boolean equals(Object o)
  {
    return o instanceof HashStructure && ((HashStructure) o).m_map.equals(m_map);
  }

  public int hashCode()
  {
    return m_map.hashCode();
  }

  public String toString()
  {
    return m_map.toString();
  }
}
