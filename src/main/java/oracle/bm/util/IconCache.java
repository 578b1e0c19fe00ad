package oracle.bm.util;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * One icon per image URL, loaded on first request and shared afterwards.
 */
public final class IconCache
{
  private static final IconCache s_INSTANCE = new IconCache();

  private final Map<String, Icon> m_icons = new ConcurrentHashMap<String, Icon>();

  private IconCache()
  {
  }

  public static IconCache getInstance()
  {
    return s_INSTANCE;
  }

  /** The icon of the image at the URL; null for a null URL. */
  public Icon getIcon(URL url)
  {
    if (url == null)
      return null;
    // Keyed by the URL's text: URL.equals may resolve host names.
    return m_icons.computeIfAbsent(url.toExternalForm(), k -> new ImageIcon(url));
  }
}
