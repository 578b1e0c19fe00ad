/*
 * Orders MigratorHelper instances by target version, ascending, using Version.compareTo; the
 * nested Reverse subclass swaps the arguments to sort by descending target version.
 */
package oracle.bm.migration.util;

import java.util.Comparator;

import oracle.bm.migration.MigratorHelper;

public class MigratorHelperToVersionComparator implements Comparator {
  public MigratorHelperToVersionComparator() {
  }

  public int compare(Object o1, Object o2) {
    if ((o1 instanceof MigratorHelper) && (o2 instanceof MigratorHelper)) {
      MigratorHelper m1 = (MigratorHelper)o1;
      MigratorHelper m2 = (MigratorHelper)o2;
      return m1.getVersionTo().compareTo(m2.getVersionTo());
    }
    // Any other type, including null, is rejected instead of ordered.
    throw new IllegalArgumentException("MigratorHelperToVersionComparator can only compare MigratorHelper instances");
  }

  public boolean equals(Object o) {
    // Equality is by exact class, so a Reverse never equals the ascending comparator.
    return o != null && o.getClass().equals(this.getClass());
  }

  public static class Reverse extends MigratorHelperToVersionComparator {
    public Reverse() {
    }

    public int compare(Object o1, Object o2) {
      return super.compare(o2, o1);
    }
  }
}
