package oracle.bm.data.cache;

/**
 * Names packages searched without being imported (java.lang for Java), each as its name parts.
 */
public interface IImplicitPackagesProvider
{
  String[][] getImplicitPackages();
}
