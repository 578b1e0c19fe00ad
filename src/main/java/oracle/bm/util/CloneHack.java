package oracle.bm.util;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * Clones any object: arrays by copy, Cloneable objects through their public clone method (found
 * by reflection, since Object.clone is protected), anything else is returned as it is.
 */
public final class CloneHack
{
  private CloneHack()
  {
  }

  public static Object clone(Object o) throws Exception
  {
    if (o == null)
      return null;
    if (o.getClass().isArray())
    {
      int n = Array.getLength(o);
      Object copy = Array.newInstance(o.getClass().getComponentType(), n);
      System.arraycopy(o, 0, copy, 0, n);
      return copy;
    }
    if (o instanceof Cloneable)
    {
      Method clone = o.getClass().getMethod("clone");
      return clone.invoke(o);
    }
    return o;
  }
}
