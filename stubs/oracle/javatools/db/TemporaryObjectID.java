/* Stand-in for the host IDE's identifier of a database object not yet stored; only the members this code base calls. */
package oracle.javatools.db;

public class TemporaryObjectID implements DBObjectID
{
  private final DBObject m_object;

  public TemporaryObjectID(DBObject object)
  {
    m_object = object;
  }

  public String getType()
  {
    return m_object.getType();
  }

  public DBObjectID getParent()
  {
    return null;
  }

  public DBObject resolveID()
  {
    return m_object;
  }
}
