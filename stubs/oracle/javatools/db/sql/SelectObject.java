/* Stand-in for the host IDE's entry of a query's select list; only the members this code base calls. */
package oracle.javatools.db.sql;

public class SelectObject extends AliasFragment
{
  public SelectObject(SQLFragment expression, String alias)
  {
    super(expression, alias);
  }

  public String getType()
  {
    return "SELECT";
  }

  /** "E.ENAME" gives ENAME. */
  protected String nameFromExpression()
  {
    String text = getExpression().getSQLText().trim();
    return text.substring(text.lastIndexOf('.') + 1);
  }

  protected String aliasKeyword()
  {
    return " AS";
  }
}
