// Stand-in for the host IDE's refactoring search operation; only the members this code base calls.
package oracle.jdeveloper.refactoring.model;

/** One refactoring run: what it looks for and changes. */
public class SearchOperation
{
  private final SearchCriteria m_criteria;

  public SearchOperation(SearchCriteria criteria)
  {
    m_criteria = criteria;
  }

  public SearchCriteria getCriteria()
  {
    return m_criteria;
  }
}
