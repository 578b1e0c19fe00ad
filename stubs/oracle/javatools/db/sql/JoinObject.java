/* Stand-in for the host IDE's join of two from entries; only the members this code base calls. */
package oracle.javatools.db.sql;

public class JoinObject extends SQLFragment
{
  private final FromObject m_left;
  private final FromObject m_right;
  private final String m_joinType;
  private final SQLFragment m_condition;

  /** joinType is the SQL word before JOIN, e.g. "INNER" or "LEFT OUTER". */
  public JoinObject(FromObject left, FromObject right, String joinType, SQLFragment condition)
  {
    m_left = left;
    m_right = right;
    m_joinType = joinType;
    m_condition = condition;
    left.setParent(this);
    right.setParent(this);
    if (condition != null)
      condition.setParent(this);
  }

  public FromObject getLeftExpression()
  {
    return m_left;
  }

  public FromObject getRightExpression()
  {
    return m_right;
  }

  public String getJoinType()
  {
    return m_joinType;
  }

  public SQLFragment getCondition()
  {
    return m_condition;
  }

  public String getSQLText()
  {
    return m_left.getSQLText() + " " + m_joinType + " JOIN " + m_right.getSQLText() +
      (m_condition == null ? "" : " ON " + m_condition.getSQLText());
  }
}
