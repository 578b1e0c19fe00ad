/* Stand-in for the host IDE's database object change event; only the members this code base calls. */
package oracle.javatools.db;

public class DBObjectChange
{
  private final DBObject m_object;

  public DBObjectChange(DBObject object)
  {
    m_object = object;
  }

  public DBObject getDBObject()
  {
    return m_object;
  }
}
