package oracle.bm.edit.editor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.event.TransactionImmediateChangeEvent;
import oracle.bm.data.event.TransactionImmediateChangeListener;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;

/** Edits the properties of one element at a time (its current element) of a given type, and
 * tells its fields when the element, a property value or a property's enablement changes.
 * Value changes are those made to the current element in the cache's transaction that is active
 * when the editor is made (by this editor or anyone else).
 */
public class ElementEditor
{
  private final MetaElement m_type;
  private final IModelerProjectContext m_context;
  private final IEditorLogic m_logic;
  private final RestrictedEditor m_restricted = new RestrictedEditor();
  private DataElement m_element;
  private final Set m_disabled = new HashSet();
  private final List m_elementListeners = new CopyOnWriteArrayList();
  private final List m_saveListeners = new CopyOnWriteArrayList();
  private final List m_anyPropertyListeners = new CopyOnWriteArrayList();
  private final Map m_propertyListeners = new HashMap();
  private TransactionImmediateChangeListener m_transactionListener;
  private IProjectCache m_listenedCache;

  public ElementEditor(MetaElement type, IModelerProjectContext projectContext)
  {
    if (type == null)
      throw new IllegalArgumentException("Missing type");
    if (projectContext == null)
      throw new IllegalArgumentException("Missing project context");
    m_type = type;
    m_context = projectContext;
    m_logic = EditorLogicFactoryRegistry.getInstance().createEditorLogic(type);
    initializeTransactionListener();
  }

  /** Listens to the active transaction of the cache, if there is one, for changes to the
   * current element. */
  protected void initializeTransactionListener()
  {
    IProjectCache cache = getCacheUser();
    if (cache == null || !cache.hasTransaction())
      return;
    m_transactionListener = new TransactionImmediateChangeListener()
    {
      public void transactionChanged(TransactionImmediateChangeEvent event)
      {
        if (m_element == null || !m_element.equals(event.getElement()))
          return;
        if (event.getEventType() == TransactionImmediateChangeEvent.s_UPDATED)
          firePropertyUpdate((MetaProperty) event.getUpdatedProperty(), true);
        else if (event.getEventType() == TransactionImmediateChangeEvent.s_DELETED)
          doElementDeleted();
      }
    };
    m_listenedCache = cache;
    cache.getActiveTransaction().addImmediateChangeListener(m_transactionListener);
  }

  /** Stops listening to the cache. */
  public void close()
  {
    if (m_transactionListener != null && m_listenedCache.hasTransaction())
      m_listenedCache.getActiveTransaction().removeImmediateChangeListener(m_transactionListener);
    m_transactionListener = null;
  }

  public MetaElement getType()
  {
    return m_type;
  }

  public IModelerProjectContext getProjectContext()
  {
    return m_context;
  }

  public IProjectCache getCacheUser()
  {
    return m_context.getCache();
  }

  public DataElement getCurrentElement()
  {
    return m_element;
  }

  public boolean hasElement()
  {
    return m_element != null;
  }

  /** Whether the element (or null, for none) can be the current element. */
  public boolean canEdit(DataElement element)
  {
    return element == null || element.getMetaType().isTypeOf(m_type);
  }

  public void setCurrentElement(DataElement element)
  {
    if (element != null && !element.getMetaType().isTypeOf(m_type))
      throw new IllegalArgumentException("Element is of incorrect type");
    if (element == m_element)
      return;
    m_element = element;
    if (element != null)
      m_logic.elementChanged(m_restricted);
    ElementEvent event = new ElementEvent(this);
    for (Object l : m_elementListeners)
      ((IElementListener) l).elementChanged(event);
  }

  /** Called when the current element is deleted: the editor is left without an element. */
  protected void doElementDeleted()
  {
    setCurrentElement((DataElement) null);
  }

  /** The value of the property of the current element; null without one. */
  public Object getProperty(MetaProperty property)
  {
    return m_element == null ? null : m_element.getProperty(property);
  }

  public void setProperty(MetaProperty property, Object value)
  {
    if (m_element == null)
      throw new IllegalStateException("No element to set value on");
    m_element.setProperty(property, value);
  }

  /** A property is enabled when there is an element and it has not been disabled. */
  public boolean isPropertyEnabled(MetaProperty property)
  {
    return m_element != null && !m_disabled.contains(property);
  }

  public void setPropertyEnabled(MetaProperty property, boolean enabled)
  {
    if (enabled ? m_disabled.remove(property) : m_disabled.add(property))
      firePropertyUpdate(property, false);
  }

  protected void firePropertyUpdate(MetaProperty property, boolean isValueChange)
  {
    if (isValueChange && m_element != null)
      m_logic.propertyChanged(m_restricted, property);
    PropertyUpdateEvent event = new PropertyUpdateEvent(this, property, isValueChange);
    List listeners = (List) m_propertyListeners.get(property);
    if (listeners != null)
      for (Object l : listeners)
        ((IPropertyUpdateListener) l).propertyUpdated(event);
    for (Object l : m_anyPropertyListeners)
      ((IPropertyUpdateListener) l).propertyUpdated(event);
  }

  public void addElementListener(IElementListener listener)
  {
    m_elementListeners.add(listener);
  }

  public void removeElementListener(IElementListener listener)
  {
    m_elementListeners.remove(listener);
  }

  /** Listens to updates of one property. */
  public void addPropertyUpdateListener(MetaProperty property, IPropertyUpdateListener listener)
  {
    List listeners = (List) m_propertyListeners.get(property);
    if (listeners == null)
      m_propertyListeners.put(property, listeners = new CopyOnWriteArrayList());
    listeners.add(listener);
  }

  /** Listens to updates of every property. */
  public void addPropertyUpdateListener(IPropertyUpdateListener listener)
  {
    m_anyPropertyListeners.add(listener);
  }

  public void addSaveListener(ISaveListener listener)
  {
    m_saveListeners.add(listener);
  }

  /** Asks the fields to store what they hold but have not yet written. */
  public void save()
  {
    SaveEvent event = new SaveEvent(this);
    for (Object l : m_saveListeners)
      ((ISaveListener) l).save(event);
  }

  /** The list of the elements whose reference points at this editor's current element. */
  public AssociatedList createAssociatedList(MetaReference reference)
  {
    return new AssociatedList(this, reference);
  }

  /** The view of the editor that editor logic gets. */
  public class RestrictedEditor
  {
    public DataElement getCurrentElement()
    {
      return m_element;
    }

    public boolean hasElement()
    {
      return m_element != null;
    }

    public MetaElement getType()
    {
      return m_type;
    }

    public Object getProperty(MetaProperty property)
    {
      return ElementEditor.this.getProperty(property);
    }

    public void setPropertyEnabled(MetaProperty property, boolean enabled)
    {
      ElementEditor.this.setPropertyEnabled(property, enabled);
    }
  }
}
