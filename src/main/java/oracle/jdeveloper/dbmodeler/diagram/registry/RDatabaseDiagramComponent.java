/*
 * Registers the database diagram type with the diagrammer: the registry entries for its shapes and
 * edges, the inner elements, the drop handler for offline database objects, the model bridge, and
 * the version its saved files carry. The constructor passes the diagram type that the node and
 * editor context also use. Each register method first calls its superclass version, so the base
 * registrations are kept, and then adds its own. Every element's options dialog is built through
 * preferencesUI, which puts a colour and font tab after the element's own panels.
 */
package oracle.jdeveloper.dbmodeler.diagram.registry;

import java.util.Arrays;

import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.migration.ComponentVersion;
import oracle.bm.persist.diagram.impl.PersistenceRecogniserRegistry;
import oracle.jdeveloper.dbmodeler.data.resolve.DBModelBridge;
import oracle.jdeveloper.dbmodeler.data.resolve.DBPersistenceRecognizer;
import oracle.jdeveloper.dbmodeler.diagram.DBConstants;
import oracle.jdeveloper.dbmodeler.diagram.dropHandler.OfflineDBObjectDropDBHandler;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBDependencyEdge;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBRelationUsageShape;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBWhereJoinEdge;
import oracle.jdeveloper.dbmodeler.diagram.ui.RelationDependencyOptionsPanel;
import oracle.jdeveloper.dbmodeler.diagram.ui.RelationUsageOptionsPanel;
import oracle.jdeveloper.dbmodeler.diagram.ui.WhereJoinOptionsPanel;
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
  /**
   * This block runs once, when the class is loaded, so the recognizer is registered before any
   * instance of this component exists.
   */
  static
  {
    // saved diagrams keep their database references as such
    PersistenceRecogniserRegistry.getInstance().registerRecogniser(new DBPersistenceRecognizer());
  }

  public RDatabaseDiagramComponent()
  {
    super(DBConstants.s_DIAGRAM_TYPE, true);
  }

  /**
   * Each top-level element type is mapped by its TYPE$ name to the registry entry that makes its
   * shape and supplies its options.
   */
  protected void registerElements()
  {
    super.registerElements();
    registerShape(MMDatabaseTable.TYPE$, new RDatabaseTable());
    registerShape(MMDatabaseView.TYPE$, new RDatabaseView());
    registerShape(MMSequence.TYPE$, new RSequence());
    registerShape(MMSynonym.TYPE$, new RSynonym());
    registerShape(MMForeignKey.TYPE$, new RForeignKey());
    // a view's from entry: shown inside an expanded view, not made from the palette
    registerShape(MMRelationUsage.TYPE$, new RDatabaseDiagramNode(DBRelationUsageShape.class, MMRelationUsage.TYPE$)
    {
      public boolean isPresentable()
      {
        return false;
      }

      public Object getPreferencesUI(RegisteredDiagram rd, String name, String title)
      {
        return preferencesUI(title, getPresentationName(), new PanelContentHandler[] { new RelationUsageOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL) });
      }
    });
    // Both view edges use RDatabaseEdge, which rejects every source and connection, so the user
    // can't draw them; only their options panels differ.
    registerShape(MMRelationDependency.TYPE$, new RDatabaseEdge(DBDependencyEdge.class, MMRelationDependency.ME$)
    {
      public Object getPreferencesUI(RegisteredDiagram rd, String name, String title)
      {
        return preferencesUI(title, getPresentationName(), new PanelContentHandler[] { new RelationDependencyOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL) });
      }
    });
    registerShape(MMWhereJoin.TYPE$, new RDatabaseEdge(DBWhereJoinEdge.class, MMWhereJoin.ME$)
    {
      public Object getPreferencesUI(RegisteredDiagram rd, String name, String title)
      {
        return preferencesUI(title, getPresentationName(), new PanelContentHandler[] { new WhereJoinOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL) });
      }
    });

    // The inner elements of tables and views are added with registerElement rather than
    // registerShape.
    registerElement(MMColumn.TYPE$, new RColumn());
    registerElement(MMViewColumn.TYPE$, new RViewColumn());
    // A single RConstraint instance serves all four constraint kinds, so any state it holds is
    // shared among them.
    RConstraint constraint = new RConstraint();
    registerElement(MMPrimaryKey.TYPE$, constraint);
    registerElement(MMUniqueKey.TYPE$, constraint);
    registerElement(MMCheckConstraint.TYPE$, constraint);
    registerElement(MMForeignKeyDataSlot.TYPE$, constraint);
    // This entry is registered by a literal type name, unlike the metamodel TYPE$ constants above
    // it.
    registerElement("PropertyDataSlot", new RPropertyDataSlot());
  }

  protected void registerDropHandlers()
  {
    super.registerDropHandlers();
    // The handler is keyed by its own class name.
    registerDropHandler(OfflineDBObjectDropDBHandler.class.getName(), new OfflineDBObjectDropDBHandler());
  }

  protected void registerModelBridges()
  {
    super.registerModelBridges();
    // The shared instance from getInstance is registered, not a new bridge.
    registerModelBridge(DBModelBridge.getInstance());
  }

  /** The options of an element: its panels, then colour and font, on tabs. */
  static Object preferencesUI(String title, String name, PanelContentHandler[] panels)
  {
    // The element's panels are copied into an array one slot longer. For example, two panels
    // become three tabs, and the last tab is colour and font.
    PanelContentHandler[] tabs = (PanelContentHandler[])Arrays.copyOf(panels, panels.length + 1);
    tabs[panels.length] = new ColorFontOptionsContentHandler();
    return new TabbedPanelContentHandler(title, name, tabs, false);
  }

  public ComponentVersion[] getDiagramVersionData()
  {
    // The constant array itself is returned, not a copy, so callers must not change its entries.
    return DBConstants.s_VERSION;
  }
}
