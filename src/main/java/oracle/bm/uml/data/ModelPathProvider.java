/*
 * Keeps, for each cache segment manager, one cache segment for each model-path directory, creating
 * a segment the first time a directory is asked for and telling change listeners when segments are
 * added or discarded. A project's path is its temporary path when one is set, else its modelers
 * path. getOrderedSegments turns each path entry into a segment, and getDefaultSegment does the
 * same for the project's default location. Segments sit in a map weakly keyed by manager, whose
 * values are insertion-ordered maps from directory URL to segment, all guarded by this instance's
 * lock. Listeners are told outside that lock, from a copied list.
 */
package oracle.bm.uml.data;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.cache.CacheSegmentManager;
import oracle.bm.data.cache.GenericCacheSegment;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.ISharedInstanceURLPathProvider;
import oracle.bm.data.cache.NullURLCacheSegment;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;

/**
 * Path provider of the UML model: one cache segment for each directory of a project's model
 * path; new elements go to the segment of the project's default location. The elements come
 * into a segment as their files are opened.
 */
public class ModelPathProvider implements ISharedInstanceURLPathProvider
{
  /** Segments of each cache (its segment manager), by directory. */
  private final Map m_segments = new WeakHashMap();
  /**
   * Temporary path of each project context, weakly keyed like the segments; getPath prefers it to
   * the context's modelers path, and setTemporaryPath with null drops it.
   */
  private final Map m_temporaryPaths = new WeakHashMap();
  /**
   * Registered listeners, each once, since addChangeListener checks contains first; fire copies
   * the list under the lock, so a listener may add or remove listeners while being told.
   */
  private final List m_listeners = new ArrayList();

  public boolean hasAttributes(int flag)
  {
    // Only the temporary-path-set attribute is reported as supported; any other flag gives false.
    return flag == s_SUPPORTS_TEMPORARY_PATH_SET;
  }

  public MetaElement[] getSearchableContainerTypes()
  {
    return new MetaElement[] { MMUMLContainer.ME$ };
  }

  public Type getProviderWellKnownType()
  {
    return s_MODEL_PATH;
  }

  public String getParseDelimeters(MetaElement type)
  {
    return ".$";
  }

  public String[] getRenderDelimeters(MetaElement type)
  {
    return ICacheConstants.s_JAVA_SEPARATORS_RENDER;
  }

  public synchronized URLPath getPath(IModelerProjectContext context)
  {
    URLPath path = (URLPath)m_temporaryPaths.get(context);
    return path != null ? path : context.getModelersPath();
  }

  public synchronized void setTemporaryPath(IModelerProjectContext context, URLPath temporaryPath)
  {
    if (temporaryPath == null)
      m_temporaryPaths.remove(context);
    else
      m_temporaryPaths.put(context, temporaryPath);
  }

  public GenericCacheSegment getDefaultSegment(IModelerProjectContext context,
                                               CacheSegmentManager manager)
  {
    URL location = context.getDefaultLocation();
    // No default location gives no default segment; otherwise the segment is created, and
    // announced, if it is not there yet.
    return location == null ? null : segment(manager, location);
  }

  /**
   * The segment of the directory that holds the URL, if that directory has one.
   */
  public synchronized GenericCacheSegment getSegmentForURL(URL url, CacheSegmentManager manager)
  {
    // Segments are scanned in creation order, so when two directories both hold the URL (say /a
    // and /a/b for /a/b/c.x), the first one created is returned.
    for (Iterator it = segments(manager).values().iterator(); it.hasNext(); )
    {
      // The cast holds because segment() is the only place that stores segments, and it stores
      // NullURLCacheSegment instances only.
      NullURLCacheSegment s = (NullURLCacheSegment)it.next();
      if (URLFileSystem.isBaseURLFor(s.getURL(), url))
        return s;
    }
    return null;
  }

  public synchronized List getAllSegments(CacheSegmentManager manager)
  {
    // A copy, so the caller can iterate it without holding the lock while segments are added or
    // discarded.
    return new ArrayList(segments(manager).values());
  }

  /**
   * Segments come back in path-entry order, and missing ones are created on the way; a directory
   * listed twice gives the same segment twice.
   */
  public List getOrderedSegments(IModelerProjectContext project, CacheSegmentManager manager)
  {
    URLPath path = getPath(project);
    if (path == null)
      return Collections.EMPTY_LIST;
    List result = new ArrayList();
    URL[] entries = path.getEntries();
    for (int i = 0; i < entries.length; i++)
      result.add(segment(manager, entries[i]));
    return result;
  }

  public void discardSegment(GenericCacheSegment segment)
  {
    // The segment is taken out of every manager's map, and added to the removed list once per map
    // it was found in; the event is fired after the lock is released, with a null manager, so only
    // registered listeners hear of it.
    List removed = new ArrayList();
    synchronized (this)
    {
      for (Iterator it = m_segments.values().iterator(); it.hasNext(); )
        if (((Map)it.next()).values().remove(segment))
          removed.add(segment);
    }
    if (!removed.isEmpty())
      fire(null, removed, false);
  }

  public synchronized void addChangeListener(IProviderChangeListener listener)
  {
    if (!m_listeners.contains(listener))
      m_listeners.add(listener);
  }

  public synchronized void removeChangeListener(IProviderChangeListener listener)
  {
    m_listeners.remove(listener);
  }

  /**
   * The caller must hold the lock; a manager's map is made on first use, and being a LinkedHashMap
   * it keeps segments in creation order.
   */
  private Map segments(CacheSegmentManager manager)
  {
    Map map = (Map)m_segments.get(manager);
    if (map == null)
      m_segments.put(manager, map = new LinkedHashMap());
    return map;
  }

  private GenericCacheSegment segment(CacheSegmentManager manager, URL dir)
  {
    // Lookup and insert share one locked block, so two threads asking for the same directory get
    // the same segment; the added event is fired only for a newly made segment, after the lock is
    // released.
    GenericCacheSegment s;
    synchronized (this)
    {
      s = (GenericCacheSegment)segments(manager).get(dir);
      if (s != null)
        return s;
      s = new NullURLCacheSegment(manager, this, dir);
      segments(manager).put(dir, s);
    }
    fire(manager, Collections.singletonList(s), true);
    return s;
  }

  private void fire(CacheSegmentManager manager, List segments, boolean added)
  {
    List listeners;
    synchronized (this)
    {
      listeners = new ArrayList(m_listeners);
    }
    // The manager that owns the new segment is told as well, even when it never registered, but
    // not twice when it did.
    if (manager != null && !listeners.contains(manager))
      listeners.add(manager);
    for (int i = 0; i < listeners.size(); i++)
    {
      IProviderChangeListener l = (IProviderChangeListener)listeners.get(i);
      if (added)
        l.segmentsAdded(this, segments);
      else
        l.segmentsRemoved(this, segments);
    }
  }
}
