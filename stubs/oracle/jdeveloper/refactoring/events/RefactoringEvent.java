// Stand-in for the host IDE's refactoring event; only the members this code base calls.
package oracle.jdeveloper.refactoring.events;

import java.util.EventObject;

import oracle.jdeveloper.refactoring.model.SearchOperation;

public class RefactoringEvent extends EventObject
{
  private final SearchOperation m_operation;

  public RefactoringEvent(Object source, SearchOperation operation)
  {
    super(source);
    m_operation = operation;
  }

  public SearchOperation getSearchOperation()
  {
    return m_operation;
  }
}
