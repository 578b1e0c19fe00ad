package oracle.bm.util;

import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ImageIcon;

import oracle.ide.controller.IdeAction;

/**
 * IDE action whose label, mnemonic and icon are read from a resource bundle only when first
 * asked for: "<key>.text", "<key>.mnemonic" and "<key>.icon" (an image path, absolute or relative
 * to the bundle's package). The bundle is loaded through the class loader of the add-in.
 */
public class LazyIdeAction extends IdeAction
{
  private final ClassLoader m_loader;
  private final String m_bundleName;
  private final String m_key;
  private boolean m_loaded;

  protected LazyIdeAction(int commandId, String category, ClassLoader loader, String bundleName, String key)
  {
    super(commandId, null, null, category, null, null, null, true);
    m_loader = loader;
    m_bundleName = bundleName;
    m_key = key;
  }

  /** The action of the command id; made here, if the id has none yet, with lazy resources. */
  public static IdeAction get(int commandId, String category, ClassLoader loader, String bundleName, String key)
  {
    return register(new LazyIdeAction(commandId, category, loader, bundleName, key));
  }

  public Object getValue(String key)
  {
    if (!m_loaded && m_bundleName != null && (NAME.equals(key) || MNEMONIC_KEY.equals(key) || SMALL_ICON.equals(key)))
      load();
    return super.getValue(key);
  }

  private void load()
  {
    m_loaded = true;
    ResourcePicker rp = new ResourcePicker(ResourceBundle.getBundle(m_bundleName, Locale.getDefault(), m_loader));
    String text = rp.getStringResource(m_key, "text");
    if (text != null)
      putValue(Action.NAME, text);
    String mnemonic = rp.getStringResource(m_key, "mnemonic");
    if (mnemonic != null && mnemonic.trim().length() > 0)
      putValue(Action.MNEMONIC_KEY, Integer.valueOf(Character.toUpperCase(mnemonic.trim().charAt(0))));
    String icon = rp.getStringResource(m_key, "icon");
    if (icon != null && icon.length() > 0)
    {
      String path = icon.startsWith("/") ? icon.substring(1)
                  : m_bundleName.substring(0, m_bundleName.lastIndexOf('.') + 1).replace('.', '/') + icon;
      URL url = m_loader.getResource(path);
      if (url != null)
        putValue(Action.SMALL_ICON, new ImageIcon(url));
    }
  }
}
