/* Stand-in for the host IDE's Unique key constraint; only the members this code base calls. */
package oracle.javatools.db;

public class UniqueConstraint extends ColumnConstraint
{
  public UniqueConstraint(String name)
  {
    super(name);
  }

  public String getConstraintType()
  {
    return "UniqueConstraint";
  }
}
