// Stand-in for the host IDE's refactoring criteria; only the members this code base calls.
package oracle.jdeveloper.refactoring.model;

/** What a refactoring does; the kind is one of the SEARCH_TYPE constants of the subclasses. */
public abstract class SearchCriteria
{
  public abstract int getSearchType();
}
