package oracle.bm.commonIde;

import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.util.FileHelper;
import oracle.bm.commonIde.node.ArtifactNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IPersistenceProvider;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.event.CacheChangeEvent;
import oracle.bm.data.event.CacheFlushEvent;
import oracle.bm.data.event.CacheLifeCycleEvent;
import oracle.bm.data.event.CacheListener;
import oracle.bm.data.event.CacheLifeCycleListener;
import oracle.bm.data.event.CacheUnloadEvent;
import oracle.bm.data.mapping.IMappingManager;
import oracle.bm.data.transaction.TransactSet;
import oracle.bm.data.transaction.Transaction;
import oracle.bm.meta.Internationaliser;
import oracle.bm.meta.MetaElement;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.bm.persist.artifact.ArtifactPersistInDOM;
import oracle.bm.persist.artifact.IArtifactPersistIn;
import oracle.bm.persist.artifact.PersistDynamicStateManager;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFileSystem;

/**
 * How the modellers keep model elements in files: the artifact reader and writer, the index of
 * where each element is stored, and the checks on names and files that editing needs.
 */
public class ModelersPersistenceProvider implements IPersistenceProvider
{
  private final ArtifactPersistInDOM m_artifacts = new ArtifactPersistInDOM(new PersistDynamicStateManager());
  private MappingManager m_mappingManager;
  private final NodeManager m_nodeManager = new NodeManager();

  /** Element types kept otherwise than in artifact files, with the service that reads them. */
  private static final Map s_services = new HashMap();

  public static void registerPersistInService(MetaElement type, IArtifactPersistIn service)
  {
    s_services.put(type, service);
  }

  public IArtifactPersistIn getPersistInServiceFor(MetaElement type)
  {
    getMappingManager(); // the reader finds an element by its id through it (a renamed one in a new session)
    return s_services.containsKey(type) ? (IArtifactPersistIn)s_services.get(type) : m_artifacts;
  }

  public synchronized IMappingManager getMappingManager()
  {
    if (m_mappingManager == null)
    {
      m_mappingManager = new MappingManager(this);
      m_artifacts.setResolver(m_mappingManager);
    }
    return m_mappingManager;
  }

  /** Follows the project caches as they come and go. */
  public NodeManager getNodeManager()
  {
    return m_nodeManager;
  }

  private static List siblings(IModelerProjectContext context, DataElement element)
  {
    IProjectCache cache = context.getCache();
    Object ns = element.getProperty(MMModelElement.NAMESPACE_REFERENCE);
    if (!(ns instanceof CID))
      return null;
    try
    {
      return cache.getReferencingElements(cache.getDataElementById((CID)ns), MMModelElement.NAMESPACE_REFERENCE);
    }
    catch (UnresolvedElementException e)
    {
      return null;
    }
  }

  /**
   * True when the project's index finds a saved element of the name in the namespace, in a file of
   * its own, that is not loaded in this run (the loaded ones are among the namespace's elements).
   */
  private static boolean isSavedName(IModelerProjectContext context, CID ns, String name) throws UnresolvedElementException
  {
    String path = PackageUtil.getFullPath(context.getCache(), context.getCache().getDataElementById(ns), PackageUtil.s_JAVA_SEPARATORS_RENDER);
    path = path.length() == 0 ? name : path + "." + name;
    IMappingManager.ISearchResult saved = context.getCache().getPersistenceProvider().getMappingManager()
      .locateMappingForProjectByName(context, path);
    return saved != null && saved.getPath().length() == path.length()
      && context.getCache().getDataElementByIdNoLoad(saved.getId()) == null;
  }

  public boolean checkPackageEmpty(IModelerProjectContext context, DataElement packageElement)
  {
    List owned = context.getCache().getReferencingElements(packageElement, MMModelElement.NAMESPACE_REFERENCE);
    return owned == null || owned.isEmpty();
  }

  /** False when another element of the same kind in the element's namespace has the name. */
  public boolean checkUniqueNameInContext(IModelerProjectContext context, String name, DataElement element)
    throws UnresolvedElementException
  {
    List others = siblings(context, element);
    for (int i = 0; others != null && i < others.size(); i++)
    {
      DataElement other = (DataElement)others.get(i);
      if (other != element && !other.getId().equals(element.getId()) && other.getMetaType().isPrimary() == element.getMetaType().isPrimary()
          && name.equalsIgnoreCase((String)other.getProperty(MMModelElement.NAME)))
        return false;
    }
    Object ns = element.getProperty(MMModelElement.NAMESPACE_REFERENCE);
    return !(ns instanceof CID) || !element.getMetaType().isPrimary() || isMadeFromItsDocument(context, element)
      || !isSavedName(context, (CID)ns, name);
  }

  /** An actor, use case or subject that the save of its document makes: the saved name is its own. */
  private static boolean isMadeFromItsDocument(IModelerProjectContext context, DataElement element)
  {
    Transaction t = context.getCache().getTransactionManager().getActiveTransaction();
    Object made = t == null ? null : t.getClientProperty("oracle.bm.tcp.SpecialCreatedClasses");
    return made instanceof TransactSet && ((TransactSet)made).contains(element);
  }

  public String getNextUniqueNameForElement(IModelerProjectContext context, DataElement element)
    throws UnresolvedElementException
  {
    Object ns = element.getProperty(MMModelElement.NAMESPACE_REFERENCE);
    return nextName(context, ns instanceof CID ? (CID)ns : null, element.getMetaType(), siblings(context, element));
  }

  public String getNextUniqueNameForElementInContextPackage(IModelerProjectContext context, DataElement container,
                                                            MetaElement type)
    throws UnresolvedElementException
  {
    return nextName(context, container == null ? null : container.getId(), type, container == null ? null
      : context.getCache().getReferencingElements(container, MMModelElement.NAMESPACE_REFERENCE));
  }

  /** The type's default prefix with the first number not used by the others ("Class1", "Class2" ...). */
  private static String nextName(IModelerProjectContext context, CID ns, MetaElement type, List others)
    throws UnresolvedElementException
  {
    Set taken = new HashSet();
    for (int i = 0; others != null && i < others.size(); i++)
    {
      Object n = ((DataElement)others.get(i)).getProperty(MMModelElement.NAME);
      if (n != null)
        taken.add(n.toString().toLowerCase());
    }
    String base = Internationaliser.getInstance().getString(type.getModel(), type.getName() + ".defaultprefix");
    if (base == null)
      base = type.getName();
    int i = 1;
    while (taken.contains((base + i).toLowerCase()) || ns != null && type.isPrimary() && isSavedName(context, ns, base + i))
      i++;
    return base + i;
  }

  public boolean isFileWritable(IModelerProjectContext context, DataElement element)
  {
    URL url = fileOf(context, element);
    return url == null || !URLFileSystem.exists(url) || URLFileSystem.canWrite(url);
  }

  public boolean isFileDeletable(IModelerProjectContext context, DataElement element)
  {
    URL url = fileOf(context, element);
    return url == null || !URLFileSystem.exists(url) || URLFileSystem.canWrite(URLFileSystem.getParent(url));
  }

  private static URL fileOf(IModelerProjectContext context, DataElement element)
  {
    try
    {
      return FileHelper.getURLFromDE(context, element);
    }
    catch (UnresolvedElementException e)
    {
      return null;
    }
  }

  /** Keeps the live caches; a destroyed cache's project forgets the nodes it registered. */
  public static final class NodeManager implements CacheLifeCycleListener
  {
    private final Set m_caches = new HashSet();

    /** The cache's commits mark the nodes of the changed elements' files for saving. */
    public synchronized void cacheCreated(CacheLifeCycleEvent event)
    {
      m_caches.add(event.getCache());
      final IModelerProjectContext ctx = event.getProjectContext();
      if (ctx != null)
        event.getCache().addCacheListener(new CacheListener()
        {
          public boolean onCacheChanged(CacheChangeEvent e)
          {
            markChanged(ctx, e.getCreatedDataElements());
            markChanged(ctx, e.getUpdatedDataElements());
            markChanged(ctx, e.getDeletedDataElements());
            markChanged(ctx, e.getTypeChangeDataElements());
            return true;
          }

          public void onCacheFlushed(CacheFlushEvent e)
          {
          }

          public void onCacheUnloaded(CacheUnloadEvent e)
          {
          }
        });
    }

    private static void markChanged(IModelerProjectContext ctx, DataElement[] elements)
    {
      for (int i = 0; i < elements.length; i++)
      {
        try
        {
          URL url = FileHelper.getURLFromDE(ctx, elements[i]);
          MetaElement type = PersistedTypesRegistry.getInstance().getType(URLFileSystem.getSuffix(url));
          Node n = type == null || s_services.containsKey(type) ? null : NodeFactory.findOrCreate(url);
          if (n instanceof ArtifactNode)
            ((ArtifactNode)n).elementChanged(ctx, FileHelper.getFileElement(elements[i].getCacheUser(), elements[i]).getId());
        }
        catch (Exception ex)
        {
          // an element outside any package file (or a diagram's) has no artifact node
        }
      }
    }

    public synchronized void cacheDestroyed(CacheLifeCycleEvent event)
    {
      m_caches.remove(event.getCache());
      if (event.getProjectContext() != null)
        event.getProjectContext().getNodeRegister().clear();
    }
  }
}
