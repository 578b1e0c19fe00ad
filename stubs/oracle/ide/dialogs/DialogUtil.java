// Stand-in for the host IDE's dialog helpers; only the members this code base calls.
package oracle.ide.dialogs;

import oracle.ide.Context;
import oracle.ide.net.URLChooser;

public final class DialogUtil
{
  private DialogUtil()
  {
  }

  /** A chooser starting in the context's project folder. */
  public static URLChooser newURLChooser(Context context)
  {
    URLChooser chooser = new URLChooser();
    initURLChooser(chooser, context);
    return chooser;
  }

  public static void initURLChooser(URLChooser chooser, Context context)
  {
    if (context != null && context.getProject() != null)
      chooser.setSelectedDirectory(context.getProject().getBaseDirectory());
  }
}
