/* Stand-in for the host IDE's relation (table or view); only the members this code base calls. */
package oracle.javatools.db;

import java.util.Arrays;

public abstract class Relation extends SchemaObject
{
  protected Relation(String name, Schema schema)
  {
    super(name, schema);
  }

  public abstract Column[] getColumns();

  public Column getColumn(String name)
  {
    return findByName(Arrays.asList(getColumns()), name);
  }
}
