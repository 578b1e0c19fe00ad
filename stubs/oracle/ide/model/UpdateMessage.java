// Stand-in for the host IDE's change message; only the members this code base calls.
package oracle.ide.model;

public class UpdateMessage
{
  public static final int OBJECT_OPENED = 1;
  public static final int OBJECT_CLOSED = 2;
  public static final int OBJECT_RELOADED = 3;
  public static final int OBJECT_SAVED = 4;
  public static final int PROPERTY_SET = 5;
  public static final int CHILD_ADDED = 6;
  public static final int CHILD_REMOVED = 7;

  private final int m_id;
  private final Object m_data;

  public UpdateMessage(int id, Object data)
  {
    m_id = id;
    m_data = data;
  }

  public int getMessageID()
  {
    return m_id;
  }

  public Object getData()
  {
    return m_data;
  }

  /** For PROPERTY_SET: whether the named property is among those changed (data is the name or a collection of names). */
  public boolean containsProperty(String name)
  {
    return m_data instanceof java.util.Collection ? ((java.util.Collection)m_data).contains(name) : name.equals(m_data);
  }
}
