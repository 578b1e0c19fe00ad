/* Stand-in for the host IDE's empty database provider listener; only the members this code base calls. */
package oracle.javatools.db;

public class DBObjectProviderAdapter implements DBObjectProviderListener
{
  public void schemaObjectsAdded(DBObjectProvider provider, Schema schema, SchemaObject[] objects)
  {
  }

  public void schemaObjectsRemoved(DBObjectProvider provider, Schema schema, SchemaObject[] objects)
  {
  }
}
