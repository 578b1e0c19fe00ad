// Stand-in for the host IDE's menu bar; only the members this code base calls.
package oracle.ide.controller;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import oracle.ide.Context;

/** Makes menus and items for IdeActions; items sit in their menu ordered by section. */
public class Menubar
{
  private static final String SECTION = "ide.section";
  private final JMenuBar m_bar = new JMenuBar();

  public JMenuBar getGUI()
  {
    return m_bar;
  }

  public JMenu createMenu(String label, Integer mnemonic)
  {
    JMenu m = new JMenu(label);
    if (mnemonic != null)
      m.setMnemonic(mnemonic.intValue());
    return m;
  }

  public JMenu createSubMenu(String label, Integer mnemonic)
  {
    return createMenu(label, mnemonic);
  }

  public JMenuItem createMenuItem(IdeAction action)
  {
    return new JMenuItem(action);
  }

  public JMenuItem createMenuItem(IdeAction action, float weight)
  {
    JMenuItem item = createMenuItem(action);
    item.putClientProperty(SECTION, weight);
    return item;
  }

  /** Adds a top-level menu to the bar, before the menus of higher weight. */
  public void add(JMenu menu, float weight)
  {
    insert(m_bar, menu, weight);
  }

  /** Adds the item to the menu in the section. */
  public void add(JMenuItem item, JMenu menu, float section)
  {
    insert(menu.getPopupMenu(), item, section);
  }

  /** The top-level menu with the given name or label, or null. */
  public JMenu getMenu(String name)
  {
    for (int i = 0; i < m_bar.getMenuCount(); i++)
    {
      JMenu m = m_bar.getMenu(i);
      if (m != null && (name.equals(m.getName()) || name.equals(m.getText())))
        return m;
    }
    return null;
  }

  /** Lets each command of the menu and of its submenus set its enabled state for the context. */
  public static void updateActions(JMenu menu, Context context)
  {
    for (Component c : menu.getMenuComponents())
      if (c instanceof JMenu)
        updateActions((JMenu)c, context);
      else if (c instanceof JMenuItem && ((JMenuItem)c).getAction() instanceof IdeAction)
        ((IdeAction)((JMenuItem)c).getAction()).updateAction(context);
  }

  /** Puts the component before the first one of a higher section; same sections keep their order. */
  static void insert(JComponent container, Component c, float section)
  {
    if (c instanceof JComponent)
      ((JComponent)c).putClientProperty(SECTION, section);
    int at = container.getComponentCount();
    for (int i = 0; i < container.getComponentCount(); i++)
    {
      Component other = container.getComponent(i);
      Object s = other instanceof JComponent ? ((JComponent)other).getClientProperty(SECTION) : null;
      if (s instanceof Float && (Float)s > section)
      {
        at = i;
        break;
      }
    }
    container.add(c, at);
    container.revalidate();
  }
}
