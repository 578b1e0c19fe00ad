/*
 * Accepts null or an Integer; a Long or Double holding a whole number is rejected.
 */
package oracle.bm.meta;

/**
 * A property holding an Integer.
 */
public class MetaNumber extends MetaProperty
{
  MetaNumber(String name, boolean mandatory)
  {
    super(name, mandatory);
  }

  public boolean isValid(Object value)
  {
    return value == null || value instanceof Integer;
  }
}
