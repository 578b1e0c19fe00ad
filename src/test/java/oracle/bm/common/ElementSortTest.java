/*
 * Checks that ElementSort.sortList orders elements by their name property, both ascending and
 * descending. It uses proxy elements whose getProperty returns the name whatever the key.
 */
package oracle.bm.common;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.uml.metamodel.MMModelElement;

import org.junit.Test;

public class ElementSortTest
{
  /** A model element that has only a name. */
  private static DataElement named(final String name)
  {
    // The proxy returns the name for getProperty with any key and for toString, and null for every
    // other method.
    return (DataElement)Proxy.newProxyInstance(DataElement.class.getClassLoader(), new Class[] { DataElement.class },
      (proxy, m, args) -> m.getName().equals("getProperty") ? name : m.getName().equals("toString") ? name : null);
  }

  private static List sorted(boolean ascending, String... names)
  {
    List list = new ArrayList();
    for (String n : names)
      list.add(named(n));
    ElementSort.sortList(list, MMModelElement.NAME, ascending);
    // The sorted elements become their names so they can be compared with plain string lists.
    List result = new ArrayList();
    for (Object o : list)
      result.add(o.toString());
    return result;
  }

  @Test
  public void membersAreListedByNameBothWays()
  {
    assertEquals(java.util.Arrays.asList("a", "b", "c", "d", "e"), sorted(true, "d", "b", "e", "a", "c"));
    assertEquals(java.util.Arrays.asList("e", "d", "c", "b", "a"), sorted(false, "d", "b", "e", "a", "c"));
  }
}
