package oracle.bm.util.ui;

import javax.swing.JMenuItem;

/**
 * Plain menu item for entries that are not IDE actions (e.g. a placeholder in a context menu).
 */
public class ObmMenuItem extends JMenuItem
{
  public ObmMenuItem(String text)
  {
    super(text);
  }
}
