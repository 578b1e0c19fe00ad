package oracle.bm.commonIde;

import oracle.bm.migration.project.ModelerProjectNodeMigratorHelper;
import oracle.ide.migration.MigrationInfo;

/**
 * Brings the modeller settings of projects from older versions up to date when they are opened:
 * the settings are made if missing and stale content filters are reset.
 */
public class ProjectUpgrader extends ModelerProjectNodeMigratorHelper
{
  /** Only projects saved by an older or unknown version. */
  protected boolean shouldMigrate(MigrationInfo info)
  {
    return MigrationInfo.VERSION_OLDER.equals(info.getVersionStatus()) || MigrationInfo.VERSION_UNKNOWN.equals(info.getVersionStatus());
  }
}
