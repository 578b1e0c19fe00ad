package oracle.bm.common;

import java.net.URL;

import oracle.bm.data.ElementController;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.project.IModelersPathChangeListener;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;

/**
 *  Declaration of model project context
 */
public interface IModelerProjectContext extends ElementController{
  /** Add-in listeners can register callback with model project context in order to get informed when model project
   *  context is created.
   */
  public interface IFactoryListener {
    /**
     * Receives the newly created context.
     */
    void contextCreated(IModelerProjectContext ctx);
  }

  /** Register for nodes that render model elements.
   */
  public interface INodeRegister {
    /** Appends UIC Node to list of nodes rendering model element */
    void addNode(Object node);
    /**Removes node from list of nodes*/
    void removeNode(Object node);
    /** Removes all nodes from list */
    void clear();
    /** Returns array of nodes */
    Object[] getNodes();
  }

  /** Add-in listeners can register callback with model project context in order to get informed
   *  when project is closing
   */
  public interface IShutdownListener{
    /** Called when project is about to close */
    void shutdown(IModelerProjectContext ctx);
  }

  /**
   *  Creates or retrieves modeler settings for this project
   */
  void ensureModelerProjectSettings();

  /**
   *  Returns array of model path entries as file URLs.
   *
   *  @return  An array of file URLs
   */
  URL[] getModelersPathEntries();
  /**
   *  Returns reference to URL path used to locate model elements.
   *  @return model path definition
   */
  URLPath getModelersPath();
  /**
   *  Inquires version of modeler context.
   *
   *  @return version
   */
  public float getModelersVersion();

  /**
   *  Sets version of context.
   *  @param version
   */
  public void  setModelersVersion(float version);

  /**
   *  Attempts to append path as modeler path.
   *  @param path [file URL]
   */
  void appendModelPath(URLPath path);
  /** Default location for creating model elements.
   * Contains absolute file URL to default directory
   *  @return An absolute URL (file).
   */
  URL getDefaultLocation();
  /** Default package label
   *  @return String
   */
  String getDefaultPackageName();
  /** Returns entity cache that holds loaded elements */
  IProjectCache getCache();
  /** Returns the project that holds this context*/
  Project getProject();
  /**
   * Registers a listener that is notified when the set of
   * modeler path entries changes.
   */
  void addPathChangeListener(IModelersPathChangeListener l);
  /**
   * Counterpart of addPathChangeListener.
   */
  public void removePathChangeListener(IModelersPathChangeListener l);
  /** Add-in components should call this callback to be notified when
   *  model project context is closing
   */
  public void addShutdownListener(IShutdownListener l);
  /** Removes shutdown listener */
  public void removeShutdownListener(IShutdownListener l);
  /** Returns model element node register*/
  public INodeRegister getNodeRegister();
}
