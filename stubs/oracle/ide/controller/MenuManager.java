// Stand-in for the host IDE's menu lookup; only the members this code base calls.
package oracle.ide.controller;

import javax.swing.JMenu;

import oracle.ide.Ide;

public final class MenuManager
{
  private MenuManager()
  {
  }

  /** The main window's top-level menu with that name ("File", "Edit", "View", ...), or null. */
  public static JMenu getJMenu(String name)
  {
    return Ide.getMenubar().getMenu(name);
  }
}
