/* Stand-in for the host IDE's base of connection databases; only the members this code base calls. */
package oracle.javatools.db;

import java.io.File;

import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

/** A connection's database: the schema object files in the connection's folder. */
public abstract class AbstractDatabase extends OfflineDBObjectProvider implements Database
{
  private final String m_connectionName;

  protected AbstractDatabase(String connectionName, File folder)
  {
    super(folder);
    m_connectionName = connectionName;
  }

  public String getConnectionName()
  {
    return m_connectionName;
  }
}
