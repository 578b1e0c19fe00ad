/* Stand-in for the host IDE's offline table wizard check on constraints; only the members this code base calls. */
package oracle.jdeveloper.offlinedb.wizard.verifier;

import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.FKConstraint;
import oracle.javatools.db.Relation;
import oracle.javatools.db.Table;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

/** A key may go only while no foreign key (of this or another table) points at it. */
public class OfflineConstraintsInfoVerifier
{
  private DBObjectProvider m_provider;
  private Relation m_relation;

  /** constraints: the relation's constraints as being edited; null for its own. */
  public void initializeVerifier(DBObjectProvider provider, Relation relation, Constraint[] constraints)
  {
    m_provider = provider;
    m_relation = relation;
  }

  public boolean canRemoveConstraint(Constraint constraint)
  {
    return !isReferenced(m_provider, m_relation, constraint);
  }

  /** True when a foreign key of the relation, or of a table referring to it, points at the key. */
  public static boolean isReferenced(DBObjectProvider provider, Relation relation, Constraint key)
  {
    if (key instanceof FKConstraint)
      return false;
    if (hasReferringKey(relation, key))
      return true;
    if (!(provider instanceof OfflineDBObjectProvider))
      return false;
    for (DBObjectID id : ((OfflineDBObjectProvider)provider).getObjectManager().getSchemaObjectReferers(relation, false))
    {
      try
      {
        if (hasReferringKey(id.resolveID(), key))
          return true;
      }
      catch (DBException e)
      {
        // an unresolved referer points at nothing
      }
    }
    return false;
  }

  private static boolean hasReferringKey(Object table, Constraint key)
  {
    if (table instanceof Table)
      for (Constraint c : ((Table)table).getConstraints())
        if (c instanceof FKConstraint && key.getID().equals(((FKConstraint)c).getReferenceID()))
          return true;
    return false;
  }
}
