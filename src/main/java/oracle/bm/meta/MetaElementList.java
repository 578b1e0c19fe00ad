/*
 * Wraps a copy of the given list, so later changes to the caller's list don't show here; it offers
 * only size, indexed get and an array copy.
 */
package oracle.bm.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only list of meta elements.
 */
public class MetaElementList
{
  final List<MetaElement> m_items;

  MetaElementList(List<MetaElement> items)
  {
    m_items = new ArrayList<MetaElement>(items);
  }

  public int size()
  {
    return m_items.size();
  }

  public MetaElement get(int i)
  {
    return m_items.get(i);
  }

  public MetaElement[] toArray()
  {
    return m_items.toArray(new MetaElement[0]);
  }
}
