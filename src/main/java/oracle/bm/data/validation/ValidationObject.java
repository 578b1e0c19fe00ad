/*
 * Holds one changed element for validation: the element itself, the element as it was before the
 * change, a change state code and the changed parts grouped under it as children. ValidationEngine
 * builds one per primary element and hands it to the validation logic registered for its meta
 * type.
 */
package oracle.bm.data.validation;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;

/**
 * The plain IValidationElement the validation engine builds from a transaction's changes.
 */
public class ValidationObject implements IValidationElement
{
  private final IProjectCache m_cache;
  private final DataElement m_element;
  private final DataElement m_prevElt;
  private int m_state;
  private final List m_children = new ArrayList();

  public ValidationObject(IProjectCache cache, DataElement element, int state, DataElement prevElt)
  {
    m_cache = cache;
    m_element = element;
    m_state = state;
    m_prevElt = prevElt;
  }

  public DataElement getElement()
  {
    return m_element;
  }

  public MetaElement getMetaType()
  {
    return m_element.getMetaType();
  }

  public int getState()
  {
    return m_state;
  }

  public void setState(int state)
  {
    m_state = state;
  }

  public DataElement getPrevElt()
  {
    return m_prevElt;
  }

  public void addChild(IValidationElement child)
  {
    m_children.add(child);
  }

  public List getChildElts()
  {
    // Returns the live list, so children added later show through a list obtained earlier.
    return m_children;
  }

  public List getChildEltsByType(String typeName)
  {
    // Looks the type up by name once, then keeps the children whose meta type passes isTypeOf
    // against it, in insertion order.
    MetaElement type = MetaElementFetcher.fetchMetaElement(typeName);
    List result = new ArrayList();
    for (int i = 0; i < m_children.size(); i++)
    {
      IValidationElement child = (IValidationElement)m_children.get(i);
      if (child.getMetaType().isTypeOf(type))
        result.add(child);
    }
    return result;
  }

  public IProjectCache getCache()
  {
    return m_cache;
  }

  public boolean equals(Object obj)
  {
    // Equality and hash go by element alone, so two objects for the same element with different
    // states or children are equal.
    return (obj instanceof IValidationElement) &&
      m_element.equals(((IValidationElement)obj).getElement());
  }

  public int hashCode()
  {
    return m_element.hashCode();
  }

  public String toString()
  {
    return "ValidationObject[" + m_element.getId() + ",state=" + m_state + "]";
  }
}
