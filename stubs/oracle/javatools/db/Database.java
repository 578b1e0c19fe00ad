/* Stand-in for the host IDE's database reached through a named connection; only the members this code base calls. */
package oracle.javatools.db;

public interface Database extends DBObjectProvider
{
  String getConnectionName();
}
