// Stand-in for the host IDE's window helpers; only the members this code base calls.
package oracle.ide.util;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

public final class IdeUtil
{
  private IdeUtil()
  {
  }

  /** The showing modal dialog that has the focus, or else any showing modal dialog; null if none. */
  public static Window findActiveModalWindow()
  {
    Window found = null;
    for (Window w : Window.getWindows())
      if (w instanceof Dialog && ((Dialog)w).isModal() && w.isShowing())
      {
        if (w.isActive())
          return w;
        found = w;
      }
    return found;
  }

  /** The frame that is the window or owns it; null if none. */
  public static Frame findFrame(Window w)
  {
    while (w != null && !(w instanceof Frame))
      w = w.getOwner();
    return (Frame)w;
  }
}
