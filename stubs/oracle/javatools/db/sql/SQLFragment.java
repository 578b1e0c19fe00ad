/* Stand-in for the host IDE's SQL fragment model; only the members this code base calls. */
package oracle.javatools.db.sql;

import oracle.javatools.db.DBObject;

/** A piece of a view's query. Its parent is the fragment (or view) that holds it. */
public abstract class SQLFragment extends DBObject
{
  protected SQLFragment()
  {
    super(null);
  }

  public String getType()
  {
    return "SQLFragment";
  }

  public abstract String getSQLText();

  public String toString()
  {
    return getSQLText();
  }
}
