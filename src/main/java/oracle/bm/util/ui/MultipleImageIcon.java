package oracle.bm.util.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Icons painted over each other in order (e.g. an element icon with an "add" badge), each
 * centred in the area of the largest one.
 */
public class MultipleImageIcon implements Icon
{
  private final Icon[] m_icons;

  public MultipleImageIcon(Icon... icons)
  {
    m_icons = icons;
  }

  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    int w = getIconWidth(), h = getIconHeight();
    for (Icon icon : m_icons)
      if (icon != null)
        icon.paintIcon(c, g, x + (w - icon.getIconWidth()) / 2, y + (h - icon.getIconHeight()) / 2);
  }

  public int getIconWidth()
  {
    int w = 0;
    for (Icon icon : m_icons)
      if (icon != null)
        w = Math.max(w, icon.getIconWidth());
    return w;
  }

  public int getIconHeight()
  {
    int h = 0;
    for (Icon icon : m_icons)
      if (icon != null)
        h = Math.max(h, icon.getIconHeight());
    return h;
  }
}
