package oracle.bm.meta;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Keeps the resource bundle of each metamodel, which holds the labels of its elements
 * ("Element.name", "Element.pluralname", "Element.iconname", "Element.property.NAME.prompt")
 * and of its domain values ("Domain.LITERAL").
 */
public final class Internationaliser
{
  private static final Internationaliser INSTANCE = new Internationaliser();

  private final Map<MetaModel, ResourceBundle> m_bundles = new HashMap<MetaModel, ResourceBundle>();

  private Internationaliser()
  {
  }

  public static Internationaliser getInstance()
  {
    return INSTANCE;
  }

  /**
   * @throws MissingResourceException when the bundle can't be found through the loader
   */
  public synchronized void registerResources(MetaModelHandle handle, String bundleName, ClassLoader loader)
  {
    m_bundles.put(handle.getModel(), ResourceBundle.getBundle(bundleName, Locale.getDefault(), loader));
  }

  /**
   * The text of the key in the model's bundle, or null.
   */
  public synchronized String getString(MetaModel model, String key)
  {
    ResourceBundle bundle = m_bundles.get(model);
    return bundle != null && bundle.containsKey(key) ? bundle.getString(key) : null;
  }
}
