/* Stand-in for the host IDE's database provider listener; only the members this code base calls. */
package oracle.javatools.db;

public interface DBObjectProviderListener
{
  void schemaObjectsAdded(DBObjectProvider provider, Schema schema, SchemaObject[] objects);

  void schemaObjectsRemoved(DBObjectProvider provider, Schema schema, SchemaObject[] objects);
}
