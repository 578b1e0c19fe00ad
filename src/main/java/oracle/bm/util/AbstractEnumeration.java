package oracle.bm.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Base of type-safe enumerations: each constant carries an int value that must be unique within
 * its class; a second constant with a used value is refused.
 */
public abstract class AbstractEnumeration
{
  private static final Map<Class<?>, Set<Integer>> s_USED = new HashMap<Class<?>, Set<Integer>>();

  private final int m_value;

  protected AbstractEnumeration(int value)
  {
    synchronized (s_USED)
    {
      if (!s_USED.computeIfAbsent(getClass(), k -> new HashSet<Integer>()).add(value))
        throw new IllegalArgumentException("Value " + value + " is already used in " + getClass().getName());
    }
    m_value = value;
  }

  public final int getValue()
  {
    return m_value;
  }

  public String toString()
  {
    return getClass().getName() + "[" + m_value + "]";
  }
}
