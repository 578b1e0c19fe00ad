package oracle.bm.diagrammer;

/**
 * One undoable change. The state needed to undo is recorded before the change
 * (storeUndoRequirements) and the state needed to redo after it (storeRedoRequirements).
 */
public interface ActionStep
{
  boolean canUndo();

  boolean undo();

  boolean canRedo();

  boolean redo();

  void storeUndoRequirements();

  void storeRedoRequirements();
}
