// Stand-in for the host IDE's central access point; only the members this code base calls.
package oracle.ide;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.config.IdeSettings;
import oracle.ide.controller.Menubar;
import oracle.ide.keyboard.KeyStrokeContextRegistry;
import oracle.ide.model.DefaultFolder;
import oracle.ide.model.Folder;
import oracle.ide.model.Project;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;

/** The running IDE: main window, active project, command ids, settings and listeners. */
public final class Ide
{
  private static final Map<String, Integer> s_cmdIds = new ConcurrentHashMap<String, Integer>();
  private static final Map<Integer, String> s_cmdNames = new ConcurrentHashMap<Integer, String>();
  private static final List<IdeListener> s_listeners = new CopyOnWriteArrayList<IdeListener>();
  private static final Subject s_system = new Subject();
  private static final Menubar s_menubar = new Menubar();
  private static final StatusBar s_statusBar = new StatusBar();
  private static final VersionInfo s_versionInfo = new VersionInfo();
  private static final KeyStrokeContextRegistry s_keys = new KeyStrokeContextRegistry();
  private static final IdeSettings s_settings = new IdeSettings();
  private static int s_nextCmdId = 1000;
  private static IdeMainWindow s_mainWindow;
  private static Project s_activeProject;
  private static Project s_defaultProject;
  private static Folder s_workspace;

  private Ide()
  {
  }

  /** The id of the named command, made on first request. */
  public static synchronized int findOrCreateCmdID(String name)
  {
    Integer id = s_cmdIds.get(name);
    if (id == null)
      id = registerCmd(name, s_nextCmdId++);
    return id;
  }

  public static String findCmdName(int id)
  {
    return s_cmdNames.get(id);
  }

  /** Gives a command name a fixed id (the IDE's own commands). */
  public static synchronized int registerCmd(String name, int id)
  {
    s_cmdIds.put(name, id);
    s_cmdNames.put(id, name);
    return id;
  }

  public static IdeMainWindow getMainWindow()
  {
    return s_mainWindow;
  }

  public static void setMainWindow(IdeMainWindow window)
  {
    s_mainWindow = window;
  }

  public static Menubar getMenubar()
  {
    return s_menubar;
  }

  public static StatusBar getStatusBar()
  {
    return s_statusBar;
  }

  public static VersionInfo getVersionInfo()
  {
    return s_versionInfo;
  }

  public static KeyStrokeContextRegistry getKeyStrokeContextRegistry()
  {
    return s_keys;
  }

  public static IdeSettings getSettings()
  {
    return s_settings;
  }

  /** The IDE itself as observable subject: observers hear ACTIVE_PROJECT_CHANGED. */
  public static Subject getSystem()
  {
    return s_system;
  }

  public static float getVersion()
  {
    return 1.0f;
  }

  public static String getProperty(String key, String def)
  {
    return System.getProperty(key, def);
  }

  public static Project getActiveProject()
  {
    return s_activeProject;
  }

  public static Project getDefaultProject()
  {
    return s_defaultProject;
  }

  /** The folder of open projects. */
  public static Folder getActiveWorkspace()
  {
    return s_workspace;
  }

  public static void setActiveProject(Project project)
  {
    s_activeProject = project;
    if (s_defaultProject == null)
      s_defaultProject = project;
    if (s_workspace == null)
      s_workspace = new DefaultFolder("Workspace");
    if (project != null && !((DefaultFolder)s_workspace).containsChild(project))
      s_workspace.add(project);
    s_system.notifyObservers(s_system, new UpdateMessage(IdeConstants.ACTIVE_PROJECT_CHANGED, project));
  }

  public static void addIdeListener(IdeListener l)
  {
    s_listeners.add(l);
  }

  public static void removeIdeListener(IdeListener l)
  {
    s_listeners.remove(l);
  }

  /** One add-in's failure is logged and does not keep the others from hearing. */
  public static void fireAddinsLoaded()
  {
    for (IdeListener l : s_listeners)
    {
      try
      {
        l.addinsLoaded(new IdeEvent(s_system));
      }
      catch (RuntimeException e)
      {
        log("add-in failed when all were loaded: " + l.getClass().getName() + " (" + e + ")");
      }
    }
  }

  public static void fireMainWindowOpened()
  {
    for (IdeListener l : s_listeners)
      l.mainWindowOpened(new IdeEvent(s_system));
  }

  public static void fireMainWindowClosing()
  {
    for (IdeListener l : s_listeners)
      l.mainWindowClosing(new IdeEvent(s_system));
  }

  /** A line in the main window's log pane, and on standard output. */
  public static void log(String line)
  {
    System.out.println(line);
    if (s_mainWindow != null)
      s_mainWindow.log(line);
  }
}
