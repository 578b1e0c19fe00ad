// Stand-in for the host IDE's border factory; only the members this code base calls.
package oracle.javatools.border;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public final class JavatoolsBorderFactory
{
  private JavatoolsBorderFactory()
  {
  }

  /** A one pixel line along the bottom edge only. */
  public static Border createBottomBorder(Color color)
  {
    return BorderFactory.createMatteBorder(0, 0, 1, 0, color);
  }
}
