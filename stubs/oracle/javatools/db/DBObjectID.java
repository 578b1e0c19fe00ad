/* Stand-in for the host IDE's database object identifier; only the members this code base calls. */
package oracle.javatools.db;

public interface DBObjectID
{
  String getType();

  DBObjectID getParent();

  DBObject resolveID() throws DBException;
}
