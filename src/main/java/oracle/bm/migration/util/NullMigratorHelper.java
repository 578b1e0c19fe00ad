package oracle.bm.migration.util;

import oracle.bm.migration.MigratorContext;
import oracle.bm.migration.MigratorHelper;
import oracle.bm.migration.Version;

/**
 * NullMigratorHelper - a do-nothing migrator used as a placeholder in listing
 * acceptable versions for migration.
 */
public class NullMigratorHelper extends MigratorHelper {
  public NullMigratorHelper(Version from, Version to) {
    super(from, to);
  }

  /**
   * Leaves the context unchanged, so a from-to step is accepted without altering the input.
   */
  public void migrate(MigratorContext context) throws Exception {
  }
}
