package oracle.bm.meta;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Finds the icon of an element type: the resource that the model's bundle names under
 * "Element.iconname", else the file the definition names (icon="...") in this image folder.
 */
public class DefaultIconFetcher
{
  private final String m_folder;
  private final ClassLoader m_loader;

  /**
   * @param folder resource folder, without leading or trailing slash
   */
  public DefaultIconFetcher(String folder, ClassLoader loader)
  {
    m_folder = folder;
    m_loader = loader;
  }

  /**
   * The icon of exactly this type, or null.
   */
  public Icon fetchIcon(MetaElement type)
  {
    String path = Internationaliser.getInstance().getString(type.getModel(), type.getName() + ".iconname");
    URL url = null;
    if (path != null)
      url = m_loader.getResource(path.startsWith("/") ? path.substring(1) : path);
    if (url == null && type.m_icon != null && m_folder != null)
      url = m_loader.getResource(m_folder + "/" + type.m_icon);
    return url == null ? null : new ImageIcon(url);
  }
}
