/*
 * Keeps one modelling context per IDE project in a static weak map: getContextFor makes it on
 * first request, and unloadContextFor removes it and shuts it down. The modelers path, version and
 * default location are read from the project's ModelerProjectSettings on each call. The context
 * itself holds only the project cache, made lazily by getCache and destroyed at shutdown, the node
 * register and the listener lists. appendModelPath writes only the new entries, then tells the
 * static migrators and after them the context's own path listeners.
 */
package oracle.bm.commonIde;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.data.project.ModelerProjectSettings;
import oracle.bm.data.BMCache;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cacheimpl.ProjectCacheImpl;
import oracle.bm.data.project.IModelersPathChangeListener;
import oracle.bm.migration.project.ModelPathChangeMigrator;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.model.JavaProject;

/**
 * The modelling context of one IDE project: its modelers path (kept in the project's modeler
 * settings), its cache (made on first use) and its listeners. One context a project.
 */
public final class IDEModelerProjectContext implements IModelerProjectContext
{
  /**
   * Weak keys: an entry goes away once its project is no longer strongly reachable elsewhere.
   */
  private static final Map s_contexts = new WeakHashMap();
  private static final List s_pathMigrators = new ArrayList();

  /**
   * Weak so that the context, held strongly as the map's value, does not keep its own key alive;
   * getProject returns null once the project is collected.
   */
  private final WeakReference m_project;
  /**
   * Null until the first getCache and again after shutdown; a later getCache then makes a new
   * cache.
   */
  private IProjectCache m_cache;
  private final List m_pathListeners = new ArrayList();
  private final List m_shutdownListeners = new ArrayList();
  private final NodeRegister m_nodes = new NodeRegister();

  private IDEModelerProjectContext(Project project)
  {
    m_project = new WeakReference(project);
  }

  public static synchronized IDEModelerProjectContext getContextFor(Project project)
  {
    IDEModelerProjectContext ctx = (IDEModelerProjectContext)s_contexts.get(project);
    if (ctx == null)
      s_contexts.put(project, ctx = new IDEModelerProjectContext(project));
    return ctx;
  }

  /** Drops the project's context: its shutdown listeners are told and its cache destroyed. */
  public static void unloadContextFor(Project project)
  {
    IDEModelerProjectContext ctx;
    // Removal happens under the class lock that getContextFor also holds, but shutdown runs after
    // the lock is released, so listeners run without it.
    synchronized (IDEModelerProjectContext.class)
    {
      ctx = (IDEModelerProjectContext)s_contexts.remove(project);
    }
    if (ctx != null)
      ctx.shutdown();
  }

  public static ModelerProjectSettings getSettings(Project project)
  {
    return ModelerProjectSettings.getSettings(project);
  }

  /** Migrators told of the content of every path added to any project's modelers path. */
  public static synchronized void registerPathChangeMigrator(ModelPathChangeMigrator migrator)
  {
    s_pathMigrators.add(migrator);
  }

  private void shutdown()
  {
    // Copied to an array so a listener can remove itself during the loop without breaking the
    // iteration.
    Object[] l = m_shutdownListeners.toArray();
    for (int i = 0; i < l.length; i++)
      ((IShutdownListener)l[i]).shutdown(this);
    // Shutdown listeners are told before the cache is destroyed, so the cache is still there while
    // they run.
    if (m_cache != null)
      BMCache.destroyCache(m_cache);
    m_cache = null;
    m_nodes.clear();
  }

  public void ensureModelerProjectSettings()
  {
    ModelerProjectSettings.ensureSettings(getProject());
  }

  public URL[] getModelersPathEntries()
  {
    return getModelersPath().getEntries();
  }

  public URLPath getModelersPath()
  {
    return new URLPath(ModelerProjectSettings.getSettings(getProject()).getModelersPath());
  }

  public float getModelersVersion()
  {
    return ModelerProjectSettings.getSettings(getProject()).getModelersVersion();
  }

  public void setModelersVersion(float version)
  {
    ModelerProjectSettings.ensureSettings(getProject()).setModelersVersion(version);
  }

  /** Adds the entries not yet on the path; listeners and migrators learn of them. */
  public void appendModelPath(URLPath path)
  {
    // For example, with old path {A, B} and argument {B, C}, delta is {C} and only C is appended;
    // an argument of {A} gives an empty delta, so nothing is written and no one is told.
    URLPath old = getModelersPath();
    URLPath delta = new URLPath();
    URL[] urls = path.getEntries();
    for (int i = 0; i < urls.length; i++)
      if (!old.contains(urls[i]))
        delta.add(urls[i]);
    if (delta.size() == 0)
      return;
    ModelerProjectSettings.ensureSettings(getProject()).appendModelersPath(delta);
    // Read after the write: path listeners get the old and the new full path, while migrators get
    // the old path and only the added delta.
    URLPath now = getModelersPath();
    Object[] migrators;
    synchronized (IDEModelerProjectContext.class)
    {
      // Copied under the same lock that registerPathChangeMigrator holds; the migrators then run
      // without the lock.
      migrators = s_pathMigrators.toArray();
    }
    for (int i = 0; i < migrators.length; i++)
      ((ModelPathChangeMigrator)migrators[i]).migrateNewPathContent(this, old, delta);
    Object[] l = m_pathListeners.toArray();
    for (int i = 0; i < l.length; i++)
      ((IModelersPathChangeListener)l[i]).onPathChange(this, old, now);
  }

  public URL getDefaultLocation()
  {
    return getModelersPath().getFirstEntry();
  }

  public String getDefaultPackageName()
  {
    String pkg = JavaProject.getInstance(getProject()).getDefaultPackage();
    return pkg == null ? "" : pkg;
  }

  public synchronized IProjectCache getCache()
  {
    // The method is synchronized, so threads calling at the same time get the same cache rather
    // than each making one.
    if (m_cache == null)
      m_cache = BMCache.createCache(this);
    return m_cache;
  }

  public Project getProject()
  {
    return (Project)m_project.get();
  }

  public void addPathChangeListener(IModelersPathChangeListener l)
  {
    m_pathListeners.add(l);
  }

  public void removePathChangeListener(IModelersPathChangeListener l)
  {
    m_pathListeners.remove(l);
  }

  public void addShutdownListener(IShutdownListener l)
  {
    m_shutdownListeners.add(l);
  }

  public void removeShutdownListener(IShutdownListener l)
  {
    m_shutdownListeners.remove(l);
  }

  public INodeRegister getNodeRegister()
  {
    return m_nodes;
  }

  public Object resolve(ElementReference ref) throws UnresolvedElementException
  {
    // Goes through getCache, so resolving also makes the cache if it is missing; the cast needs
    // BMCache.createCache to have returned a ProjectCacheImpl.
    return ((ProjectCacheImpl)getCache()).resolve(ref);
  }

  /**
   * Holds nodes in the order they were first added, with no equal node twice; getNodes returns a
   * copy taken under the lock.
   */
  private static final class NodeRegister implements INodeRegister
  {
    private final List m_list = new ArrayList();

    public synchronized void addNode(Object node)
    {
      if (!m_list.contains(node))
        m_list.add(node);
    }

    public synchronized void removeNode(Object node)
    {
      m_list.remove(node);
    }

    public synchronized void clear()
    {
      m_list.clear();
    }

    public synchronized Object[] getNodes()
    {
      return m_list.toArray();
    }
  }
}
