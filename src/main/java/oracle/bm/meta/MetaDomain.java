/*
 * Holds a list-of-values domain as two parallel arrays, with a literal and its stored value at the
 * same index. Display texts come from the model's bundle under the domain name plus the literal,
 * else the stored value. The position lookups scan in order and return the first match, or -1.
 */
package oracle.bm.meta;

/**
 * The values of a list-of-values type. Each value has a literal (its bundle key is
 * "Domain.LITERAL") and the String that is stored.
 */
public class MetaDomain
{
  private final MetaModel m_model;
  private final String m_name;
  private final String[] m_literals;
  private final String[] m_values;

  MetaDomain(MetaModel model, String name, String[] literals, String[] values)
  {
    m_model = model;
    m_name = name;
    m_literals = literals;
    m_values = values;
  }

  public String getName()
  {
    return m_name;
  }

  public int size()
  {
    return m_values.length;
  }

  public String getStrValue(int pos)
  {
    return m_values[pos];
  }

  public String getNlsValue(int pos)
  {
    // Domain Boolean with literal ONE stored as "1" looks up "Boolean.ONE"; with no such key the
    // text is "1".
    String s = Internationaliser.getInstance().getString(m_model, m_name + "." + m_literals[pos]);
    return s != null ? s : m_values[pos];
  }

  /**
   * -1 when absent.
   */
  public int getPosByStrValue(String value)
  {
    for (int i = 0; i < m_values.length; i++)
      if (m_values[i].equals(value))
        return i;
    return -1;
  }

  public int getPosByNlsValue(String value)
  {
    for (int i = 0; i < m_values.length; i++)
      if (getNlsValue(i).equals(value))
        return i;
    return -1;
  }

  public boolean hasStrValue(String value)
  {
    return getPosByStrValue(value) >= 0;
  }

  public boolean hasNlsValue(String value)
  {
    return getPosByNlsValue(value) >= 0;
  }
}
