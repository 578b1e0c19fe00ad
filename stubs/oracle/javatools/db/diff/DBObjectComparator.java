/* Stand-in for the host IDE's database object ordering; only the members this code base calls. */
package oracle.javatools.db.diff;

import java.util.Comparator;

import oracle.javatools.db.DBObject;

/** Orders database objects by type, then by name. */
public class DBObjectComparator implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    DBObject a = (DBObject)o1;
    DBObject b = (DBObject)o2;
    int c = String.valueOf(a.getType()).compareTo(String.valueOf(b.getType()));
    return c != 0 ? c : String.valueOf(a.getName()).compareTo(String.valueOf(b.getName()));
  }
}
