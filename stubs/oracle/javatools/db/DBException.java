/* Stand-in for the host IDE's database model exception; only the members this code base calls. */
package oracle.javatools.db;

public class DBException extends Exception
{
  private final DBObject m_object;

  public DBException(String message)
  {
    this(message, null);
  }

  public DBException(String message, DBObject object)
  {
    super(message);
    m_object = object;
  }

  public DBObject getObject()
  {
    return m_object;
  }
}
