package oracle.bm.meta;

/**
 * A property whose String value comes from a list of values (a MetaDomain); an extensible one
 * also takes other values.
 */
public class MetaLOV extends MetaProperty
{
  private final MetaDomain m_domain;
  private final boolean m_extensible;
  private final int m_maxLength;

  MetaLOV(String name, boolean mandatory, MetaDomain domain, boolean extensible, int maxLength)
  {
    super(name, mandatory);
    m_domain = domain;
    m_extensible = extensible;
    m_maxLength = maxLength;
  }

  public MetaDomain getDomain()
  {
    return m_domain;
  }

  public boolean isExtensible()
  {
    return m_extensible;
  }

  public int getMaxLength()
  {
    return m_maxLength;
  }

  public boolean isValid(Object value)
  {
    if (value == null)
      return true;
    if (!(value instanceof String))
      return false;
    return m_extensible ? ((String) value).length() <= m_maxLength : m_domain.hasStrValue((String) value);
  }
}
