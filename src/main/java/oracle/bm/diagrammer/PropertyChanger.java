package oracle.bm.diagrammer;

/**
 * Something whose named properties a PropertyActionStep can read and put back for undo and redo.
 */
public interface PropertyChanger
{
  Object getProperty(String name);

  void setProperty(String name, Object value);
}
