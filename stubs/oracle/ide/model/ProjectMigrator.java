// Stand-in for the host IDE's project migrator name; only the members this code base calls.
package oracle.ide.model;

public final class ProjectMigrator
{
  public static final String MIGRATOR_NAME = "project";

  private ProjectMigrator()
  {
  }
}
