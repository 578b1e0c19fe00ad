/* Stand-in for the host IDE's schema object change listener; only the members this code base calls. */
package oracle.javatools.db;

public interface SchemaObjectListener
{
  void schemaObjectUpdated(DBObjectChange change);
}
