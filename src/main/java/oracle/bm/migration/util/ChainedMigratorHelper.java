package oracle.bm.migration.util;

import oracle.bm.migration.MigratorContext;
import oracle.bm.migration.MigratorHelper;

/**
 * ChainedMigratorHelper - A convenience class for chaining together two
 * Migrators in order, such that the first migration is applied before the second.
 */
public class ChainedMigratorHelper extends MigratorHelper {
  private final MigratorHelper first;
  private final MigratorHelper second;

  /**
   * The chain covers first's source version through second's target version.
   */
  public ChainedMigratorHelper(MigratorHelper first, MigratorHelper second) {
    super(first.getVersionFrom(), second.getVersionTo());

    this.first = first;
    this.second = second;
  }

  /**
   * Both run on one context, so second works on whatever first left in it, such as a replaced URL.
   */
  public void migrate(MigratorContext context) throws Exception {
    first.migrate(context);
    second.migrate(context);
  }

  public String toString() {
    return "Migrator(" + first + " -> " + second + ")";
  }
}
