// Stand-in for the host IDE's set of technologies of a project; only the members this code base calls.
package oracle.ide.model;

import java.util.LinkedHashSet;
import java.util.Set;

public class TechnologyScope
{
  private final Set<TechId> m_ids = new LinkedHashSet<TechId>();

  public TechnologyScope()
  {
  }

  public void add(TechId id)
  {
    m_ids.add(id);
  }

  public boolean contains(TechId id)
  {
    return m_ids.contains(id);
  }

  public boolean isEmpty()
  {
    return m_ids.isEmpty();
  }

  public TechId[] toArray()
  {
    return m_ids.toArray(new TechId[0]);
  }
}
