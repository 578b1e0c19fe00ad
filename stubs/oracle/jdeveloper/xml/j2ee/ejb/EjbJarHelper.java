// Stand-in for the host IDE's ejb-jar.xml helper functions; only the members this code base calls.
package oracle.jdeveloper.xml.j2ee.ejb;

import java.util.Iterator;
import java.util.List;

public final class EjbJarHelper
{
  private EjbJarHelper()
  {
  }

  /**
   * The relation's ejb-relation-name; a relation without one is named after its role sources,
   * e.g. "Dept-Emp".
   */
  public static String deriveEjbRelationName(EjbRelation rel)
  {
    String name = rel.getEjbRelationName();
    if (name != null && name.length() > 0)
      return name;
    StringBuilder b = new StringBuilder();
    for (Iterator it = rel.getEjbRelationshipRoles().iterator(); it.hasNext(); )
    {
      RelationshipRoleSource src = ((EjbRelationshipRole)it.next()).getRelationshipRoleSource();
      if (b.length() > 0)
        b.append('-');
      b.append(src == null ? "" : src.getEjbName());
    }
    return b.toString();
  }

  public static Ejb[] findEjbs(EjbJar jar)
  {
    List<Ejb> ejbs = jar.getEjbs();
    return ejbs.toArray(new Ejb[ejbs.size()]);
  }
}
