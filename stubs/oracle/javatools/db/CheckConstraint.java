/* Stand-in for the host IDE's check constraint; only the members this code base calls. */
package oracle.javatools.db;

public class CheckConstraint extends Constraint
{
  private String m_condition;

  public CheckConstraint(String name)
  {
    super(name);
  }

  public String getConstraintType()
  {
    return "CheckConstraint";
  }

  public String getCheckCondition()
  {
    return m_condition;
  }

  public void setCheckCondition(String condition)
  {
    m_condition = condition;
  }
}
