/*
 * A diagram change event whose action says whether the diagram is fully locked, locked for mouse
 * interaction only, or unlocked.
 */
package oracle.bm.diagrammer.event;

public class DiagramLockEvent extends DiagramChangeEvent
{
  public static final int LOCK = 15;
  public static final int LOCK_MOUSE = 16;
  public static final int UNLOCK = 17;
  protected static final int LASTID = 18;

  public DiagramLockEvent(Object obj, int action)
  {
    super(obj, action);
  }

  /**
   * LOCK_MOUSE counts as not locked but interaction-locked. Any action other than the three lock
   * codes throws IllegalStateException.
   */
  public boolean isLocked()
  {
    if (getAction() == LOCK)
      return true;

    if (getAction() == UNLOCK || getAction() == LOCK_MOUSE)
      return false;
      
    throw new IllegalStateException("Not a valid object state");
  }

  public boolean isInteractionLocked()
  {
    if (getAction() == LOCK_MOUSE || getAction() == LOCK)
      return true;

    if (getAction() == UNLOCK)
      return false;
      
    throw new IllegalStateException("Not a valid object state");
  }

}
