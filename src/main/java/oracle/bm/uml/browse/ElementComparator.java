/*
 * Orders browser entries in three groups: entries with no type first, then UML packages and their
 * subtypes, then all other types. Inside each group it compares display names without regard to
 * case.
 */
package oracle.bm.uml.browse;

import java.util.Comparator;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMUMLPackage;

public class ElementComparator
  implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    MiniDataElement mde1 = (MiniDataElement)o1;
    MiniDataElement mde2 = (MiniDataElement)o2;

    MetaElement mec1 = mde1.getType();
    MetaElement mec2 = mde2.getType();

    String name1 = mde1.getDisplayName();
    String name2 = mde2.getDisplayName();

    if (mec1 == null)
    {
      return mec2 == null ? name1.compareToIgnoreCase(name2) : -1;
    }if (mec1.isTypeOf(MMUMLPackage.ME$))
    {
      if (mec2 == null)
        return 1;
      if (mec2.isTypeOf(MMUMLPackage.ME$)) {
        return name1.compareToIgnoreCase(name2);
      }
      return -1; } if ((mec2 == null) || (mec2.isTypeOf(MMUMLPackage.ME$)))
    {
      return 1;
    }
    return name1.compareToIgnoreCase(name2);
  }
}
