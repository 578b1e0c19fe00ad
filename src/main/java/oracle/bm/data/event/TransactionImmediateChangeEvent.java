package oracle.bm.data.event;

import java.util.EventObject;

import oracle.bm.data.DataElement;
import oracle.bm.data.transaction.Transaction;
import oracle.bm.meta.MetaProperty;

/**
 * One change inside an open transaction: an element created, one property of an element set, or
 * an element deleted.
 */
public class TransactionImmediateChangeEvent extends EventObject
{
  public static final int s_CREATED = 0;
  public static final int s_UPDATED = 1;
  public static final int s_DELETED = 2;

  private final int m_type;
  private final DataElement m_element;
  private final MetaProperty m_property;

  public TransactionImmediateChangeEvent(Transaction source, int type, DataElement element,
                                         MetaProperty property)
  {
    super(source);
    m_type = type;
    m_element = element;
    m_property = property;
  }

  public Transaction getTransaction()
  {
    return (Transaction)getSource();
  }

  public int getEventType()
  {
    return m_type;
  }

  public DataElement getElement()
  {
    return m_element;
  }

  /**
   * The property set, for an update; null otherwise.
   */
  public Object getUpdatedProperty()
  {
    return m_property;
  }

  public boolean isCreate()
  {
    return m_type == s_CREATED;
  }

  public boolean isUpdate()
  {
    return m_type == s_UPDATED;
  }

  public boolean isDelete()
  {
    return m_type == s_DELETED;
  }
}
