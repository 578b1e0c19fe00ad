// Stand-in for the host IDE's Swing helpers; only the members this code base calls.
package oracle.javatools.util;

import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.util.Map;

public final class SwingUtils
{
  private SwingUtils()
  {
  }

  /** True when text is already drawn antialiased: by the desktop's font settings or by a Swing/AWT switch. */
  public static boolean useTextAntialiasing()
  {
    if (Boolean.getBoolean("swing.aatext"))
      return true;
    String aa = System.getProperty("awt.useSystemAAFontSettings");
    if (aa != null)
      return !"off".equals(aa);
    Object hints = Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
    if (hints instanceof Map)
    {
      Object value = ((Map<?, ?>) hints).get(RenderingHints.KEY_TEXT_ANTIALIASING);
      return value != null && value != RenderingHints.VALUE_TEXT_ANTIALIAS_OFF
        && value != RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT;
    }
    return false;
  }
}
