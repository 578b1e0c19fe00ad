package oracle.bm.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import oracle.bm.util.CloneHack;

/**
 * Named diagram data (a shape's or a diagram's properties), string keys to values. Setting a
 * property to null removes it.
 */
public class InfoMap extends java.util.HashMap implements InfoTransient, Cloneable, Serializable
{
  /**
   * The map of the shapes of a diagram, the top of the stored tree; it is written under its own
   * tag.
   */
  public static class RootMap extends InfoMap
  {
    public RootMap()
    {
    }

    public RootMap(ElementReference primaryElement)
    {
      super(primaryElement);
    }
  }

  public static final String s_ELEMENT_REFERENCE = "elementReference";

  private boolean m_isTransient;

  public InfoMap()
  {
  }

  /**
   * A map for the shape of the given element, holding it under "elementReference".
   */
  public InfoMap(ElementReference primaryElement)
  {
    setProperty(s_ELEMENT_REFERENCE, primaryElement);
  }

  public Object getProperty(String key)
  {
    return get(key);
  }

  public void setProperty(String key, Object value)
  {
    if (value == null)
      remove(key);
    else
      put(key, value);
  }

  /**
   * The keys, over a copy, so the map may be changed while they are walked.
   */
  public Iterator keys()
  {
    return new ArrayList(keySet()).iterator();
  }

  public boolean isTransient()
  {
    return m_isTransient;
  }

  public void setTransient(boolean newTransient)
  {
    m_isTransient = newTransient;
  }

  /**
   * A clone of the value, or the value itself when it can't be cloned.
   */
  static Object cloneOf(Object value)
  {
    try
    {
      Object c = CloneHack.clone(value);
      return (c != null || value == null) ? c : value;
    }
    catch (Exception e)
    {
      return value;
    }
  }

  /**
   * Deep: the values are cloned too.
   */
  public Object clone()
  {
    InfoMap cloned = (InfoMap)super.clone();
    for (Iterator it = entrySet().iterator(); it.hasNext(); )
    {
      Map.Entry e = (Map.Entry)it.next();
      cloned.put(e.getKey(), cloneOf(e.getValue()));
    }
    return cloned;
  }
}
