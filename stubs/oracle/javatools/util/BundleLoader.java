// Stand-in for the host IDE's resource bundle loader; only the members this code base calls.
package oracle.javatools.util;

import java.util.Locale;
import java.util.ResourceBundle;

public final class BundleLoader
{
  private BundleLoader()
  {
  }

  /** The bundle of that base name for the default locale, from the class path of this code base. */
  public static ResourceBundle getBundle(String baseName)
  {
    return ResourceBundle.getBundle(baseName, Locale.getDefault(), BundleLoader.class.getClassLoader());
  }
}
