// Stand-in for the host IDE's extension registry; only the members this code base calls.
package oracle.ide;

import java.io.File;
import java.net.URL;

import oracle.ide.net.URLFactory;

public class ExtensionRegistry
{
  private static final ExtensionRegistry s_instance = new ExtensionRegistry();

  public static ExtensionRegistry getExtensionRegistry()
  {
    return s_instance;
  }

  /** The folder where an extension keeps its installed files: ide.system.dir/extensionId/. */
  public URL getSystemDirectory(String extensionId)
  {
    File base = new File(System.getProperty("ide.system.dir", System.getProperty("user.home") + "/.ide-standin"));
    return URLFactory.newDirURL(new File(base, extensionId).getAbsolutePath());
  }
}
