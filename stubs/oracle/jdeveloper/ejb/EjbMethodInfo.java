// Stand-in for the host IDE's EJB method description; only the members this code base calls.
package oracle.jdeveloper.ejb;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Each parameter is a two-element list [type, name]; thrown holds exception type names. Class
 * mask: 2 = remote, 4 = home, 8 = local, 0x10 = local home, 0x20 = web service.
 */
public class EjbMethodInfo
{
  public String name;
  public String type;
  public int modifiers;
  public List parameters;
  public Set thrown;
  private int m_classMask;

  public EjbMethodInfo()
  {
  }

  /** A copy whose parameter lists and thrown set can be changed without touching m. */
  public EjbMethodInfo(EjbMethodInfo m)
  {
    name = m.name;
    type = m.type;
    modifiers = m.modifiers;
    m_classMask = m.m_classMask;
    if (m.parameters != null)
    {
      parameters = new ArrayList();
      for (Object p : m.parameters)
        parameters.add(new ArrayList((List)p));
    }
    if (m.thrown != null)
      thrown = new TreeSet(m.thrown);
  }

  public int getClassMask()
  {
    return m_classMask;
  }

  public void setClassMask(int mask)
  {
    m_classMask = mask;
  }
}
