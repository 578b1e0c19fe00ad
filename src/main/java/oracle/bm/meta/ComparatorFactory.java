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
          return Integer.compare(((Number) a).intValue(), ((Number) b).intValue());
        return a.toString().compareTo(b.toString());
      }
    };
  }
}
