package oracle.bm.meta;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * Keeps the icon fetcher of each metamodel. A type without an icon of its own shows the icon of
 * its nearest supertype that has one.
 */
public final class IconFetcherRegistry
{
  private static final IconFetcherRegistry INSTANCE = new IconFetcherRegistry();

  private final Map<MetaModel, DefaultIconFetcher> m_fetchers = new HashMap<MetaModel, DefaultIconFetcher>();
  private final DefaultIconFetcher m_bundleOnly = new DefaultIconFetcher(null, IconFetcherRegistry.class.getClassLoader());

  private IconFetcherRegistry()
  {
  }

  public static IconFetcherRegistry getInstance()
  {
    return INSTANCE;
  }

  public synchronized void registerFetcher(MetaModelHandle handle, DefaultIconFetcher fetcher)
  {
    m_fetchers.put(handle.getModel(), fetcher);
  }

  /**
   * The icon of the type or of its nearest supertype; null when none has one.
   */
  public synchronized Icon fetchIcon(MetaElement type)
  {
    MetaElementList types = type.getAssignableFroms();
    for (int i = types.size() - 1; i >= 0; i--)
    {
      DefaultIconFetcher f = m_fetchers.get(types.get(i).getModel());
      Icon icon = (f != null ? f : m_bundleOnly).fetchIcon(types.get(i));
      if (icon != null)
        return icon;
    }
    return null;
  }
}
