/*
 * Describes a String property with a length limit and a multi-line flag, checked by isValid.
 */
package oracle.bm.meta;

/**
 * A property holding a String.
 */
public class MetaText extends MetaProperty
{
  private final int m_maxLength;
  private final boolean m_mlt;

  MetaText(String name, boolean mandatory, int maxLength, boolean mlt)
  {
    super(name, mandatory);
    m_maxLength = maxLength;
    m_mlt = mlt;
  }

  public int getMaxLength()
  {
    return m_maxLength;
  }

  /**
   * Multi-line text.
   */
  public boolean isMLT()
  {
    return m_mlt;
  }

  public boolean isValid(Object value)
  {
    // Length counts UTF-16 chars, so a limit of 10 accepts "abcdefghij" but not one more
    // character.
    return value == null || (value instanceof String && ((String) value).length() <= m_maxLength);
  }
}
