// Stand-in for the host IDE's web browser launcher on java.awt.Desktop; only the members this code base calls.
package oracle.ide.webbrowser;

import java.awt.Desktop;
import java.net.URL;

import oracle.ide.Ide;

public class BrowserRunner
{
  private static final BrowserRunner s_instance = new BrowserRunner();

  public static BrowserRunner getBrowserRunner()
  {
    return s_instance;
  }

  /** Opens the URL in the system's browser; the other arguments are not used. */
  public void runBrowserOnURL(URL url, Object browser, Object options)
  {
    try
    {
      Desktop.getDesktop().browse(url.toURI());
    }
    catch (Exception e)
    {
      Ide.log("cannot open a browser on " + url + " (" + e + ")");
    }
  }
}
