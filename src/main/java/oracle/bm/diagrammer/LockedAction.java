package oracle.bm.diagrammer;

/**
 * Work a diagram runs while it holds one of its locks (see Diagram.performDiagramLockedAction).
 */
public interface LockedAction
{
  Object performAction() throws Exception;
}
