/* Stand-in for the host IDE's query building exception; only the members this code base calls. */
package oracle.javatools.db.sql;

import oracle.javatools.db.DBException;

public class SQLQueryException extends DBException
{
  public SQLQueryException(String message)
  {
    super(message);
  }
}
