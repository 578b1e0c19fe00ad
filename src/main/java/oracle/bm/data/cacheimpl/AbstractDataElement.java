package oracle.bm.data.cacheimpl;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.backref.IBackReferenceContainer;
import oracle.bm.data.cache.GenericCacheSegment;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.element.IFlushableElement;
import oracle.bm.data.element.IFlushableState;
import oracle.bm.data.element.IPersistable;
import oracle.bm.data.element.ITypeTransmutable;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.ide.model.Node;

/**
 * A data element held in a cache segment. Its changes go through the project cache that uses
 * it: while a transaction is open they are recorded there (and can be rolled back), and the
 * segment's index of owners is kept.
 */
public abstract class AbstractDataElement extends AStandardElementModel
  implements DataElement, IPersistable, IFlushableElement, ITypeTransmutable,
             IBackReferenceContainer
{
  private GenericCacheSegment m_segment;
  private IDataElementView m_cacheUser;
  private URL m_loadedFrom;
  private IFlushableState m_state;
  private List m_backReferences = new ArrayList();
  private List m_nodes;

  public AbstractDataElement(GenericCacheSegment segment, MetaElement aMetaType)
  {
    this(segment, CID.createGuidBased(aMetaType));
  }

  public AbstractDataElement(GenericCacheSegment segment, CID anId)
  {
    super(anId);
    m_segment = segment;
  }

  protected AbstractDataElement()
  {
  }

  /**
   * A copy of anElement under the same id, held in segment.
   */
  public AbstractDataElement(GenericCacheSegment segment, DataElement anElement)
  {
    super(anElement.getId());
    m_segment = segment;
    for (Iterator it = propertiesOf(anElement).iterator(); it.hasNext(); )
    {
      MetaProperty key = (MetaProperty)it.next();
      _setProperty(key, anElement.getProperty(key));
    }
    if (anElement instanceof IPersistable)
      m_loadedFrom = ((IPersistable)anElement).getLoadedFrom();
  }

  public GenericCacheSegment getCache()
  {
    return m_segment;
  }

  public void setCache(GenericCacheSegment segment)
  {
    m_segment = segment;
  }

  public IDataElementView getCacheUser()
  {
    return m_cacheUser;
  }

  public void setCacheUser(IDataElementView cache)
  {
    m_cacheUser = cache;
  }

  /**
   * Checks the key and value, then writes. Inside a transaction of the project cache the old
   * value is kept for rollback and immediate listeners are told.
   *
   * @return false when the value was already set
   */
  public boolean setProperty(MetaProperty key, Object value)
  {
    if (!getMetaType().hasProperty(key))
      throw new IllegalArgumentException("No such property " + key.getName() + " on " +
                                         getMetaType().getName());
    Object current = _getProperty(key);
    if (value == current || (current != null && current.equals(value) &&
        !(value instanceof CID && !((CID)current).getMetaType().equals(((CID)value).getMetaType()))))
      return false;

    ProjectCacheImpl cache = (m_cacheUser instanceof ProjectCacheImpl) ? (ProjectCacheImpl)m_cacheUser : null;
    IModelerProjectContext ctx = (cache == null) ? null : cache.getModelerProjectContext();
    propertyChange(ctx, key, current, value, this);
    IModelChangeSink sink = (cache == null) ? null : cache.getChangeSink();
    if (sink != null)
      sink.addUpdatePreChange(this, key);
    restoreProperty(key, value);
    if (sink != null)
      sink.addUpdatePostChange(this, key);
    return true;
  }

  /**
   * Writes without recording, keeping the segment's owner index and the back references of the
   * elements the old and new values point at (used by rollback too).
   */
  void restoreProperty(MetaProperty key, Object value)
  {
    IModelerProjectContext ctx = (m_cacheUser instanceof ProjectCacheImpl)
      ? ((ProjectCacheImpl)m_cacheUser).getModelerProjectContext() : null;
    MetaReference owning = getMetaType().getOwningReference();
    Object old = _getProperty(key);
    try
    {
      maintainBackRefs(ctx, key, old, this, true);
      _setProperty(key, value);
      if (m_segment != null && owning != null && owning.equals(key))
        m_segment.ownerChanged(this, (old instanceof CID) ? (CID)old : null,
                               (value instanceof CID) ? (CID)value : null);
      maintainBackRefs(ctx, key, value, this, false);
    }
    catch (UnresolvedElementException x)
    {
    }
  }

  protected void copyBase(AbstractDataElement el)
  {
    super.copyBase(el);
    el.m_segment = m_segment;
    el.m_cacheUser = m_cacheUser;
    el.m_loadedFrom = m_loadedFrom;
    el.m_state = m_state;
    el.m_backReferences = new ArrayList(m_backReferences);
  }

  public abstract Object clone();

  public void setLoadedFrom(URL url)
  {
    m_loadedFrom = url;
  }

  public URL getLoadedFrom()
  {
    return m_loadedFrom;
  }

  public void registerNode(Node node)
  {
    if (m_nodes == null)
      m_nodes = new ArrayList(1);
    if (!m_nodes.contains(node))
      m_nodes.add(node);
  }

  public void unregisterNode(Node node)
  {
    if (m_nodes != null)
      m_nodes.remove(node);
  }

  public void setState(IFlushableState state)
  {
    m_state = state;
  }

  public IFlushableState getState()
  {
    return m_state;
  }

  /**
   * Keeps the guid and path, so the element stays equal to itself; the change is recorded.
   */
  public void changeType(MetaElement newType)
  {
    MetaElement oldType = getMetaType();
    if (oldType.equals(newType))
      return;
    setType(newType);
    IModelChangeSink sink = (m_cacheUser instanceof ProjectCacheImpl)
      ? ((ProjectCacheImpl)m_cacheUser).getChangeSink() : null;
    if (sink != null)
      sink.addTypeChange(this, oldType);
  }

  void setType(MetaElement type)
  {
    m_id = CID.createGuidBased(m_id.getID(), type, m_id.getUMLPath());
  }

  public List getBackReferences()
  {
    return m_backReferences;
  }
}
