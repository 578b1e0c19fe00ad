// Stand-in for the host IDE's refactoring listener; only the members this code base calls.
package oracle.jdeveloper.refactoring.events;

/** Told of each step of a refactoring, in this order; the undo steps when it is undone. */
public interface RefactoringListener
{
  void beforeRefactor(RefactoringEvent event);

  void nodesPopulated(RefactoringEvent event);

  void usagesPopulated(RefactoringEvent event);

  void beforeDo(RefactoringEvent event);

  void afterDo(RefactoringEvent event);

  void beforeUndo(RefactoringEvent event);

  void afterUndo(RefactoringEvent event);
}
