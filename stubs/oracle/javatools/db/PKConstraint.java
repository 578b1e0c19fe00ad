/* Stand-in for the host IDE's PK key constraint; only the members this code base calls. */
package oracle.javatools.db;

public class PKConstraint extends ColumnConstraint
{
  public PKConstraint(String name)
  {
    super(name);
  }

  public String getConstraintType()
  {
    return "PKConstraint";
  }
}
