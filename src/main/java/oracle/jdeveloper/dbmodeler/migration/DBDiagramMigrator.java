/*
 * Lazily migrates DB diagram content, accepting only URL-based migrator contexts and registering
 * its single helper on first initialization.
 */
package oracle.jdeveloper.dbmodeler.migration;

import oracle.bm.migration.MigratorContext;
import oracle.bm.migration.URLMigratorContext;
import oracle.bm.migration.Version;
import oracle.bm.migration.util.LazyMigrator;

public class DBDiagramMigrator extends LazyMigrator {
  public static final String s_MIGRATOR_KEY = "DBDiagram";

  public boolean migrate(MigratorContext context, Version fromVersion, Version toVersion) throws Exception {
    // Any other context type fails with IllegalArgumentException before any helper runs.
    if (context instanceof URLMigratorContext) {
      return super.migrate(context, fromVersion, toVersion);
    } else {
      throw new IllegalArgumentException("DBDiagramMigrator must have a URLMigratorContext");
    }
  }

  protected void lazyInitialize() {
    registerHelper(new DBDiagramMigratorHelper00to11());
  }
}
