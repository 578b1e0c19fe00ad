/*
 * Records the changes of one ProjectCacheImpl transaction and can undo them. Changes are kept per
 * element id in insertion order; each keeps the first old value of each property, the first old
 * type, and the created and deleted flags. The cache feeds it through the IModelChangeSink
 * methods, reads getChanges at commit, calls rollback on abort or failure, and calls clean when
 * the transaction ends. PreView and PreElement lay the recorded old values over the current
 * elements to show the cache as it was before the transaction.
 */
package oracle.bm.data.cacheimpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.element.IPersistable;
import oracle.bm.data.event.TransactionImmediateChangeEvent;
import oracle.bm.data.event.TransactionImmediateChangeListener;
import oracle.bm.data.transaction.ITransactionChange;
import oracle.bm.data.transaction.Transaction;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;

/**
 * The transaction of a ProjectCacheImpl: it records each element's first old values, creations,
 * deletions and type changes, tells immediate listeners, gives the view from before, and can put
 * everything back.
 */
class TransactionImpl implements Transaction, IModelChangeSink
{
  /**
   * What happened to one element.
   */
  class Change implements ITransactionChange
  {
    final DataElement m_element;
    /**
     * Found when the element is first changed, so it keeps pointing at the owner from before later
     * moves.
     */
    final DataElement m_primary;
    boolean m_created;
    boolean m_deleted;
    MetaElement m_oldType;
    final LinkedHashMap m_oldValues = new LinkedHashMap();

    Change(DataElement element)
    {
      m_element = element;
      m_primary = findPrimary(element);
    }

    public DataElement getElement()
    {
      return m_element;
    }

    public boolean isCreated()
    {
      return m_created;
    }

    public boolean isDeleted()
    {
      return m_deleted;
    }

    public boolean isUpdated()
    {
      // For a created element each property set puts a null entry here, so isUpdated is true once
      // any property was set.
      return !m_oldValues.isEmpty();
    }

    public boolean isTypeChanged()
    {
      return m_oldType != null;
    }

    public Collection getUpdatedProperties()
    {
      return new ArrayList(m_oldValues.keySet());
    }

    public Object getOldValue(MetaProperty property)
    {
      // A property not changed in the transaction returns its current value, which is also its old
      // one.
      return m_oldValues.containsKey(property) ? m_oldValues.get(property)
                                               : m_element.getProperty(property);
    }

    public DataElement getPreChangeElement()
    {
      // An element created in the transaction had no earlier state, so there is no pre-change
      // element.
      return m_created ? null : pre(m_element);
    }

    public DataElement getPrimaryElement()
    {
      // a part made in the transaction gets its owner after its first change
      return m_created && !m_deleted ? findPrimary(m_element) : m_primary;
    }
  }

  /**
   * An element as it was before the transaction: old values where changed, current ones
   * elsewhere.
   */
  private static class PreElement extends SnapshotCacheDataElement.PersistableSnapshotCacheDataElement
  {
    private final Change m_change;

    PreElement(IDataElementView view, DataElement element, Change change)
    {
      super(view, element);
      m_change = change;
    }

    public Object getProperty(MetaProperty key)
    {
      // A wrapper without a change falls back to the base class's getProperty.
      return (m_change == null) ? super.getProperty(key) : m_change.getOldValue(key);
    }

    public MetaElement getMetaType()
    {
      return (m_change != null && m_change.m_oldType != null) ? m_change.m_oldType : super.getMetaType();
    }

    public String getType()
    {
      return getMetaType().getName();
    }

    public java.net.URL getLoadedFrom()
    {
      return (m_element instanceof IPersistable) ? ((IPersistable)m_element).getLoadedFrom() : null;
    }
  }

  /**
   * The cache as it was: created elements are missing, deleted ones are there, values are old.
   */
  private class PreView extends ElementViewBase
  {
    protected DataElement lookup(CID id, boolean load)
    {
      // Changed elements are answered from the change map: created ones did not exist before, and
      // deleted ones are still found here after leaving their segment.
      Change c = (Change)m_changes.get(id);
      if (c != null)
        return c.m_created ? null : pre(c.m_element);
      // The load flag is passed on, so asking the pre-view may read elements from files.
      DataElement e = m_cache.lookup(id, load);
      return (e == null) ? null : pre(e);
    }

    protected Collection allElements()
    {
      List result = new ArrayList();
      for (Iterator it = m_cache.allElements().iterator(); it.hasNext(); )
      {
        DataElement e = (DataElement)it.next();
        Change c = (Change)m_changes.get(e.getId());
        if (c == null || !c.m_created)
          result.add(pre(e));
      }
      // Deleted elements are added back from the change map, since the cache's deletion takes them
      // out of their segment; those also created in the transaction are left out.
      for (Iterator it = m_changes.values().iterator(); it.hasNext(); )
      {
        Change c = (Change)it.next();
        if (c.m_deleted && !c.m_created)
          result.add(pre(c.m_element));
      }
      return result;
    }

    protected IModelerProjectContext getContext()
    {
      return m_cache.getModelerProjectContext();
    }
  }

  private final ProjectCacheImpl m_cache;
  /**
   * Keyed by element id in the order each element was first touched; rollback walks this order
   * backwards.
   */
  private final LinkedHashMap m_changes = new LinkedHashMap();
  private final Map m_clientProperties = new HashMap();
  /**
   * Each entry is a pair of a meta type filter, null for all types, and a listener.
   */
  private final List m_listeners = new ArrayList();
  private boolean m_deferred;
  private PreView m_preView;

  TransactionImpl(ProjectCacheImpl cache)
  {
    m_cache = cache;
  }

  private DataElement pre(DataElement element)
  {
    // Never wraps twice; each other call makes a new wrapper, so two pre elements of one element
    // are not the same object.
    if (element instanceof PreElement)
      return element;
    // The change is looked up when the wrapper is made; a wrapper made before the element's first
    // change keeps a null change and does not see later old values.
    return new PreElement(getPreTransactionView(), element, (Change)m_changes.get(element.getId()));
  }

  private DataElement findPrimary(DataElement element)
  {
    return m_cache.getDataElementByIdNoLoad(AStandardElementModel.owningIdOf(m_cache, element));
  }

  private Change change(DataElement element)
  {
    // One Change per id; the first call fixes the element and its primary.
    Change c = (Change)m_changes.get(element.getId());
    if (c == null)
      m_changes.put(element.getId(), c = new Change(element));
    return c;
  }

  /**
   * The changes in the order first made.
   */
  List getChanges()
  {
    return new ArrayList(m_changes.values());
  }

  void setDeferred(boolean deferred)
  {
    m_deferred = deferred;
  }

  boolean isDeferred()
  {
    return m_deferred;
  }

  public void addCreate(DataElement element)
  {
    change(element).m_created = true;
    fire(TransactionImmediateChangeEvent.s_CREATED, element, null);
  }

  public void addDelete(DataElement element)
  {
    change(element).m_deleted = true;
    fire(TransactionImmediateChangeEvent.s_DELETED, element, null);
  }

  public void addUpdatePreChange(DataElement element, MetaProperty key)
  {
    Change c = change(element);
    // Only the first old value of each property is kept, and none for created elements. Example: x
    // goes 1 to 2 to 3; the entry stays 1, and rollback puts back 1.
    if (!c.m_created && !c.m_oldValues.containsKey(key))
      c.m_oldValues.put(key, element.getProperty(key));
  }

  public void addUpdatePostChange(DataElement element, MetaProperty key)
  {
    Change c = change(element);
    // A created element has no old value, so a null entry just marks the property as set; rollback
    // uses it to clear the property.
    if (c.m_created && !c.m_oldValues.containsKey(key))
      c.m_oldValues.put(key, null);
    fire(TransactionImmediateChangeEvent.s_UPDATED, element, key);
  }

  public void addTypeChange(DataElement element, MetaElement oldType)
  {
    Change c = change(element);
    // Only the first old type is kept, so a later conversion still rolls back to the type from
    // before the transaction.
    if (c.m_oldType == null)
      c.m_oldType = oldType;
    fire(TransactionImmediateChangeEvent.s_UPDATED, element, null);
  }

  public ITransactionChange getTransactionChange(DataElement element)
  {
    return (Change)m_changes.get(element.getId());
  }

  /**
   * Puts back every change, last first, and forgets them.
   */
  void rollback()
  {
    List changes = getChanges();
    // Last first, so later changes are undone before earlier ones. Example: deleting an untouched
    // owner P with child C records C then P; rollback re-adds P, then C.
    for (int i = changes.size() - 1; i >= 0; i--)
    {
      Change c = (Change)changes.get(i);
      if (!(c.m_element instanceof AbstractDataElement))
        continue;
      AbstractDataElement e = (AbstractDataElement)c.m_element;
      if (c.m_created)
      {
        // its entries leave the back references of the elements it pointed at
        for (Iterator it = c.m_oldValues.keySet().iterator(); it.hasNext(); )
          e.restoreProperty((MetaProperty)it.next(), null);
        // Created elements are only removed after their properties are cleared; nothing else of
        // theirs is restored.
        if (e.getCache() != null)
          e.getCache().removeElement(e, true);
        continue;
      }
      // The type is put back before the properties, so they are restored onto the old type.
      if (c.m_oldType != null)
        e.setType(c.m_oldType);
      for (Iterator it = c.m_oldValues.entrySet().iterator(); it.hasNext(); )
      {
        Map.Entry entry = (Map.Entry)it.next();
        e.restoreProperty((MetaProperty)entry.getKey(), entry.getValue());
      }
      // A deleted element goes back into its segment only after its values are restored.
      if (c.m_deleted && e.getCache() != null)
        e.getCache().addElement(e, true);
    }
    // Only the changes are forgotten; listeners and client properties stay for the enclosing
    // levels.
    m_changes.clear();
  }

  private void fire(int type, DataElement element, MetaProperty key)
  {
    if (m_listeners.isEmpty())
      return;
    TransactionImmediateChangeEvent event = new TransactionImmediateChangeEvent(this, type, element, key);
    // Iterates over a copy, so a listener may remove itself during the event.
    Object[] listeners = m_listeners.toArray();
    for (int i = 0; i < listeners.length; i++)
    {
      Object[] pair = (Object[])listeners[i];
      // A listener with a type filter hears only of elements whose meta type is of that type.
      if (pair[0] == null || element.getMetaType().isTypeOf((MetaElement)pair[0]))
        ((TransactionImmediateChangeListener)pair[1]).transactionChanged(event);
    }
  }

  public void addImmediateChangeListener(TransactionImmediateChangeListener listener)
  {
    addImmediateChangeListener(null, listener);
  }

  public void addImmediateChangeListener(MetaElement type, TransactionImmediateChangeListener listener)
  {
    // The same listener can be added more than once, and is then told more than once.
    m_listeners.add(new Object[] { type, listener });
  }

  public void removeImmediateChangeListener(TransactionImmediateChangeListener listener)
  {
    // Removes every pair holding this listener, matched by identity, whatever its filter.
    for (Iterator it = m_listeners.iterator(); it.hasNext(); )
      if (((Object[])it.next())[1] == listener)
        it.remove();
  }

  public IDataElementView getPreTransactionView()
  {
    if (m_preView == null)
      m_preView = new PreView();
    return m_preView;
  }

  /**
   * A property added under a name already used is combined into the one there.
   */
  public void addClientProperty(String name, TransactionClientProperty value)
  {
    TransactionClientProperty old = (TransactionClientProperty)m_clientProperties.get(name);
    if (old == null)
      m_clientProperties.put(name, value);
    else
      old.combine(value);
  }

  public Object getClientProperty(String name)
  {
    return m_clientProperties.get(name);
  }

  public void clean()
  {
    // Each client property is disposed before the map is cleared.
    for (Iterator it = m_clientProperties.values().iterator(); it.hasNext(); )
      ((TransactionClientProperty)it.next()).dispose();
    m_clientProperties.clear();
    m_listeners.clear();
    m_changes.clear();
  }
}
