/* Stand-in for the host IDE's database sequence; only the members this code base calls. */
package oracle.javatools.db;

import java.math.BigInteger;

/** Unset properties are null. */
public class Sequence extends SchemaObject
{
  private BigInteger m_incrementBy;
  private BigInteger m_startWith;
  private BigInteger m_minValue;
  private BigInteger m_maxValue;

  public Sequence(String name, Schema schema)
  {
    super(name, schema);
  }

  public String getType()
  {
    return "SEQUENCE";
  }

  public BigInteger getIncrementBy()
  {
    return m_incrementBy;
  }

  public void setIncrementBy(BigInteger value)
  {
    m_incrementBy = value;
  }

  public BigInteger getStartWith()
  {
    return m_startWith;
  }

  public void setStartWith(BigInteger value)
  {
    m_startWith = value;
  }

  public BigInteger getMinValue()
  {
    return m_minValue;
  }

  public void setMinValue(BigInteger value)
  {
    m_minValue = value;
  }

  public BigInteger getMaxValue()
  {
    return m_maxValue;
  }

  public void setMaxValue(BigInteger value)
  {
    m_maxValue = value;
  }
}
