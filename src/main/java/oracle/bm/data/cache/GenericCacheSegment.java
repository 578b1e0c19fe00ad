package oracle.bm.data.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.bm.data.CID;
import oracle.bm.data.cacheimpl.AbstractDataElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMModelElement;

/**
 * A part of a project cache holding elements in memory: by id, by type, the primary ones, and
 * for each owner the elements it contains through their owning reference. Ids of deleted
 * elements are kept until purged, so a deleted element is not loaded again.
 */
public class GenericCacheSegment
{
  /**
   * Told of the events of a segment (elements closed or reloaded).
   */
  public interface ICacheSegmentListener
  {
    void onCacheSegmentEvent(CacheSegmentEvent event);
  }

  protected final CacheSegmentManager m_segmentManager;
  protected final Map m_elementsById = new LinkedHashMap();
  protected final Map m_primaryElementsById = new HashMap();
  protected final Map m_elementsByType = new HashMap();
  protected final Set m_deletedSet = new HashSet();
  protected final Map m_ownersReference = new HashMap();

  private boolean m_initialized;
  private final List m_listeners = new ArrayList();

  public GenericCacheSegment(CacheSegmentManager segmentManager)
  {
    m_segmentManager = segmentManager;
  }

  public CacheSegmentManager getSegmentManager()
  {
    return m_segmentManager;
  }

  /**
   * Called once, before the first lookup; subclasses add their built-in elements here.
   */
  protected void lazyInitialize()
  {
  }

  private void ensureInitialized()
  {
    if (!m_initialized)
    {
      m_initialized = true;
      lazyInitialize();
    }
  }

  public boolean hasPersistence()
  {
    return false;
  }

  public boolean isHoldingSegment()
  {
    return false;
  }

  public AbstractDataElement getElementById(CID id)
  {
    ensureInitialized();
    return (AbstractDataElement)m_elementsById.get(id);
  }

  /**
   * Only what is in memory, never loading.
   */
  public AbstractDataElement rawGetElementById(CID id)
  {
    ensureInitialized();
    return (AbstractDataElement)m_elementsById.get(id);
  }

  /**
   * An element in memory of the type (or a subtype) whose name is strName.
   */
  public AbstractDataElement getElementByName(String strName, String strKind,
                                              MetaElement scopeObject, MetaElement[] scopeObjectMetaTypes)
  {
    ensureInitialized();
    for (Iterator it = m_elementsById.values().iterator(); it.hasNext(); )
    {
      AbstractDataElement e = (AbstractDataElement)it.next();
      if ((scopeObject == null || e.getMetaType().isTypeOf(scopeObject)) &&
          strName.equals(e.getProperty(MMModelElement.NAME)))
        return e;
    }
    return null;
  }

  public Collection getAllElements()
  {
    ensureInitialized();
    return new ArrayList(m_elementsById.values());
  }

  public List getElementsByType(MetaElement type)
  {
    List result = new ArrayList();
    for (Iterator it = getAllElements().iterator(); it.hasNext(); )
    {
      AbstractDataElement e = (AbstractDataElement)it.next();
      if (e.getMetaType().isTypeOf(type))
        result.add(e);
    }
    return result;
  }

  /**
   * @param undelete whether a deleted mark of the id is dropped (the element is back)
   */
  public void addElement(AbstractDataElement element, boolean undelete)
  {
    ensureInitialized();
    CID id = element.getId();
    m_elementsById.put(id, element);
    if (element.getMetaType().isPrimary())
      m_primaryElementsById.put(id, element);
    List ofType = (List)m_elementsByType.get(element.getType());
    if (ofType == null)
      m_elementsByType.put(element.getType(), ofType = new ArrayList());
    if (!ofType.contains(element))
      ofType.add(element);
    if (undelete)
      m_deletedSet.remove(id);
    element.setCache(this);
    Object owner = ownerOf(element);
    if (owner instanceof CID)
      ownerChanged(element, null, (CID)owner);
  }

  /**
   * @param forget whether a deleted mark of the id is dropped too, so that it may be read again
   *        (deleting marks the id with markDeleted instead)
   */
  public void removeElement(AbstractDataElement element, boolean forget)
  {
    CID id = element.getId();
    m_elementsById.remove(id);
    m_primaryElementsById.remove(id);
    List ofType = (List)m_elementsByType.get(element.getType());
    if (ofType != null)
      ofType.remove(element);
    Object owner = ownerOf(element);
    if (owner instanceof CID)
      ownerChanged(element, (CID)owner, null);
    if (forget)
      m_deletedSet.remove(id);
  }

  private static Object ownerOf(AbstractDataElement element)
  {
    MetaReference owning = element.getMetaType().getOwningReference();
    return (owning == null) ? null : element._getProperty(owning);
  }

  /**
   * Moves element in the owner index.
   */
  public void ownerChanged(AbstractDataElement element, CID oldOwner, CID newOwner)
  {
    if (oldOwner != null)
    {
      Set children = (Set)m_ownersReference.get(oldOwner);
      if (children != null)
        children.remove(element.getId());
    }
    if (newOwner != null && m_elementsById.containsKey(element.getId()))
    {
      Set children = (Set)m_ownersReference.get(newOwner);
      if (children == null)
        m_ownersReference.put(newOwner, children = new HashSet());
      children.add(element.getId());
    }
  }

  /**
   * Every element held here that is contained in element through owning references, at any
   * depth.
   */
  public List getContainedElements(AbstractDataElement element)
  {
    List result = new ArrayList();
    collectContained(element.getId(), result);
    return result;
  }

  private void collectContained(CID owner, List result)
  {
    Set children = (Set)m_ownersReference.get(owner);
    if (children == null)
      return;
    for (Iterator it = new ArrayList(children).iterator(); it.hasNext(); )
    {
      AbstractDataElement child = (AbstractDataElement)m_elementsById.get(it.next());
      if (child != null && !result.contains(child))
      {
        result.add(child);
        collectContained(child.getId(), result);
      }
    }
  }

  /**
   * The elements held here whose reference points at element.
   */
  public List getReferencingElements(AbstractDataElement element, MetaReference reference)
  {
    List result = new ArrayList();
    CID id = element.getId();
    for (Iterator it = getAllElements().iterator(); it.hasNext(); )
    {
      AbstractDataElement e = (AbstractDataElement)it.next();
      Object value = e._getProperty(reference);
      if (id.equals(value) || (value instanceof Collection && ((Collection)value).contains(id)))
        result.add(e);
    }
    return result;
  }

  public boolean isDeleted(CID id)
  {
    return m_deletedSet.contains(id);
  }

  public void markDeleted(CID id)
  {
    m_deletedSet.add(id);
  }

  public void purgeDeleted()
  {
    m_deletedSet.clear();
  }

  public void purgeDeleted(CID id)
  {
    m_deletedSet.remove(id);
  }

  public void addCacheSegmentListener(ICacheSegmentListener listener)
  {
    if (!m_listeners.contains(listener))
      m_listeners.add(listener);
  }

  public void removeCacheSegmentListener(ICacheSegmentListener listener)
  {
    m_listeners.remove(listener);
  }

  protected void fireCacheSegmentEvent(CacheSegmentEvent event)
  {
    Object[] listeners = m_listeners.toArray();
    for (int i = 0; i < listeners.length; i++)
      ((ICacheSegmentListener)listeners[i]).onCacheSegmentEvent(event);
  }
}
