// Stand-in for the host IDE's per-project technology scope (kept in the project's properties); only the members this code base calls.
package oracle.ide.model;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;

public class TechnologyScopeConfiguration
{
  private static final String KEY = "technologyScope";
  private final Project m_project;

  private TechnologyScopeConfiguration(Project project)
  {
    m_project = project;
  }

  public static TechnologyScopeConfiguration getInstance(Project project)
  {
    return new TechnologyScopeConfiguration(project);
  }

  /** The project's technologies; ids no longer registered are left out. */
  public TechnologyScope getTechnologyScope()
  {
    TechnologyScope scope = new TechnologyScope();
    ListStructure list = m_project.getProperties().getListStructure(KEY);
    if (list != null)
      for (Object key : list)
      {
        TechId id = TechnologyRegistry.getInstance().getTechId(String.valueOf(key));
        if (id != null)
          scope.add(id);
      }
    return scope;
  }

  public void setTechnologyScope(TechnologyScope scope)
  {
    java.util.List<String> keys = new java.util.ArrayList<String>();
    for (TechId id : scope.toArray())
      keys.add(id.getKey());
    HashStructure props = m_project.getProperties();
    props.getOrCreateListStructure(KEY).mirror(keys);
    m_project.firePropertySet(KEY);
  }
}
