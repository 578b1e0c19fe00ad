package oracle.bm.diagrammer;

/**
 * A view that its diagram can lock against user interaction.
 */
public interface LockableView
{
  boolean isInteractionLocked();
}
