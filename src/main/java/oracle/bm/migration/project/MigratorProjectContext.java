/*
 * Presents an IDE project as a read-only modeler project context for migration code. The modeler
 * path, default location and modeler version are read from the project's ModelerProjectSettings on
 * each call, and an IllegalStateException is thrown when no settings exist. Changing the version
 * or path, listener registration, the cache, the node register and element resolution all throw
 * IllegalStateException. The default package name comes from the project's JavaProject view.
 */
package oracle.bm.migration.project;

import java.net.URL;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.data.project.ModelerProjectSettings;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.project.IModelersPathChangeListener;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.model.JavaProject;

/**
 * A IModelerProjectContext implementation used by migrators.
 */
public final class MigratorProjectContext implements IModelerProjectContext {
  /**
   * Only state; settings are looked up again through it on every call rather than cached.
   */
  private final Project m_project;

  public MigratorProjectContext(Project prj) {
    m_project = prj;
  }
  
  /**
   * Intentionally a no-op; the settings are not created here.
   */
  public void ensureModelerProjectSettings() {
  }
  
  public URL[] getModelersPathEntries() {
    return getModelersPath().getEntries();
  }

  public URLPath getModelersPath() {
    ModelerProjectSettings settings = getSettings();
    if (settings == null)
      throw new IllegalStateException("Unable to find modelers settings");
    // A fresh URLPath is built on each call, so callers get a new object from the stored settings
    // every time.
    return new URLPath(settings.getModelersPath());
  }

  public float getModelersVersion() {
    ModelerProjectSettings settings = getSettings();
    if (settings == null)
      throw new IllegalStateException("Unable to find modelers settings");
    return settings.getModelersVersion();
  }

  public void setModelersVersion(float newVersion) {
    // Setters fail loudly instead of ignoring the call, so migration code cannot silently believe
    // a change was saved.
    throw new IllegalStateException("Cannot set the modelers version on a MigratorProjectContext");
  }

  public void appendModelPath(URLPath append) {
    throw new IllegalStateException("Cannot modify the model path of a MigratorProjectContext");
  }

  public URL getDefaultLocation() {
    // Uses the first modeler path entry; an empty path makes this index fail with
    // ArrayIndexOutOfBoundsException.
    return getModelersPath().getEntries()[0];
  }

  public String getDefaultPackageName() {
    JavaProject javaProject = JavaProject.getInstance(getProject());
    String pkg = javaProject.getDefaultPackage();
    // A project with no default package yields "" instead of null, so callers can use the result
    // directly as a package prefix.
    return (pkg == null) ? "" : pkg;
  }

  public IProjectCache getCache() {
    throw new IllegalStateException("A MigratorProjectContext cannot provide a cache");
  }

  public Project getProject() {
    return m_project;
  }

  public void addPathChangeListener(IModelersPathChangeListener listener) {
    throw new IllegalStateException("MigratorProjectContext does not support path change listeners");
  }

  public void removePathChangeListener(IModelersPathChangeListener listener) {
    throw new IllegalStateException("MigratorProjectContext does not support path change listeners");
  }

  public void addShutdownListener(IShutdownListener listener) {
    throw new IllegalStateException("MigratorProjectContext does not support shutdown listeners");
  }

  public void removeShutdownListener(IShutdownListener listener) {
    throw new IllegalStateException("MigratorProjectContext does not support shutdown listeners");
  }

  public INodeRegister getNodeRegister() {
    throw new IllegalStateException("MigratorProjectContext does not support a Node register");
  }

  public Object resolve(ElementReference elementReference) throws UnresolvedElementException {
    throw new IllegalStateException("MigratorProjectContext cannot resolve ElementReferences");
  }

  private ModelerProjectSettings getSettings() {
    // May return null; getModelersPath and getModelersVersion turn that case into an
    // IllegalStateException.
    ModelerProjectSettings settings = ModelerProjectSettings.getSettings(m_project);
    return settings;
  }
}
