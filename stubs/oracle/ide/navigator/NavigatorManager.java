// Stand-in for the host IDE's navigator manager; only the members this code base calls.
package oracle.ide.navigator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.controller.ContextMenuListener;

/** Holds the context menu listeners of the project tree; the stand-in has one tree, so one manager. */
public class NavigatorManager
{
  private static final NavigatorManager s_instance = new NavigatorManager();
  private final List<ContextMenuListener> m_listeners = new CopyOnWriteArrayList<ContextMenuListener>();

  public static NavigatorManager getWorkspaceNavigatorManager()
  {
    return s_instance;
  }

  public static NavigatorManager getApplicationNavigatorManager()
  {
    return s_instance;
  }

  /** The filter is not used: the listener hears every menu of the tree. */
  public void addContextMenuListener(ContextMenuListener listener, Object filter)
  {
    m_listeners.add(listener);
  }

  public List<ContextMenuListener> getContextMenuListeners()
  {
    return m_listeners;
  }
}
