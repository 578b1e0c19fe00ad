package oracle.bm.diagrammer;

/**
 * Something whose named properties a PropertyActionStep can read and put back for undo and redo.
 */
public interface PropertyChanger
{
  Object getProperty(String name);

  /** Returns whether the value was taken. */
  boolean setProperty(String name, Object value);
}
