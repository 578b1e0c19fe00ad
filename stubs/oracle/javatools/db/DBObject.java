/* Stand-in for the host IDE's database object model base; only the members this code base calls. */
package oracle.javatools.db;

import java.util.ArrayList;
import java.util.List;

/**
 * A named object of the in-memory database model. A new object carries a TemporaryObjectID until
 * a provider stores it and gives it a lasting ID.
 */
public abstract class DBObject
{
  private String m_name;
  private DBObjectID m_id = new TemporaryObjectID(this);
  private DBObject m_parent;

  protected DBObject(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public abstract String getType();

  public DBObjectID getID()
  {
    return m_id;
  }

  public void setID(DBObjectID id)
  {
    m_id = id;
  }

  public DBObject getParent()
  {
    return m_parent;
  }

  public void setParent(DBObject parent)
  {
    m_parent = parent;
  }

  /** The objects with an identity of their own that this object owns (columns, constraints ...). */
  public List<DBObject> getOwnedObjects()
  {
    return new ArrayList<DBObject>();
  }

  public String toString()
  {
    return getName();
  }

  /** Finds by exact name, then by the name without quotes, then ignoring case. */
  static <T extends DBObject> T findByName(List<T> list, String name)
  {
    if (name == null)
      return null;
    String bare = name.length() > 1 && name.startsWith("\"") && name.endsWith("\"") ? name.substring(1, name.length() - 1) : name;
    T loose = null;
    for (T o : list)
    {
      if (name.equals(o.getName()) || bare.equals(o.getName()))
        return o;
      if (loose == null && bare.equalsIgnoreCase(o.getName()))
        loose = o;
    }
    return loose;
  }
}
