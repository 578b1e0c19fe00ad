// Stand-in for the host IDE's settings list; only the members this code base calls.
package oracle.javatools.data;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** An ordered list of values (strings, URLs, HashStructures) kept in a HashStructure. */
public class ListStructure extends AbstractList<Object>
{
  private final List<Object> m_items = new ArrayList<Object>();

  protected ListStructure()
  {
  }

  public static ListStructure newInstance()
  {
    return new ListStructure();
  }

  /** Makes this list hold exactly the items of list, in its order. */
  public void mirror(List<?> list)
  {
    m_items.clear();
    m_items.addAll(list);
  }

  public Object get(int index)
  {
    return m_items.get(index);
  }

  public int size()
  {
    return m_items.size();
  }

  public Object set(int index, Object value)
  {
    return m_items.set(index, value);
  }

  public void add(int index, Object value)
  {
    m_items.add(index, value);
  }

  public Object remove(int index)
  {
    return m_items.remove(index);
  }
}
