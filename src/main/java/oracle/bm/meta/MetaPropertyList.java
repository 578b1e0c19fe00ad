/*
 * Wraps a list of meta properties so callers can only read it, through size and indexed get.
 */
package oracle.bm.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only list of meta properties.
 */
public class MetaPropertyList
{
  private final List<MetaProperty> m_items;

  MetaPropertyList(List<MetaProperty> items)
  {
    // Copies the given list, so later changes to the caller's list do not show here.
    m_items = new ArrayList<MetaProperty>(items);
  }

  public int size()
  {
    return m_items.size();
  }

  public MetaProperty get(int i)
  {
    return m_items.get(i);
  }
}
