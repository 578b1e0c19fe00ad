// Stand-in for the host IDE's refactoring manager; only the members this code base calls.
package oracle.jdeveloper.refactoring;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.jdeveloper.refactoring.events.RefactoringListener;

/** Keeps the listeners told of refactorings. */
public class RefactoringManager
{
  private static final RefactoringManager s_instance = new RefactoringManager();

  private final List<RefactoringListener> m_listeners = new CopyOnWriteArrayList<RefactoringListener>();

  public static RefactoringManager getRefactoringManager()
  {
    return s_instance;
  }

  public void addRefactoringListener(RefactoringListener listener)
  {
    if (!m_listeners.contains(listener))
      m_listeners.add(listener);
  }
}
