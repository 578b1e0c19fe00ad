// Stand-in for the host IDE's context menu on a JPopupMenu; only the members this code base calls.
package oracle.ide.controller;

import java.awt.Component;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import oracle.ide.Context;

/** A popup for one context; its listeners fill it just before it shows. */
public class ContextMenu
{
  private final JPopupMenu m_popup = new JPopupMenu();
  private final Context m_context;
  private final List<ContextMenuListener> m_listeners = new CopyOnWriteArrayList<ContextMenuListener>();

  public ContextMenu(Context context)
  {
    m_context = context;
    m_popup.addPopupMenuListener(new PopupMenuListener()
    {
      public void popupMenuWillBecomeVisible(PopupMenuEvent e)
      {
      }

      public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
      {
        for (ContextMenuListener l : m_listeners)
          l.menuWillHide(ContextMenu.this);
      }

      public void popupMenuCanceled(PopupMenuEvent e)
      {
      }
    });
  }

  public Context getContext()
  {
    return m_context;
  }

  public JPopupMenu getGUI()
  {
    return m_popup;
  }

  public void addContextMenuListener(ContextMenuListener l)
  {
    m_listeners.add(l);
  }

  /** An item that runs the action on this menu's context. */
  public JMenuItem createMenuItem(final IdeAction action)
  {
    action.updateAction(m_context);
    JMenuItem item = new JMenuItem(String.valueOf(action.getValue(IdeAction.NAME)));
    item.setIcon((javax.swing.Icon)action.getValue(IdeAction.SMALL_ICON));
    item.setEnabled(action.isEnabled());
    item.addActionListener(e -> action.performAction(m_context));
    return item;
  }

  public JMenuItem createMenuItem(IdeAction action, float weight)
  {
    return createMenuItem(action);
  }

  public JMenu createSubMenu(String label, Integer mnemonic)
  {
    JMenu m = new JMenu(label);
    if (mnemonic != null)
      m.setMnemonic(mnemonic.intValue());
    return m;
  }

  public void add(Component item)
  {
    m_popup.add(item);
  }

  public void add(Component item, float section)
  {
    Menubar.insert(m_popup, item, section);
  }

  public void addSeparator()
  {
    m_popup.addSeparator();
  }

  public int getMenuCount()
  {
    return m_popup.getComponentCount();
  }

  /** Lets the listeners add their items, then shows the menu if it has any. */
  public void show(Component invoker, int x, int y)
  {
    for (ContextMenuListener l : m_listeners)
      l.menuWillShow(this);
    if (m_popup.getComponentCount() > 0)
      m_popup.show(invoker, x, y);
  }
}
