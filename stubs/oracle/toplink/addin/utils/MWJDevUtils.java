// Stand-in for the host IDE's mapping helper functions; only the members this code base calls.
package oracle.toplink.addin.utils;

import oracle.javatools.db.AbstractDatabase;
import oracle.jdeveloper.cm.ConnectionDescriptor;
import oracle.jdeveloper.cm.ConnectionManager;

public final class MWJDevUtils
{
  private MWJDevUtils()
  {
  }

  /** The database platform of db's connection: the connection's type; null without one. */
  public static String getDefaultDatabasePlatformFor(AbstractDatabase db) throws Exception
  {
    ConnectionDescriptor cd = ConnectionManager.getInstance().getConnectionDescriptor(db.getConnectionName());
    return cd == null ? null : cd.getConnectionType();
  }
}
