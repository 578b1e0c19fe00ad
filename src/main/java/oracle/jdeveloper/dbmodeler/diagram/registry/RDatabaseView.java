/*
 * Handles views on the database diagram: it creates a view under a unique name, fetches the view
 * wizard, builds the view's option tabs and handles drops onto a view shape. A drop arrives either
 * as InfoMaps, whose element references refs pulls out, or as references directly; both paths lead
 * to the ElementReference overloads. canAcceptList asks a ViewDropHelper, set up with the accepted
 * types, whether the list holds a supported type and no unsupported one. dropList has the helper
 * build the query entries on a copy of the view and then stores that copy through the provider.
 */
package oracle.jdeveloper.dbmodeler.diagram.registry;

import java.awt.Frame;
import java.awt.dnd.DnDConstants;
import java.awt.geom.Point2D;
import java.util.ResourceBundle;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.meta.MetaElement;
import oracle.ide.wizard.WizardManager;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.View;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBViewShape;
import oracle.jdeveloper.dbmodeler.diagram.ui.ViewColumnOptionsPanel;
import oracle.jdeveloper.dbmodeler.diagram.ui.ViewOptionsPanel;
import oracle.jdeveloper.dbmodeler.metamodel.MMColumn;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseTable;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseView;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationUsage;
import oracle.jdeveloper.dbmodeler.metamodel.MMViewColumn;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.dbmodeler.util.ViewDropHelper;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.wizard.AbstractSchemaObjectWizard;
import oracle.jdeveloper.offlinedb.wizard.ViewWizard;

/**
 * Registry entry of the view shape; a new view has an empty declarative query. Tables, views and
 * columns dropped on a view join its query (FROM and SELECT entries).
 */
public class RDatabaseView extends RDatabaseDiagramNode
{
  /**
   * These are the types the helper counts as supported; a list that holds any other type is
   * refused as a whole.
   */
  private static final MetaElement[] s_DROP_TYPES = { MMDatabaseTable.ME$, MMDatabaseView.ME$, MMColumn.ME$, MMViewColumn.ME$, MMRelationUsage.ME$ };

  public RDatabaseView()
  {
    super(DBViewShape.class, MMDatabaseView.TYPE$);
  }

  protected SchemaObject createNewObject(DBObjectProvider provider, Schema schema) throws Exception
  {
    // The cast requires the offline provider. VIEW1 is only the starting name passed to
    // getUniqueNameForSchemaObject.
    View view = ((OfflineDBObjectProvider)provider).getObjectFactory().newView("VIEW1", schema);
    view.setName(DBUtil.getUniqueNameForSchemaObject(provider, view));
    provider.createObject(view, false);
    return view;
  }

  protected AbstractSchemaObjectWizard getWizard(DiagramElement element)
  {
    return (AbstractSchemaObjectWizard)WizardManager.getInstance().getWizard(ViewWizard.class);
  }

  private static ViewDropHelper helper(ElementReference[] list)
  {
    // A fresh helper is made for each call, so no drop state carries over between calls.
    ViewDropHelper helper = new ViewDropHelper();
    helper.initialize(s_DROP_TYPES, list);
    return helper;
  }

  /** The references of the dropped elements; null when one has none. */
  private static ElementReference[] refs(InfoMap[] list)
  {
    // A single missing reference makes the whole list unusable: two maps where the second lacks
    // elementReference give null, not a one-element array.
    ElementReference[] ers = new ElementReference[list.length];
    for (int i = 0; i < list.length; i++)
      if ((ers[i] = (ElementReference)list[i].get("elementReference")) == null)
        return null;
    return ers;
  }

  public int canAcceptList(DiagramElementContainer target, InfoMap[] list, boolean checkForDefault)
  {
    ElementReference[] ers = refs(list);
    // ACTION_NONE refuses the drop.
    return ers == null ? DnDConstants.ACTION_NONE : canAcceptList(target, ers, checkForDefault);
  }

  /** False, for the diagram to make shapes of them, when the elements can't join the view. */
  public boolean dropList(Frame frame, DiagramElementContainer targetNode, DiagramElementContainer targetContainer,
                          InfoMap[] list, Point2D.Float startAt, boolean autoGrouping, boolean copy, boolean link) throws Exception
  {
    ElementReference[] ers = refs(list);
    // The check is repeated here with checkForDefault false, so a list that can't join the view
    // returns false instead of reaching it.
    return ers != null && canAcceptList(targetNode, ers, false) != DnDConstants.ACTION_NONE
           && dropList(frame, targetNode, targetContainer, ers, startAt, autoGrouping, copy, link);
  }

  public int canAcceptList(DiagramElementContainer target, ElementReference[] list, boolean checkForDefault)
  {
    ViewDropHelper helper = helper(list);
    // Only a copy action is offered, and a mixed list is refused.
    return helper.hasSupportedType() && !helper.hasUnsupportedType() ? DnDConstants.ACTION_COPY : DnDConstants.ACTION_NONE;
  }

  public boolean dropList(Frame frame, DiagramElementContainer targetNode, DiagramElementContainer targetContainer,
                          ElementReference[] list, Point2D.Float startAt, boolean autoGrouping, boolean copy, boolean link) throws Exception
  {
    // The target diagram's application context must be a CmnAppContext, because it supplies the
    // project and resolves the shape's view.
    CmnAppContext ctx = (CmnAppContext)targetNode.getDiagram().getApplicationContext();
    DBObjectProvider provider = DBUtil.getProvider(ctx.getProject());
    View view = (View)targetNode.getPrimaryElement().getElementReferenced(ctx);
    // The query is built on a copy, and the view changes only when updateObject stores that copy.
    View changed = (View)DBUtil.getCopy(view);
    helper(list).constructObjects(targetNode, changed, startAt, null);
    provider.updateObject(view, changed);
    // Once this point is reached the result is always true; failures come as exceptions.
    return true;
  }

  public Object getPreferencesUI(RegisteredDiagram rd, String name, String title)
  {
    return RDatabaseDiagramComponent.preferencesUI(title, getPresentationName(), new PanelContentHandler[] {
      new ViewOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
      new ViewColumnOptionsPanel.PanelContentHandler(ResourceBundle.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramResource").getString("Columns.text")) });
  }
}
