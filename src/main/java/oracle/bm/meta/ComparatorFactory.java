package oracle.bm.meta;

import java.util.Comparator;

/**
 * Comparators of property values.
 */
public final class ComparatorFactory
{
  private ComparatorFactory()
  {
  }

  /**
   * Orders values of the property: numbers by value, the rest as text; null first.
   */
  public static Comparator<Object> createComparator(final MetaProperty property)
  {
    return new Comparator<Object>()
    {
      public int compare(Object a, Object b)
      {
        if (a == null || b == null)
          return a == null ? (b == null ? 0 : -1) : 1;
        if (property instanceof MetaNumber)
        {
          int c = Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
          return c != 0 ? c : Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return a.toString().compareTo(b.toString());
      }
    };
  }
}
