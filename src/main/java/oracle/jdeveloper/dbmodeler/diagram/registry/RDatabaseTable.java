package oracle.jdeveloper.dbmodeler.diagram.registry;

import java.util.List;

import oracle.bm.diagrammer.DiagramElement;
import oracle.ide.model.Project;
import oracle.ide.wizard.WizardManager;
import oracle.javatools.db.Column;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.FKConstraint;
import oracle.javatools.db.PKConstraint;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.Table;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBTableShape;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseTable;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.wizard.AbstractSchemaObjectWizard;
import oracle.jdeveloper.offlinedb.wizard.TableWizard;

/** Registry entry of the table shape. */
public class RDatabaseTable extends RDatabaseDiagramNode
{
  public RDatabaseTable()
  {
    super(DBTableShape.class, MMDatabaseTable.TYPE$);
  }

  protected SchemaObject createNewObject(DBObjectProvider provider, Schema schema) throws Exception
  {
    Table table = ((OfflineDBObjectProvider)provider).getObjectFactory().newTable("TABLE1", schema);
    table.setName(DBUtil.getUniqueNameForSchemaObject(provider, table));
    provider.createObject(table, false);
    return table;
  }

  protected AbstractSchemaObjectWizard getWizard(DiagramElement element)
  {
    return (AbstractSchemaObjectWizard)WizardManager.getInstance().getWizard(TableWizard.class);
  }

  /**
   * Collects the foreign keys of the table (outgoing) or those of other tables that reference it
   * (incoming): each key's reference goes to fks, the table at its other end to tables.
   */
  public static void findForeignKeyConnections(Project project, Table table, boolean outgoing,
                                               List fks, List tables) throws Exception
  {
    if (outgoing)
    {
      Constraint[] cons = table.getConstraints();
      for (int i = 0; i < cons.length; i++)
      {
        Table target = getReferencedTable(cons[i]);
        if (target != null)
        {
          fks.add(DBERMaker.makeER(cons[i]));
          tables.add(DBERMaker.makeER(target));
        }
      }
      return;
    }
    DBObjectProvider provider = DBUtil.getProvider(project);
    Schema[] schemas = provider.listSchemas();
    for (int s = 0; s < schemas.length; s++)
    {
      String[] names = provider.listObjects("TABLE", schemas[s]);
      for (int n = 0; n < names.length; n++)
      {
        Table other = (Table)provider.getObject("TABLE", schemas[s], names[n]);
        Constraint[] cons = other.getConstraints();
        for (int i = 0; i < cons.length; i++)
        {
          Table target = getReferencedTable(cons[i]);
          if (target != null && target.getID() != null && target.getID().equals(table.getID()))
          {
            fks.add(DBERMaker.makeER(cons[i]));
            tables.add(DBERMaker.makeER(other));
          }
        }
      }
    }
  }

  /** The table whose key a foreign key references; null for other constraints or an unresolved key. */
  static Table getReferencedTable(Constraint c) throws Exception
  {
    if (!(c instanceof FKConstraint) || ((FKConstraint)c).getReferenceID() == null)
      return null;
    DBObject key = ((FKConstraint)c).getReferenceID().resolveID();
    return key instanceof Constraint && ((Constraint)key).getRelation() instanceof Table ? (Table)((Constraint)key).getRelation() : null;
  }

  /**
   * Adds to source a foreign key on the primary key of target (made first if target has none).
   * Source columns named like the key columns are used; others are added with the key columns'
   * types. Both tables are updated in the provider; the stored foreign key is returned.
   */
  public static FKConstraint createForeignKey(OfflineDBObjectProvider provider, Table source, Table target) throws Exception
  {
    if (DBUtil.findPrimaryKey(provider, target) == null)
    {
      Table copy = (Table)DBUtil.getCopy(target);
      DBUtil.findOrCreatePrimaryKey(provider, copy, true);
      provider.updateObject(target, copy);
    }
    PKConstraint pk = DBUtil.findPrimaryKey(provider, target);
    Table copy = (Table)DBUtil.getCopy(source);
    String name = DBUtil.getUniqueNameForForeignKeyConstraint(provider, source, target);
    FKConstraint fk = provider.getObjectFactory().newFKConstraint(name, copy);
    Column[] keyCols = pk.getColumns();
    for (int i = 0; i < keyCols.length; i++)
    {
      Column col = source == target ? null : copy.getColumn(keyCols[i].getName());
      if (col == null)
      {
        col = provider.getObjectFactory().newColumn(copy);
        col.setName(provider.getInternalName(DBUtil.getUniqueNameForColumn(provider, copy, keyCols[i].getName()), "COLUMN"));
        col.setDataTypeUsage(keyCols[i].getDataTypeUsage());
      }
      fk.addColumn(col);
    }
    fk.setReferenceID(pk.getID());
    fk.setEnabled(true);
    provider.updateObject(source, copy);
    return (FKConstraint)source.getConstraint(name);
  }
}
