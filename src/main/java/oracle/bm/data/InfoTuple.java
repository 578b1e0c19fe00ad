/*
 * Holds a value together with an optional element reference, a flag and a transient mark. Cloning
 * copies the value through InfoMap.cloneOf but keeps the same reference. Equality compares flag,
 * reference and value, while the transient mark never counts.
 */
package oracle.bm.data;

import java.io.Serializable;


/**
 * A value together with the element it belongs to and a flag (a label and whether it is
 * underlined, say).
 */
public class InfoTuple implements InfoTransient, Cloneable, Serializable
{
  private ElementReference m_reference;
  private Object m_object;
  private boolean m_flag;
  private boolean m_isTransient;

  public InfoTuple(Object object)
  {
    this(null, object, false);
  }

  public InfoTuple(ElementReference reference, Object object)
  {
    this(reference, object, false);
  }

  /**
   * The first argument counts as the reference when it is one.
   */
  public InfoTuple(Object reference, Object object)
  {
    // Any other first argument, a String say, is dropped, leaving the reference null.
    this((reference instanceof ElementReference) ? (ElementReference)reference : null, object, false);
  }

  public InfoTuple(ElementReference reference, Object object, boolean flag)
  {
    m_reference = reference;
    m_object = object;
    m_flag = flag;
  }

  public ElementReference getElementReference()
  {
    return m_reference;
  }

  public void setElementReference(ElementReference reference)
  {
    m_reference = reference;
  }

  public Object getObject()
  {
    return m_object;
  }

  public void setObject(Object object)
  {
    m_object = object;
  }

  public boolean getFlag()
  {
    return m_flag;
  }

  public void setFlag(boolean flag)
  {
    m_flag = flag;
  }

  public boolean isTransient()
  {
    return m_isTransient;
  }

  public void setTransient(boolean newTransient)
  {
    m_isTransient = newTransient;
  }

  public Object clone()
  {
    // The constructor takes no transient mark, so the next line copies it; without that, a clone
    // of a memory-only tuple would be written out.
    InfoTuple t = new InfoTuple(m_reference, InfoMap.cloneOf(m_object), m_flag);
    t.m_isTransient = m_isTransient;
    return t;
  }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof InfoTuple))
      return false;
    InfoTuple t = (InfoTuple)obj;
    // The transient mark is left out, so a transient tuple equals its stored twin.
    return m_flag == t.m_flag && eq(m_reference, t.m_reference) && eq(m_object, t.m_object);
  }

  public int hashCode()
  {
    // The flag is left out, which still keeps equal tuples at equal hashes.
    return (m_reference == null ? 0 : m_reference.hashCode()) ^ (m_object == null ? 0 : m_object.hashCode());
  }

  private static boolean eq(Object a, Object b)
  {
    return a == null ? b == null : a.equals(b);
  }

  public String toString()
  {
    return "InfoTuple[" + m_reference + "," + m_object + "," + m_flag + "]";
  }
}
