/*
 * Sorts a list of DataElements in place by each element's value for one MetaProperty, using a
 * recursive quicksort around the middle element. Descending order flips the less/greater tests,
 * and every comparison ends in compare(Object, Object). The sort is not stable, so elements with
 * equal values may change order.
 */
package oracle.bm.common;

import java.util.Date;
import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaProperty;

public class ElementSort {

  public static void sortList( List theList,
                               MetaProperty prop,
                               boolean ascending)
     throws IllegalArgumentException
  {
    // An empty list gives j = -1 and a single element gives j = 0, so quickSort returns at once in
    // both cases.
    ElementSort.quickSort( theList, 0, theList.size() - 1, prop, ascending);
  }  // sortList()

  private static final void quickSort( List theList,
                                       int i,
                                       int j,
                                       MetaProperty prop,
                                       boolean asc)
     throws IllegalArgumentException
  {
    int a = i,
        b = j;

    DataElement pivot = null;

    if (j > i)
    {
      // For i = 0 and j = 4 the pivot is the element at index 2; the element itself is held, so
      // swaps that move it do not change the pivot.
      pivot = (DataElement)theList.get((i + j) / 2);

      while (a <= b)
      {
        // The scans stop at elements that are not strictly on their side of the pivot, so equal
        // values are swapped too, and the a < j and b > i bounds keep both scans inside the range.
        while (a < j
               && ElementSort.isLessThan((DataElement)theList.get(a), pivot, prop, asc))
          ++a;

        while (b > i
               && ElementSort.isGreaterThan((DataElement)theList.get(b), pivot, prop, asc))
          --b;

        if (a <= b)
        {
          ElementSort.swap(theList, a, b);
          ++a;
          --b;
        }
      }

      // After partitioning, [i, b] holds values not after the pivot and [a, j] values not before
      // it; each side recurses only if it has two or more elements.
      if (i < b)
        ElementSort.quickSort(theList, i, b, prop, asc);

      if (a < j)
        ElementSort.quickSort(theList, a, j, prop, asc);
    }
  }  // quickSort()

  private static final boolean isGreaterThan( DataElement elem1,
                                              DataElement elem2,
                                              MetaProperty prop,
                                              boolean asc)
     throws IllegalArgumentException
  {
    boolean isGreater = (ElementSort.compare(elem1, elem2, prop) == 1);

    // In descending order the comparison is reversed.
    return asc ? isGreater : (ElementSort.compare(elem1, elem2, prop) == -1);
  }  // isGreaterThan()

  private static final boolean isLessThan( DataElement elem1,
                                           DataElement elem2,
                                           MetaProperty prop,
                                           boolean asc)
     throws IllegalArgumentException
  {
    boolean isLess = (ElementSort.compare(elem1, elem2, prop) == -1);

    return asc ? isLess : (ElementSort.compare(elem1, elem2, prop) == 1);
  }  // isLessThan()

  private static final int compare( DataElement elem1,
                                    DataElement elem2,
                                    MetaProperty prop)
     throws IllegalArgumentException
  {
    // Two null elements are treated as equal.
    if ((elem1 == null) && (elem2 == null))
      return 0;

    Object value1 = null,
           value2 = null;

    if (prop != null)
    {
      value1 = elem1.getProperty(prop);
    }

    if (prop != null)
    {
      value2 = elem2.getProperty(prop);
    }

    return ElementSort.compare( value1,
                                value2);
  }  // compare()

  /**
   * Nulls sort before any value. The type test looks only at obj1, so mixing kinds such as a
   * String with a Number throws ClassCastException. Results are clamped to -1, 0 or 1 because the
   * callers test for exactly 1 and -1.
   */
  protected static int compare(Object obj1, Object obj2)
  {
      if( obj1 == null && obj2 == null )
        return 0;

      if( obj1 == null )
        return -1;

      if( obj2 == null )
        return 1;

      if( obj1 instanceof Number )
      {
          double a = ((Number)obj1).doubleValue();
          double b = ((Number)obj2).doubleValue();

          if( a < b )
              return -1;

          if( a > b )
              return 1;

          return 0;
      }

      if( obj1 instanceof String )
      {
          int c = ((String)obj1).compareTo((String)obj2);
          if( c < 0)
              return -1;

          if( c > 0)
              return 1;

          return 0;
      }

      if( obj1 instanceof Date )
      {
          long a = ((Date)obj1).getTime();
          long b = ((Date)obj2).getTime();
          if( a < b )
              return -1;

          if( a > b )
              return 1;

          return 0;
      }

      throw new IllegalArgumentException();
  }

  protected static void swap(List aList, int m, int n)
  {
    Object t = aList.get(m);
    aList.set(m, aList.get(n));
    aList.set(n, t);
  }  // swap()

}  // class ElementSort
