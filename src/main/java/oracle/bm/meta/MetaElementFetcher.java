package oracle.bm.meta;

/**
 * Finds element types by name in all registered metamodels.
 */
public final class MetaElementFetcher
{
  private MetaElementFetcher()
  {
  }

  public static boolean existsMetaElement(String name)
  {
    return MetaModelManager.getInstance().findElement(name) != null;
  }

  /**
   * @throws IllegalArgumentException when no registered model has the type
   */
  public static MetaElement fetchMetaElement(String name)
  {
    MetaElement e = MetaModelManager.getInstance().findElement(name);
    if (e == null)
      throw new IllegalArgumentException("Unknown meta element " + name);
    return e;
  }
}
