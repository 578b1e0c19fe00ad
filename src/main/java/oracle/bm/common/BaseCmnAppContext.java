package oracle.bm.common;

import java.net.URL;

import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.unresolvable.DefaultUnresolvedElementManager;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.DefaultAppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.uml.metamodel.MMDiagram;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.ide.net.URLFileSystem;

/**
 * The editor of a diagram whose model lives in the project's model cache: element references
 * resolve in the project's modelling context.
 */
public abstract class BaseCmnAppContext extends DefaultAppContext implements CmnAppContext
{
  private IUnresolvedElementManager m_unresolved;

  public BaseCmnAppContext(String name)
  {
    super(name);
  }

  public IModelerProjectContext getModelerProjectContext()
  {
    return getProject() == null ? null : IDEModelerProjectContext.getContextFor(getProject());
  }

  public IProjectCache getModelerCache()
  {
    IModelerProjectContext ctx = getModelerProjectContext();
    return ctx == null ? null : ctx.getCache();
  }

  public IUnresolvedElementManager getUnresolvedElementManager()
  {
    if (m_unresolved == null)
      m_unresolved = getContext() != null ? new DefaultUnresolvedElementManager(getContext()) : IUnresolvedElementManager.s_NULL_OBJECT;
    return m_unresolved;
  }

  /** A reference no model bridge resolves is looked up in the project's model. */
  protected Object resolveOther(ElementReference ref) throws UnresolvedElementException
  {
    return getModelerProjectContext().resolve(ref);
  }

  /**
   * The model element of a cache based diagram is read with its file; a new diagram gets a new
   * one, named after the file, in the package of the file's folder below the modelers path.
   */
  protected boolean setDiagramObject(Diagram diagram, URL url)
  {
    if (!(diagram instanceof BaseDiagram) || URLFileSystem.exists(url))
      return true;
    IModelerProjectContext ctx = getModelerProjectContext();
    IProjectCache cache = ctx.getCache();
    String rel = ctx.getModelersPath().toRelativePath(url);
    String name = URLFileSystem.getFileName(url);
    name = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
    try
    {
      cache.getTransactionManager().openTransaction();
      DataElement de = cache.createDataElement(MMDiagram.ME$);
      de.setProperty(MMDiagram.NAME, name);
      de.setProperty(MMDiagram.DIAGRAM_TYPE, URLFileSystem.getSuffix(url).substring(1));
      if (rel != null)
      {
        // at the root the empty path gives the model's container
        DataElement pkg = PackageUtil.ensurePackagePath(cache, rel.substring(0, Math.max(rel.lastIndexOf('/'), 0)), "/$", MMUMLContainer.ME$);
        de.setProperty(MMDiagram.NAMESPACE_REFERENCE, pkg.getId());
      }
      cache.getTransactionManager().closeTransaction();
      ((BaseDiagram)diagram).setDiagramObject(de, url);
      return true;
    }
    catch (Exception e)
    {
      try
      {
        cache.getTransactionManager().abortTransaction();
      }
      catch (Exception ignored)
      {
      }
      e.printStackTrace();
      return false;
    }
  }
}
