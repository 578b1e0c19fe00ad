package oracle.bm.meta;

/**
 * A property of a meta element. Each property is made once, by the element that declares it;
 * subtypes share the same object, so properties may be compared with ==.
 */
public abstract class MetaProperty
{
  private final String m_name;
  private final boolean m_mandatory;
  MetaElement m_definingElement;
  boolean m_descriptor;

  MetaProperty(String name, boolean mandatory)
  {
    m_name = name;
    m_mandatory = mandatory;
  }

  public String getName()
  {
    return m_name;
  }

  /**
   * The element that declares this property.
   */
  public MetaElement getDefiningElement()
  {
    return m_definingElement;
  }

  public boolean isMandatory()
  {
    return m_mandatory;
  }

  /**
   * The label from the bundle registered for the declaring model, key
   * "Element.property.NAME.prompt"; the name when the bundle has none.
   */
  public String getNlsPrompt()
  {
    String s = Internationaliser.getInstance().getString(m_definingElement.getModel(),
      m_definingElement.getName() + ".property." + m_name + ".prompt");
    return s != null ? s : m_name;
  }

  /**
   * Whether the value may be stored in this property; null always may.
   */
  public abstract boolean isValid(Object value);

  public String toString()
  {
    return m_definingElement.getName() + "." + m_name;
  }
}
