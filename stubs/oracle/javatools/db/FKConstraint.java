/* Stand-in for the host IDE's foreign key constraint; only the members this code base calls. */
package oracle.javatools.db;

/** Its reference is the ID of the primary or unique key it points to. */
public class FKConstraint extends ColumnConstraint
{
  private DBObjectID m_reference;

  public FKConstraint(String name)
  {
    super(name);
  }

  public String getConstraintType()
  {
    return "FKConstraint";
  }

  public DBObjectID getReferenceID()
  {
    return m_reference;
  }

  public void setReferenceID(DBObjectID reference)
  {
    m_reference = reference;
  }
}
