/* Stand-in for the host IDE's tracker of references between schema objects; only the members this code base calls. */
package oracle.javatools.db;

import java.util.ArrayList;
import java.util.List;

import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.RelationUsage;

public class SchemaObjectManager
{
  private final DBObjectProvider m_provider;

  public SchemaObjectManager(DBObjectProvider provider)
  {
    m_provider = provider;
  }

  /**
   * The IDs of the objects that refer to obj: views that use it, synonyms for it, and other tables
   * whose foreign keys point at one of its keys.
   */
  public DBObjectID[] getSchemaObjectReferers(SchemaObject obj, boolean ignoreVirtual)
  {
    List<DBObjectID> ids = new ArrayList<DBObjectID>();
    List<DBObjectID> keys = new ArrayList<DBObjectID>();
    for (DBObject o : obj.getOwnedObjects())
      if (o instanceof Constraint)
        keys.add(o.getID());
    for (SchemaObject so : all())
    {
      boolean refers = false;
      if (so instanceof Synonym)
        refers = obj.getID().equals(((Synonym)so).getReference());
      else if (so instanceof View)
      {
        for (DBObject o : so.getOwnedObjects())
          refers |= o instanceof FromObject && ((FromObject)o).getExpression() instanceof RelationUsage &&
            obj.getID().equals(((RelationUsage)((FromObject)o).getExpression()).getObjectID());
      }
      else if (so instanceof Table && so != obj)
      {
        for (Constraint c : ((Table)so).getConstraints())
          refers |= c instanceof FKConstraint && keys.contains(((FKConstraint)c).getReferenceID());
      }
      if (refers)
        ids.add(so.getID());
    }
    return ids.toArray(new DBObjectID[0]);
  }

  /** True when id does not resolve, or names a foreign key whose referenced key does not. */
  public boolean isUnresolvedReference(DBObjectID id)
  {
    try
    {
      DBObject o = id.resolveID();
      if (o instanceof FKConstraint)
      {
        DBObjectID ref = ((FKConstraint)o).getReferenceID();
        return ref == null || ref.resolveID() == null;
      }
      return o == null;
    }
    catch (DBException e)
    {
      return true;
    }
  }

  private List<SchemaObject> all()
  {
    List<SchemaObject> list = new ArrayList<SchemaObject>();
    try
    {
      for (Schema s : m_provider.listSchemas())
        for (String type : new String[] { "TABLE", "VIEW", "SYNONYM" })
          for (String name : m_provider.listObjects(type, s))
            list.add(m_provider.getObject(type, s, name));
    }
    catch (DBException e)
    {
      // a provider that cannot list has no referers to give
    }
    return list;
  }
}
