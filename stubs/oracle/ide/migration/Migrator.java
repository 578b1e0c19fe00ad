// Stand-in for the host IDE's settings migrator; only the members this code base calls.
package oracle.ide.migration;

import java.util.HashSet;
import java.util.Set;

/** Migrates some numbered items of an older installation; a person selects which. */
public abstract class Migrator
{
  private final int[] m_ids;
  private final Set<Integer> m_selected = new HashSet<Integer>();

  protected Migrator(int[] ids)
  {
    m_ids = ids;
    for (int id : ids)
      m_selected.add(id);
  }

  public abstract String getDescription(int id);

  public boolean isSelected(int id)
  {
    return m_selected.contains(id);
  }

}
