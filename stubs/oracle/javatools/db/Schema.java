/* Stand-in for the host IDE's database schema; only the members this code base calls. */
package oracle.javatools.db;

/** Schemas are equal by name, so a schema made by name matches the stored one. */
public class Schema extends DBObject
{
  public Schema(String name)
  {
    super(name);
  }

  public String getType()
  {
    return "SCHEMA";
  }

  public boolean equals(Object o)
  {
    return o instanceof Schema && String.valueOf(getName()).equals(String.valueOf(((Schema)o).getName()));
  }

  public int hashCode()
  {
    return String.valueOf(getName()).hashCode();
  }
}
