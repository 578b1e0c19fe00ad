/* Stand-in for the host IDE's offline database project settings; only the members this code base calls. */
package oracle.jdeveloper.offlinedb.model;

public class OfflineDBProjectSettings
{
  public static final String DEFAULT_SCHEMA_NAME = "SCHEMA1";

  /** The folder, beside the project file, that holds the project's offline database. */
  public static final String DATABASE_FOLDER = "database";

  private OfflineDBProjectSettings()
  {
  }
}
