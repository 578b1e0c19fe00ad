package oracle.bm.data.cacheimpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.backref.IBackReferenceContainer;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.element.ICacheable;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMModelElement;

/**
 * Values by meta property and an id, the common state of data elements. Setting null removes a
 * value. Two elements are equal when their ids are.
 */
public abstract class AStandardElementModel implements Cloneable
{
  protected CID m_id;
  private Map m_values = new HashMap();

  protected AStandardElementModel()
  {
  }

  protected AStandardElementModel(CID id)
  {
    m_id = id;
  }

  public CID getId()
  {
    return m_id;
  }

  public MetaElement getMetaType()
  {
    return m_id.getMetaType();
  }

  public String getType()
  {
    return getMetaType().getName();
  }

  public abstract IDataElementView getCacheUser();

  public abstract boolean setProperty(MetaProperty key, Object value);

  /**
   * The ID property of a model element is its id when not set apart.
   */
  public Object getProperty(MetaProperty key)
  {
    Object value = _getProperty(key);
    if (value == null && key == MMModelElement.ID)
      return m_id;
    return value;
  }

  /**
   * The stored value, with no checks.
   */
  public Object _getProperty(MetaProperty key)
  {
    return m_values.get(key);
  }

  /**
   * Stores the value with no checks and no events.
   */
  public void _setProperty(MetaProperty key, Object value)
  {
    if (value == null)
      m_values.remove(key);
    else
      m_values.put(key, value);
  }

  /**
   * The properties that have a value.
   */
  public Collection getSetProperties()
  {
    return new ArrayList(m_values.keySet());
  }

  /**
   * Hook called before a property changes; nothing by default.
   */
  protected void propertyChange(IModelerProjectContext ctx, MetaProperty key, Object oldValue,
                                Object newValue, DataElement element)
  {
  }

  /**
   * Keeps the back references of the elements a reference points at: the old targets lose this
   * element's entry (removing true, before the write), the new ones get it (after the write).
   * Targets not in memory are left alone.
   */
  protected void maintainBackRefs(IModelerProjectContext ctx, MetaProperty key, Object value,
                                  DataElement element, boolean removing)
    throws UnresolvedElementException
  {
    if (!(key instanceof MetaReference) || value == null || ctx == null)
      return;
    IDataElementView view = ctx.getCache();
    Collection ids = (value instanceof Collection) ? (Collection)value : java.util.Collections.singleton(value);
    for (Iterator it = ids.iterator(); it.hasNext(); )
    {
      Object id = it.next();
      if (!(id instanceof CID))
        continue;
      DataElement target = view.getDataElementByIdNoLoad((CID)id);
      if (!(target instanceof IBackReferenceContainer))
        continue;
      List backRefs = ((IBackReferenceContainer)target).getBackReferences();
      if (backRefs == null)
        continue;
      BackReferenceTupleImpl tuple =
        new BackReferenceTupleImpl((MetaReference)key, element.getId(), owningIdOf(view, element));
      backRefs.remove(tuple);
      if (!removing)
        backRefs.add(tuple);
    }
  }

  /**
   * The id of the primary element that holds element (its own id when primary).
   */
  static CID owningIdOf(IDataElementView view, DataElement element)
  {
    DataElement current = element;
    for (int guard = 0; current != null && guard < 64; guard++)
    {
      if (current.getMetaType().isPrimary())
        return current.getId();
      MetaReference owning = current.getMetaType().getOwningReference();
      Object owner = (owning == null) ? null : current.getProperty(owning);
      current = (owner instanceof CID) ? view.getDataElementByIdNoLoad((CID)owner) : null;
    }
    return element.getId();
  }

  protected void copyBase(AStandardElementModel el)
  {
    el.m_id = m_id;
    el.m_values = new HashMap(m_values);
  }

  /**
   * Takes the values of another element (an AStandardElementModel or any DataElement) through
   * setProperty, so that an open transaction records them. The other element's own id is not
   * taken. With overwrite false, values this element has are kept.
   */
  protected void copyImpl(Object c, boolean overwrite)
    throws ClassCastException, IllegalArgumentException, NullPointerException
  {
    DataElement source = (DataElement)c;
    MetaElement type = getMetaType();
    for (Iterator it = propertiesOf(source).iterator(); it.hasNext(); )
    {
      MetaProperty key = (MetaProperty)it.next();
      Object value = source.getProperty(key);
      if (value == null || value.equals(source.getId()) || !type.hasProperty(key))
        continue;
      if (!overwrite && _getProperty(key) != null)
        continue;
      setProperty(key, value);
    }
  }

  static Collection propertiesOf(DataElement element)
  {
    if (element instanceof AStandardElementModel)
      return ((AStandardElementModel)element).getSetProperties();
    List keys = new ArrayList();
    MetaElement type = element.getMetaType();
    for (int i = 0; i < type.getPropertyCount(); i++)
      keys.add(type.getPropertyAt(i));
    return keys;
  }

  /**
   * Takes all values but the owning reference, so the copy stays where it is.
   */
  public void copy(Object c)
    throws ClassCastException, IllegalArgumentException, NullPointerException
  {
    MetaReference owning = getMetaType().getOwningReference();
    Object keep = (owning == null) ? null : _getProperty(owning);
    copyImpl(c, true);
    if (owning != null && keep != _getProperty(owning))
      setProperty(owning, keep);
  }

  /**
   * Takes all values, the owner too.
   */
  public void copyForMove(Object c)
    throws ClassCastException, IllegalArgumentException, NullPointerException
  {
    copyImpl(c, true);
  }

  /**
   * Nothing to release by default.
   */
  public void clean()
  {
  }

  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    return (obj instanceof ICacheable) && m_id != null && m_id.equals(((ICacheable)obj).getId());
  }

  public int hashCode()
  {
    return (m_id == null) ? 0 : m_id.hashCode();
  }

  public String toString()
  {
    return getClass().getName() + "[" + m_id + "]";
  }
}
