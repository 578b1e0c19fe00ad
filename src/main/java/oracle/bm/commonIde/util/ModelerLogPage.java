package oracle.bm.commonIde.util;

import oracle.ide.log.LogPage;
import oracle.javatools.util.BundleLoader;

/**
 * The modelers' page of the IDE log window, where log and validation messages are written.
 */
public class ModelerLogPage extends LogPage
{
  public ModelerLogPage()
  {
    super(BundleLoader.getBundle("oracle.bm.commonIde.util.res.MessageResource").getString("TAB"));
    // the page takes its place in the log window
    show();
  }
}
