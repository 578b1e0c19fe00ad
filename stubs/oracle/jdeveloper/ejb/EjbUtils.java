// Stand-in for the host IDE's EJB version helpers; only the members this code base calls.
package oracle.jdeveloper.ejb;

/**
 * Versions are the module's version ids (1 = 1.1, 2 = 2.0, 3 = 2.1, 4 = 3.0; null = not known).
 */
public final class EjbUtils
{
  private EjbUtils()
  {
  }

  public static boolean isEjb20(Integer version)
  {
    return version != null && version.intValue() == 2;
  }

  public static boolean isEjb21(Integer version)
  {
    return version != null && version.intValue() == 3;
  }

  public static boolean isEjb30(Integer version)
  {
    return version != null && version.intValue() == 4;
  }
}
