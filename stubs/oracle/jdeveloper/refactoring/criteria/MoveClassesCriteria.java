// Stand-in for the host IDE's move-classes refactoring criteria; only the members this code base calls.
package oracle.jdeveloper.refactoring.criteria;

import oracle.jdeveloper.refactoring.model.SearchCriteria;

/** Moving classes to other packages: old and new qualified names, index by index. */
public class MoveClassesCriteria extends SearchCriteria
{
  public static final int SEARCH_TYPE = 0x80000071;

  private final String[] m_oldNames;
  private final String[] m_newNames;

  public MoveClassesCriteria(String[] oldNames, String[] newNames)
  {
    m_oldNames = oldNames;
    m_newNames = newNames;
  }

  public int getSearchType()
  {
    return SEARCH_TYPE;
  }

  public String[] getFqOldClassesNames()
  {
    return m_oldNames;
  }

  public String[] getFqNewClassesNames()
  {
    return m_newNames;
  }
}
