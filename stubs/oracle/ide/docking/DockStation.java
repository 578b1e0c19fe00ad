// Stand-in for the host IDE's dock station: dockables as tabs of the main window's lower pane; only the members this code base calls.
package oracle.ide.docking;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.ide.Ide;

public class DockStation
{
  private static final DockStation s_instance = new DockStation();
  private final Map<String, DockableFactory> m_factories = new ConcurrentHashMap<String, DockableFactory>();
  private final Map<String, Dockable> m_dockables = new ConcurrentHashMap<String, Dockable>();

  public static DockStation getDockStation()
  {
    return s_instance;
  }

  /** The factory makes the dockables whose ids start with the key. */
  public void registerDockableFactory(String key, DockableFactory factory)
  {
    m_factories.put(key, factory);
  }

  /** The dockable already made, or null. */
  public Dockable getDockable(String id)
  {
    return m_dockables.get(id);
  }

  /** The dockable, made by its factory if needed; null when no factory knows it. */
  public Dockable findDockable(String id)
  {
    Dockable d = getDockable(id);
    for (Map.Entry<String, DockableFactory> e : m_factories.entrySet())
      if (d == null && id.startsWith(e.getKey()))
      {
        d = e.getValue().getDockable(id);
        if (d != null)
          m_dockables.put(id, d);
      }
    return d;
  }

  public void setDockableVisible(Dockable d, boolean visible)
  {
    if (d != null && visible && Ide.getMainWindow() != null)
      Ide.getMainWindow().addBottomTab(d.getTitleName(), d.getGUI());
  }

  public void activateDockable(Dockable d)
  {
    if (d != null && Ide.getMainWindow() != null)
      Ide.getMainWindow().showBottomTab(d.getGUI());
  }
}
