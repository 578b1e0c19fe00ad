/* Stand-in for the host IDE's entry of a query's from list; only the members this code base calls. */
package oracle.javatools.db.sql;

/** Its expression is a RelationUsage, a JoinObject or any other fragment (a subquery). */
public class FromObject extends AliasFragment
{
  public FromObject(SQLFragment expression, String alias)
  {
    super(expression, alias);
  }

  public String getType()
  {
    return "FROM";
  }

  protected String nameFromExpression()
  {
    SQLFragment expr = getExpression();
    return expr instanceof RelationUsage ? ((RelationUsage)expr).getRelationName() : expr.getSQLText();
  }

  protected String aliasKeyword()
  {
    return "";
  }
}
