/* Stand-in for the host IDE's aliased SQL fragment; only the members this code base calls. */
package oracle.javatools.db.sql;

/** An expression with an optional alias. Its name is the alias, or one taken from the expression. */
public abstract class AliasFragment extends SQLFragment
{
  private String m_alias;
  private SQLFragment m_expression;

  protected AliasFragment(SQLFragment expression, String alias)
  {
    setExpression(expression);
    m_alias = alias;
  }

  public String getAlias()
  {
    return m_alias;
  }

  public void setAlias(String alias)
  {
    m_alias = alias;
  }

  public SQLFragment getExpression()
  {
    return m_expression;
  }

  public void setExpression(SQLFragment expression)
  {
    m_expression = expression;
    if (expression != null)
      expression.setParent(this);
  }

  public String getName()
  {
    if (m_alias != null && m_alias.length() > 0)
      return m_alias;
    return m_expression == null ? null : nameFromExpression();
  }

  public void setName(String name)
  {
    setAlias(name);
  }

  protected abstract String nameFromExpression();

  /** The SQL word between expression and alias ("" or " AS"). */
  protected abstract String aliasKeyword();

  public String getSQLText()
  {
    String expr = m_expression == null ? "" : m_expression.getSQLText();
    return m_alias == null || m_alias.length() == 0 ? expr : expr + aliasKeyword() + " " + m_alias;
  }
}
