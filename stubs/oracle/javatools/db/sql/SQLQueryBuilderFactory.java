/* Stand-in for the host IDE's query builder factory; only the members this code base calls. */
package oracle.javatools.db.sql;

import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Schema;

public class SQLQueryBuilderFactory
{
  private SQLQueryBuilderFactory()
  {
  }

  public static SQLQueryBuilder createBuilder(DBObjectProvider provider, Schema schema, SQLQuery query) throws SQLQueryException
  {
    if (query == null)
      throw new SQLQueryException("No query to build on");
    return new SQLQueryBuilder(provider, schema, query);
  }
}
