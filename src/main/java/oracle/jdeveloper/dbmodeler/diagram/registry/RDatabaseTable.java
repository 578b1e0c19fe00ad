/*
 * Handles tables on the database diagram: it creates a table under a unique name, fetches the
 * table wizard, and builds the table's option tabs. It also holds two static foreign-key helpers.
 * findForeignKeyConnections walks either the table's own constraints or every table in every
 * schema of the provider. It follows each foreign key to its table through getReferencedTable and
 * wraps what it finds with DBERMaker. createForeignKey, which RForeignKey calls when an edge is
 * drawn, edits copies of the tables and writes each copy back with provider.updateObject; the
 * stored tables change only through those updates.
 */
package oracle.jdeveloper.dbmodeler.diagram.registry;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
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
import oracle.jdeveloper.dbmodeler.diagram.ui.ColumnOptionsPanel;
import oracle.jdeveloper.dbmodeler.diagram.ui.ConstraintOptionsPanel;
import oracle.jdeveloper.dbmodeler.diagram.ui.ForeignKeyCreatePanel;
import oracle.jdeveloper.dbmodeler.diagram.ui.TableOptionsPanel;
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
    // The cast requires an OfflineDBObjectProvider, whose factory makes the table. TABLE1 is only
    // the starting name handed to getUniqueNameForSchemaObject, and that result becomes the
    // table's name.
    Table table = ((OfflineDBObjectProvider)provider).getObjectFactory().newTable("TABLE1", schema);
    table.setName(DBUtil.getUniqueNameForSchemaObject(provider, table));
    // The name is settled before createObject, so the stored table is created with it.
    provider.createObject(table, false);
    return table;
  }

  protected AbstractSchemaObjectWizard getWizard(DiagramElement element)
  {
    return (AbstractSchemaObjectWizard)WizardManager.getInstance().getWizard(TableWizard.class);
  }

  public Object getPreferencesUI(RegisteredDiagram rd, String name, String title)
  {
    // The column and constraint tab titles come from the diagram resource bundle, while the
    // general tab uses the shared NLS name.
    ResourceBundle res = ResourceBundle.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramResource");
    return RDatabaseDiagramComponent.preferencesUI(title, getPresentationName(), new PanelContentHandler[] {
      new TableOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
      new ColumnOptionsPanel.PanelContentHandler(res.getString("Columns.text")),
      new ConstraintOptionsPanel.PanelContentHandler(res.getString("Constraints.text")) });
  }

  /**
   * Collects the foreign keys of the table (outgoing) or those of other tables that reference it
   * (incoming): each key's reference goes to fks, the table at its other end to tables.
   */
  public static void findForeignKeyConnections(Project project, Table table, boolean outgoing,
                                               List fks, List tables) throws Exception
  {
    // Outgoing keys need only this table's constraints, but incoming ones need a scan of every
    // table, so this branch returns early.
    if (outgoing)
    {
      Constraint[] cons = table.getConstraints();
      for (int i = 0; i < cons.length; i++)
      {
        // getReferencedTable returns null for anything that isn't a resolvable foreign key, and
        // those constraints are skipped.
        Table target = getReferencedTable(cons[i]);
        if (target != null)
        {
          // fks and tables grow in step: each table this call adds is the far end of the key added
          // just before it.
          fks.add(DBERMaker.makeER(cons[i]));
          tables.add(DBERMaker.makeER(target));
        }
      }
      return;
    }
    // For the incoming search, the provider's schemas and table names are listed, and each table
    // is fetched in full so its constraints can be read.
    DBObjectProvider provider = DBUtil.getProvider(project);
    Schema[] schemas = provider.listSchemas();
    for (int s = 0; s < schemas.length; s++)
    {
      String[] names = provider.listObjects("TABLE", schemas[s]);
      for (int n = 0; n < names.length; n++)
      {
        // The table being searched for is also in this listing, so a key that references its own
        // table is reported as incoming too.
        Table other = (Table)provider.getObject("TABLE", schemas[s], names[n]);
        Constraint[] cons = other.getConstraints();
        for (int i = 0; i < cons.length; i++)
        {
          Table target = getReferencedTable(cons[i]);
          // Tables are matched by ID, not by object identity, and a target without an ID never
          // matches.
          if (target != null && target.getID() != null && target.getID().equals(table.getID()))
          {
            fks.add(DBERMaker.makeER(cons[i]));
            // For incoming keys the far end is the referencing table, not the key's target.
            tables.add(DBERMaker.makeER(other));
          }
        }
      }
    }
  }

  /** The table whose key a foreign key references; null for other constraints or an unresolved key. */
  static Table getReferencedTable(Constraint c) throws Exception
  {
    // A foreign key with no reference ID can't be followed, so it counts as having no target.
    if (!(c instanceof FKConstraint) || ((FKConstraint)c).getReferenceID() == null)
      return null;
    DBObject key = ((FKConstraint)c).getReferenceID().resolveID();
    // Only a key whose relation is a Table yields a result; any other relation gives null.
    return key instanceof Constraint && ((Constraint)key).getRelation() instanceof Table ? (Table)((Constraint)key).getRelation() : null;
  }

  /**
   * Adds to source a foreign key on the primary key of target (made first, on a default column, if
   * target has none). Each key column is matched by a source column of its name, or else by a new
   * column of its type. With a parent component the user confirms the key's name and columns in a
   * dialog first (null when cancelled). Both tables are updated in the provider; the stored foreign
   * key is returned.
   */
  public static FKConstraint createForeignKey(OfflineDBObjectProvider provider, Table source, Table target,
                                              Component parent) throws Exception
  {
    ResourceBundle res = ResourceBundle.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DialogResource");
    // With no primary key on target there is nothing to reference. A key is therefore made on a
    // copy of target and stored, and when a parent is given, a message tells the user.
    if (DBUtil.findPrimaryKey(provider, target) == null)
    {
      if (parent != null)
        JOptionPane.showMessageDialog(parent, res.getString("ForeignKeyMessage.Message.text"), res.getString("ForeignKeyMessage.Title.text"), JOptionPane.INFORMATION_MESSAGE);
      Table copy = (Table)DBUtil.getCopy(target);
      DBUtil.findOrCreatePrimaryKey(provider, copy, true);
      provider.updateObject(target, copy);
    }
    // The key is looked up again, so it is the one now stored with target.
    PKConstraint pk = DBUtil.findPrimaryKey(provider, target);
    // The new columns and the key are added to this copy; source is only read until the update at
    // the end.
    Table copy = (Table)DBUtil.getCopy(source);
    // There is one row per primary-key column, and each row offers every source column as a
    // choice.
    List rows = new ArrayList();
    Column[] keyCols = pk.getColumns();
    for (int i = 0; i < keyCols.length; i++)
    {
      ForeignKeyCreatePanel.ValidColumnList row = new ForeignKeyCreatePanel.ValidColumnList();
      for (int c = 0; c < source.getColumns().length; c++)
        row.add(source.getColumns()[c].getName());
      row.setBaseColumnName(keyCols[i].getName());
      // A source column with the key column's name is suggested as it is; for example, key ID and
      // a source column ID suggest ID. On a self-reference, or when no column matches, the
      // suggestion is a new name from getUniqueNameForColumn.
      row.setSuggestedColumnName(source != target && source.getColumn(keyCols[i].getName()) != null ? keyCols[i].getName()
                                 : DBUtil.getUniqueNameForColumn(provider, source, keyCols[i].getName()));
      rows.add(row);
    }
    ForeignKeyCreatePanel panel = new ForeignKeyCreatePanel();
    // The panel is filled even when no dialog is shown, because its name and column mapping are
    // read below in either case.
    panel.initialize(res, "NameLabel", "AssocLabel", "NotNullLabel", DBUtil.getUniqueNameForForeignKeyConstraint(provider, source, target),
                     new String[] { MessageFormat.format(res.getString("ForeignKeyCreatePanel.ColumnHeaderThis.text"), source.getName()),
                                    MessageFormat.format(res.getString("ForeignKeyCreatePanel.ColumnHeaderJoin.text"), target.getName()) }, rows);
    // Only a dialog that is shown can cancel; with no parent the key is always made.
    if (parent != null && JOptionPane.showConfirmDialog(parent, panel, res.getString("ForeignKeyCreatePanel.Title.text"),
                                                       JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
      return null;
    FKConstraint fk = provider.getObjectFactory().newFKConstraint("FK", copy);
    // DBUtil.setName returns the name the key ends up with, and that name is used at the end to
    // fetch the stored key.
    String name = DBUtil.setName(provider, fk, panel.getForeignKeyName());
    Map mapping = panel.getUserColumnMapping();
    for (int i = 0; i < keyCols.length; i++)
    {
      // The chosen name is converted to the provider's internal column name before it is looked up
      // in the copy.
      String chosen = provider.getInternalName((String)mapping.get(keyCols[i].getName()), "COLUMN");
      // On a self-reference, a choice equal to the key column's name never reuses that column. A
      // new column is made for it, just as when the copy has no column of that name.
      Column col = source == target && chosen.equals(keyCols[i].getName()) ? null : copy.getColumn(chosen);
      if (col == null)
      {
        col = provider.getObjectFactory().newColumn(copy);
        // A new column takes the name as chosen, the key column's data type and the not-null
        // setting from the panel.
        DBUtil.setName(provider, col, (String)mapping.get(keyCols[i].getName()));
        col.setDataTypeUsage(keyCols[i].getDataTypeUsage());
        col.setNotNull(panel.getNotNull());
      }
      fk.addColumn(col);
    }
    fk.setReferenceID(pk.getID());
    fk.setEnabled(true);
    // One update stores the new columns and the key together.
    provider.updateObject(source, copy);
    // The key is fetched from source by name, after the update, rather than returned as fk.
    return (FKConstraint)source.getConstraint(name);
  }
}
