package oracle.bm.commonIde;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.mapping.IMappingFile;
import oracle.bm.data.mapping.IMappingManager;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

/**
 * Finds model elements by id or by name in the models of a project. Each modelers path entry has
 * a mapping file: a map from element key to its location (the dotted path of its file below the
 * entry, "a.b.Foo.ext"), the diagram folder and its type, and back from location to key.
 */
public abstract class AbstractMappingManager implements IMappingManager
{
  /** The key an element is mapped under: an element with an id by its id alone, so it is found after a rename. */
  public static String makeKey(CID cid)
  {
    return cid.getID() == null ? cid.toString() : CID.createGuidBased(cid.getID(), cid.getMetaType(), null).toString();
  }

  /** The mapping file of a modelers path entry, indexed if needed. */
  protected abstract MappingFile getMappingFile(URL modelPath);

  public IMappingFile getMappingFileForModelPathSegment(URL modelPathSegmentURL)
  {
    return getMappingFile(modelPathSegmentURL);
  }

  public IMappingManager.ISearchResult locateMappingForProjectById(IModelerProjectContext projectContext, CID cid)
  {
    URL[] roots = projectContext.getModelersPathEntries();
    for (int i = 0; i < roots.length; i++)
    {
      MappingFile mf = getMappingFile(roots[i]);
      IMappingManager.ISearchResult r = mf == null ? null : mf.locateMappingById(cid);
      if (r != null)
        return r;
    }
    return null;
  }

  public IMappingManager.ISearchResult locateMappingForProjectByName(IModelerProjectContext projectContext, String name)
  {
    URL[] roots = projectContext.getModelersPathEntries();
    for (int i = 0; i < roots.length; i++)
    {
      MappingFile mf = getMappingFile(roots[i]);
      IMappingManager.ISearchResult r = mf == null ? null : mf.locateMappingByName(name);
      if (r != null)
        return r;
    }
    return null;
  }

  public void addMapping(CID cid, String relPath, URL mappingFileURL)
  {
    addDiagramMapping(cid, relPath, mappingFileURL, null);
  }

  public void addDiagramMapping(CID cid, String relPath, URL mappingFileURL, String mappingFilePath)
  {
    MappingFile mf = getMappingFile(mappingFileURL);
    if (mf != null)
      mf.put(cid, relPath, mappingFilePath);
  }

  public boolean updateMapping(CID cid, String relPath, URL mappingFileURL)
  {
    MappingFile mf = getMappingFile(mappingFileURL);
    if (mf == null)
      return false;
    String[] old = mf.remove(cid);
    mf.put(cid, relPath, old == null ? null : old[1]);
    return old == null || !relPath.equals(old[0]);
  }

  public void deleteMapping(CID cid, URL mappingFileURL)
  {
    MappingFile mf = getMappingFile(mappingFileURL);
    if (mf != null)
      mf.remove(cid);
  }

  /** The mappings of one modelers path entry (its location). */
  public abstract static class MappingFile implements IMappingFile
  {
    private final URL m_location;
    /** Key to { location, diagram folder, type }. */
    protected final Map m_properties = new HashMap();
    /** Lower-cased location to key. */
    protected final Map m_reverseMap = new HashMap();

    protected MappingFile(URL location)
    {
      m_location = location;
    }

    public URL getLocation()
    {
      return m_location;
    }

    /** Fills the maps from the files below the location. */
    public abstract void rebuildMappings();

    void put(CID cid, String location, String diagramFolder)
    {
      synchronized (m_properties)
      {
        m_properties.put(makeKey(cid), new String[] { location, diagramFolder, cid.getType() });
        m_reverseMap.put(location.toLowerCase(), makeKey(cid));
      }
    }

    String[] remove(CID cid)
    {
      synchronized (m_properties)
      {
        String[] v = (String[])m_properties.remove(makeKey(cid));
        if (v != null)
          m_reverseMap.remove(v[0].toLowerCase());
        return v;
      }
    }

    public IMappingManager.ISearchResult locateMappingById(CID id)
    {
      synchronized (m_properties)
      {
        String[] v = (String[])m_properties.get(makeKey(id));
        return v == null ? null : new Result(id, v[0]);
      }
    }

    /** By location (case ignored) or by the dotted name without the file extension. */
    public IMappingManager.ISearchResult locateMappingByName(String name)
    {
      synchronized (m_properties)
      {
        String lower = name.toLowerCase();
        String key = (String)m_reverseMap.get(lower);
        if (key == null)
          for (java.util.Iterator it = m_reverseMap.keySet().iterator(); key == null && it.hasNext();)
          {
            String loc = (String)it.next();
            if (loc.startsWith(lower + "."))
              key = (String)m_reverseMap.get(loc);
          }
        if (key == null)
          return null;
        String[] v = (String[])m_properties.get(key);
        return new Result(CID.createFromString(key), v[0]);
      }
    }

    /** A found element: its id and the file it is stored in. */
    private final class Result implements IMappingManager.ISearchResult
    {
      private final CID m_id;
      private final String m_path;

      Result(CID id, String path)
      {
        m_id = id;
        m_path = path;
      }

      public CID getId()
      {
        return m_id;
      }

      public String getPath()
      {
        return m_path;
      }

      public URL getLoadedFrom()
      {
        return m_location;
      }

      /** "a.b.Foo.ext" is the file a/b/Foo.ext; an inner element "a.b.Foo.ext$In" is in its owner's file. */
      public URL getURL()
      {
        String p = m_path.indexOf('$') >= 0 ? m_path.substring(0, m_path.indexOf('$')) : m_path;
        int dot = p.lastIndexOf('.');
        String file = dot > 0 ? p.substring(0, dot).replace('.', '/') + p.substring(dot) : p;
        return URLFactory.newURL(m_location, file);
      }

      public URL getContainerURL()
      {
        return URLFileSystem.getParent(getURL());
      }
    }
  }
}
