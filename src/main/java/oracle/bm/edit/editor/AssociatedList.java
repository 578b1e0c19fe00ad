package oracle.bm.edit.editor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;

/** The elements whose reference property points at the current element of a parent editor,
 * in the order of the reference's sequence property when it has one. Filled when first used,
 * then kept up to date from the parent editor and the cache's active transaction.
 */
public class AssociatedList
{
  /** Placeholder for a list not yet filled. */
  static final List EMPTY_LIST = Collections.unmodifiableList(new ArrayList());

  List m_list = EMPTY_LIST;
  private final ElementEditor m_parent;
  private final MetaReference m_reference;
  private final AssociatedListEventHandler m_handler;

  public AssociatedList(ElementEditor parentEditor, MetaReference reference)
  {
    if (parentEditor == null || reference == null)
      throw new IllegalArgumentException("Missing editor or reference");
    m_parent = parentEditor;
    m_reference = reference;
    m_handler = new AssociatedListEventHandler(this, IListListener.class);
    parentEditor.addElementListener(new AssociatedListElementListener(this));
    IProjectCache cache = parentEditor.getCacheUser();
    if (cache.hasTransaction())
      cache.getActiveTransaction().addImmediateChangeListener(new AssociatedListTransactionListener(this));
  }

  public ElementEditor getParentEditor()
  {
    return m_parent;
  }

  public MetaReference getReferenceProperty()
  {
    return m_reference;
  }

  public void addListListener(IListListener listener)
  {
    m_handler.addListener(listener);
  }

  public void removeListListener(IListListener listener)
  {
    m_handler.removeListener(listener);
  }

  public int size()
  {
    return list().size();
  }

  public DataElement get(int index)
  {
    return (DataElement) list().get(index);
  }

  public int indexOf(DataElement element)
  {
    return list().indexOf(element);
  }

  /** Whether the element is of the list's type and there is a parent element to own it. */
  public boolean canContain(DataElement element)
  {
    return m_parent.hasElement() && element.getMetaType().isTypeOf(m_reference.getDefiningElement());
  }

  /** Makes the element point at the parent element, so that it joins the list. */
  public void ensureContains(DataElement element)
  {
    if (indexOf(element) != -1)
      return;
    if (!canContain(element))
      throw new IllegalArgumentException("Element cannot be in the list");
    element.setProperty(m_reference, m_parent.getCurrentElement().getId());
    if (indexOf(element) == -1)
      elementCreated(element);
  }

  /** Reloads the list from the cache and tells the listeners. */
  public void refreshList()
  {
    m_list = EMPTY_LIST;
    fire(ListEvent.LIST, -1, -1);
  }

  private List list()
  {
    if (m_list == EMPTY_LIST && m_parent.hasElement())
    {
      m_list = new ArrayList(m_parent.getCacheUser().getReferencingElements(m_parent.getCurrentElement(), m_reference));
      if (m_reference.getSequenceProperty() != null)
        Collections.sort(m_list, new Comparator()
        {
          public int compare(Object a, Object b)
          {
            return sequence((DataElement) a) - sequence((DataElement) b);
          }
        });
    }
    return m_list;
  }

  private int sequence(DataElement element)
  {
    MetaNumber seq = m_reference.getSequenceProperty();
    Object value = seq == null ? null : element.getProperty(seq);
    return value instanceof Number ? ((Number) value).intValue() : Integer.MAX_VALUE;
  }

  private boolean belongs(DataElement element)
  {
    return m_parent.hasElement() && element.getMetaType().isTypeOf(m_reference.getDefiningElement())
      && m_parent.getCurrentElement().getId().equals((CID) element.getProperty(m_reference));
  }

  void elementCreated(DataElement element)
  {
    if (belongs(element) && list().indexOf(element) == -1)
    {
      m_list.add(element);
      fire(ListEvent.INSERT, m_list.size() - 1, -1);
    }
  }

  void elementUpdated(DataElement element, MetaProperty property)
  {
    int index = m_list.indexOf(element);
    boolean belongs = belongs(element);
    if (index == -1)
      elementCreated(element);
    else if (!belongs)
      elementDeleted(element);
    else
      fire(ListEvent.UPDATE, index, -1);
  }

  void elementDeleted(DataElement element)
  {
    int index = m_list.indexOf(element);
    if (index != -1)
    {
      m_list.remove(index);
      fire(ListEvent.DELETE, index, -1);
    }
  }

  private void fire(int type, int index, int newIndex)
  {
    m_handler.fireEvent(new ListEvent(this, type, index, newIndex));
  }
}
