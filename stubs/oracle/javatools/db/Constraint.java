/* Stand-in for the host IDE's table constraint; only the members this code base calls. */
package oracle.javatools.db;

public abstract class Constraint extends DBObject
{
  private boolean m_enabled = true;

  protected Constraint(String name)
  {
    super(name);
  }

  public String getType()
  {
    return "CONSTRAINT";
  }

  /** "PKConstraint", "UniqueConstraint", "FKConstraint" or "CheckConstraint". */
  public abstract String getConstraintType();

  public Relation getRelation()
  {
    return (Relation)getParent();
  }

  public boolean isEnabled()
  {
    return m_enabled;
  }

  public void setEnabled(boolean enabled)
  {
    m_enabled = enabled;
  }
}
