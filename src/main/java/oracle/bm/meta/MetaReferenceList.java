/*
 * Wraps a list of meta references so callers can only read it; get(i) throws
 * IndexOutOfBoundsException outside 0 to size()-1.
 */
package oracle.bm.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only list of meta references.
 */
public class MetaReferenceList
{
  private final List<MetaReference> m_items;

  MetaReferenceList(List<MetaReference> items)
  {
    // Copies the given list, so later changes to the caller's list do not show here.
    m_items = new ArrayList<MetaReference>(items);
  }

  public int size()
  {
    return m_items.size();
  }

  public MetaReference get(int i)
  {
    return m_items.get(i);
  }
}
