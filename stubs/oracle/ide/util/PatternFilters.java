// Stand-in for the host IDE's list of include/exclude patterns; only the members this code base calls.
package oracle.ide.util;

import java.util.ArrayList;
import java.util.List;

/** Ordered patterns; the last one that matches a path decides; with no match, paths are included. */
public class PatternFilters
{
  private final List<PatternFilter> m_filters = new ArrayList<PatternFilter>();

  public void addInclude(String pattern)
  {
    m_filters.add(PatternFilter.newInclude(pattern));
    changed();
  }

  public void addExclude(String pattern)
  {
    m_filters.add(PatternFilter.newExclude(pattern));
    changed();
  }

  public void setFilters(PatternFilter[] filters)
  {
    m_filters.clear();
    for (PatternFilter f : filters)
      m_filters.add(f);
    changed();
  }

  public PatternFilter[] getFilters()
  {
    return m_filters.toArray(new PatternFilter[0]);
  }

  /** Called after each change; filters stored elsewhere write themselves back here. */
  protected void changed()
  {
  }
}
