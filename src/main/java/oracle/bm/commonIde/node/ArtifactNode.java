package oracle.bm.commonIde.node;

import java.io.IOException;
import java.net.URL;

import java.util.Iterator;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.util.FileHelper;
import oracle.bm.commonIde.ModelNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IPersistenceBackDoor;
import oracle.bm.data.mapping.IMappingManager;
import oracle.bm.persist.artifact.ArtifactWriter;
import oracle.bm.persist.artifact.common.ArtifactReader;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFileSystem;

/**
 * The node of a model artifact file (one model element and its dependants, such as a class or
 * a package). Its cache id is the id of the file's top element.
 */
public class ArtifactNode extends ModelNode
{
  private CID m_cacheId;
  private IModelerProjectContext m_context;

  public ArtifactNode()
  {
  }

  public ArtifactNode(URL url)
  {
    super(url);
  }

  /** The data elements stored in the file; the first is the top element. */
  public DataElement[] getArtifacts() throws IOException
  {
    try
    {
      DataElement[] artifacts = new ArtifactReader().loadInfoMapsAbsolute(getURL());
      if (artifacts.length > 0)
        m_cacheId = artifacts[0].getId();
      return artifacts;
    }
    catch (IOException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new IOException(e);
    }
  }

  /** The id of the file's top element; null when the file cannot be read. */
  public CID getCacheId()
  {
    if (m_cacheId == null && getURL() != null && URLFileSystem.exists(getURL()))
    {
      try
      {
        DataElement[] a = new ArtifactReader().loadInfoMapsAbsolute(getURL(), true);
        if (a.length > 0)
          m_cacheId = a[0].getId();
      }
      catch (Exception e)
      {
      }
    }
    return m_cacheId;
  }

  /** The file name without its extension. */
  public String getShortLabel()
  {
    String name = super.getShortLabel();
    int dot = name.lastIndexOf('.');
    return dot > 0 ? name.substring(0, dot) : name;
  }

  /** The file's top element changed in the project's cache: the node is to write it. */
  public void elementChanged(IModelerProjectContext context, CID id)
  {
    m_context = context;
    m_cacheId = id;
    markDirty(true);
    // the file the element was in before a rename or a move goes at the save
    for (Iterator it = NodeFactory.getCachedNodes(); it.hasNext(); )
    {
      Object n = it.next();
      if (n instanceof ArtifactNode && !((ArtifactNode)n).isDirty() && id.equals(((ArtifactNode)n).getCacheId()))
        ((ArtifactNode)n).elementChanged(context, id);
    }
  }

  /** Writes the top element and all stored with it (or removes the file of a deleted one). */
  protected void saveImpl() throws IOException
  {
    DataElement e = m_context == null ? null : m_context.getCache().getDataElementByIdNoLoad(m_cacheId);
    // the element's file as the element names it (this node's URL may spell it otherwise)
    URL url = e == null ? null : urlOf(e);
    // a deleted element's file goes, and so does the old file of a renamed or moved one
    boolean gone = e == null ? m_context != null && ((IPersistenceBackDoor)m_context.getCache()).isDataElementDeleted(m_cacheId)
                             : !URLFileSystem.getPlatformPathName(getURL()).equals(URLFileSystem.getPlatformPathName(url));
    if (gone)
      URLFileSystem.delete(getURL());
    if (e == null || gone)
      return;
    IMappingManager mm = m_context.getCache().getPersistenceProvider().getMappingManager();
    new ArtifactWriter(mm).write(getURL(), m_context, e);
    URL[] roots = m_context.getModelersPathEntries();
    for (int i = 0; i < roots.length; i++)
    {
      String rel = URLFileSystem.toRelativeSpec(url, roots[i], true);
      if (rel != null && URLFileSystem.isBaseURLFor(roots[i], url))
        mm.updateMapping(e.getId(), rel.substring(0, rel.lastIndexOf('.')).replace('/', '.'), roots[i]);
    }
  }

  private URL urlOf(DataElement e) throws IOException
  {
    try
    {
      return FileHelper.getURLFromDE(m_context, e);
    }
    catch (UnresolvedElementException x)
    {
      throw new IOException(x);
    }
  }

  /** Saves the project's changed artifacts (a diagram's save stores the elements it shows). */
  public static void saveChanged(IModelerProjectContext context) throws IOException
  {
    for (Iterator it = NodeFactory.getCachedNodes(); it.hasNext(); )
    {
      Object n = it.next();
      if (n instanceof ArtifactNode && ((ArtifactNode)n).isDirty() && ((ArtifactNode)n).m_context == context)
        ((ArtifactNode)n).save();
    }
  }
}
