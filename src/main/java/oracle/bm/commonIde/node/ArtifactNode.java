package oracle.bm.commonIde.node;

import java.io.IOException;
import java.net.URL;

import oracle.bm.commonIde.ModelNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.persist.artifact.common.ArtifactReader;
import oracle.ide.net.URLFileSystem;

/**
 * The node of a model artifact file (one model element and its dependants, such as a class or
 * a package). Its cache id is the id of the file's top element.
 */
public class ArtifactNode extends ModelNode
{
  private CID m_cacheId;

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
}
