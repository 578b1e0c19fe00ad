package oracle.jdeveloper.dbmodeler.diagram.registry;

import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.migration.ComponentVersion;
import oracle.jdeveloper.dbmodeler.data.resolve.DBModelBridge;
import oracle.jdeveloper.dbmodeler.diagram.DBConstants;
import oracle.jdeveloper.dbmodeler.diagram.dropHandler.OfflineDBObjectDropDBHandler;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBDependencyEdge;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBRelationUsageShape;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBWhereJoinEdge;
import oracle.jdeveloper.dbmodeler.metamodel.MMCheckConstraint;
import oracle.jdeveloper.dbmodeler.metamodel.MMColumn;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseTable;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseView;
import oracle.jdeveloper.dbmodeler.metamodel.MMForeignKey;
import oracle.jdeveloper.dbmodeler.metamodel.MMForeignKeyDataSlot;
import oracle.jdeveloper.dbmodeler.metamodel.MMPrimaryKey;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationDependency;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationUsage;
import oracle.jdeveloper.dbmodeler.metamodel.MMSequence;
import oracle.jdeveloper.dbmodeler.metamodel.MMSynonym;
import oracle.jdeveloper.dbmodeler.metamodel.MMUniqueKey;
import oracle.jdeveloper.dbmodeler.metamodel.MMViewColumn;
import oracle.jdeveloper.dbmodeler.metamodel.MMWhereJoin;

/**
 * The database diagram: tables, views, sequences and synonyms of the project's offline database,
 * foreign keys between tables, and the dependencies and joins of views. Element types are the
 * database metamodel's element names, as the shapes make their references.
 */
public class RDatabaseDiagramComponent extends RBaseDiagramComponent
{
  public RDatabaseDiagramComponent()
  {
    super(DBConstants.s_DIAGRAM_TYPE, true);
  }

  protected void registerElements()
  {
    super.registerElements();
    registerShape(MMDatabaseTable.TYPE$, new RDatabaseTable());
    registerShape(MMDatabaseView.TYPE$, new RDatabaseView());
    registerShape(MMSequence.TYPE$, new RSequence());
    registerShape(MMSynonym.TYPE$, new RSynonym());
    registerShape(MMForeignKey.TYPE$, new RForeignKey());
    registerShape(MMRelationUsage.TYPE$, new RDatabaseDiagramNode(DBRelationUsageShape.class, MMRelationUsage.TYPE$) { });
    registerShape(MMRelationDependency.TYPE$, new RDatabaseEdge(DBDependencyEdge.class, MMRelationDependency.ME$));
    registerShape(MMWhereJoin.TYPE$, new RDatabaseEdge(DBWhereJoinEdge.class, MMWhereJoin.ME$));

    registerElement(MMColumn.TYPE$, new RColumn());
    registerElement(MMViewColumn.TYPE$, new RViewColumn());
    RConstraint constraint = new RConstraint();
    registerElement(MMPrimaryKey.TYPE$, constraint);
    registerElement(MMUniqueKey.TYPE$, constraint);
    registerElement(MMCheckConstraint.TYPE$, constraint);
    registerElement(MMForeignKeyDataSlot.TYPE$, constraint);
    registerElement("PropertyDataSlot", new RPropertyDataSlot());
  }

  protected void registerDropHandlers()
  {
    super.registerDropHandlers();
    registerDropHandler(OfflineDBObjectDropDBHandler.class.getName(), new OfflineDBObjectDropDBHandler());
  }

  protected void registerModelBridges()
  {
    super.registerModelBridges();
    registerModelBridge(DBModelBridge.getInstance());
  }

  public ComponentVersion[] getDiagramVersionData()
  {
    return DBConstants.s_VERSION;
  }
}
