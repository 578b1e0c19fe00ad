/*
 * Supplies the common node behaviour for database diagram shapes. On first add and on each change
 * it resolves the primary element through the diagram's unresolved-element manager and removes the
 * node if the element is gone. For database objects it re-keys the primary reference, then fills
 * compartments and connections. Loading is split into hooks for name, schema, stereotype, three
 * list compartments, contained items and connections; the first three have defaults here and the
 * rest are empty for subclasses. The shape mask given at construction decides which internal
 * shapes exist, each loader skips shapes that were not created, and after a refresh the node grows
 * if its content outgrew its height.
 */
package oracle.jdeveloper.dbmodeler.diagram.shape;

import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.regex.Pattern;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.ListShape;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.bm.diagrammer.shape.layout.NodeLayoutManager;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.model.Project;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.SchemaObject;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.util.DBUtil;

public abstract class DBBaseShape extends BaseDiagramNode {

  /**
   * Bit mask selecting which internal shapes are built; the icon, collapsed and expanded views
   * each derive their mask from it.
   */
  protected int m_shapeMask;

  public DBBaseShape(ElementReference primaryElement, int shapeMask) {
    super(primaryElement, 57);

    m_shapeMask = shapeMask;
  }

  public DBBaseShape(InfoMap persist, int shapeMask) {
    super(persist);

    m_shapeMask = shapeMask;
  }

  /**
   * A missing, empty or uncompilable pattern yields null instead of an exception, so callers must
   * treat null as no pattern.
   */
  protected static Pattern fetchRE(InfoMap persist, String propName) {
    String pattern = (String)persist.getProperty(propName);

    Pattern p = null;
    if (pattern != null && pattern.length() > 0) {
      try {
        p = Pattern.compile(pattern);
      } catch (Exception ex) {
        p = null;
      }
    }

    return p;
  }

  /**
   * A missing property counts as true, so a display option is on until it is stored as false; a
   * non-Boolean value would fail the cast.
   */
  protected static boolean checkBoolean(InfoMap persist, String propName) {
    Boolean b = (Boolean)persist.getProperty(propName);
    if (b != null)
      return b.booleanValue();

    return true;
  }

  protected boolean canEditNamespace() {
    return true;
  }

  /**
   * Unlike notifyChange, this loads only connections, with firstAdd set to true, and fills no
   * compartments.
   */
  public void notifyChangeFirstAdd() throws Exception {
    Object elemRef = null;
    try {
      CmnAppContext cac = (CmnAppContext)getDiagram().getApplicationContext();
      elemRef = getPrimaryElement().getElementReferenced(cac, cac.getUnresolvedElementManager());
    } catch (UnresolvedElementException uee) {
      // An element that cannot be resolved yet leaves the node as it is and skips the superclass
      // notification.
      return;
    }

    if (elemRef == null) {
      ((DiagramElementContainer)getParentDiagramElement()).removeShape(this);
    } else {
      if (elemRef instanceof DBObject) {
        // Replaces the stored reference with one built afresh from the resolved object.
        internalSetPrimaryElement(DBERMaker.makeER((DBObject)elemRef));
      }

      try {
        if (elemRef != null) {
          loadConnectionsFrom(elemRef, true);
        }
      } catch (Exception sqle) {
        oracle.bm.util.alert.Util.throwException(sqle);
        return;
      } finally {
        // Runs even when connection loading throws, so once the element resolved the superclass
        // still completes its first-add handling.
        super.notifyChangeFirstAdd();
      }

    }
  }

  public void notifyChange() throws Exception {
    // Cleared first because list loaders, such as createInfoSet in the relation usage shape, add
    // the related references again on every refresh.
    getRelatedElementReferences().doEmpty();

    Object elemRef = null;
    try {
      CmnAppContext cac = (CmnAppContext)getDiagram().getApplicationContext();
      elemRef = getPrimaryElement().getElementReferenced(cac, cac.getUnresolvedElementManager());
    } catch (UnresolvedElementException uee) {
      // Returns with the related references already cleared and without notifying the superclass.
      return;
    }

    if (elemRef == null) {
      ((DiagramElementContainer)getParentDiagramElement()).removeShape(this);
    } else {
      // The assert fires only with assertions enabled; when they are off, the instanceof check
      // below still guards the re-keying.
      assert (elemRef instanceof DBObject) :
              "Database diagram shape not representing a database object";

      if (elemRef instanceof DBObject) {
        internalSetPrimaryElement(DBERMaker.makeER((DBObject)elemRef));
      }

      try {
        if (elemRef != null) {
          DiagramShape shp = getShape("stereotypeOfClass");
          if (shp != null) {
            loadStereotypeFrom((TextShape)shp, elemRef);
          }

          shp = getShape("pathOfClass");
          // The path shape's data slot is pointed at the namespace reference property before its
          // schema text is set.
          if (shp != null) {
            ((TextShape)shp).setDisplayProperty("dataSlotProperty",
                MMModelElement.NAMESPACE_REFERENCE.getName());
            loadSchemaFrom((TextShape)shp, elemRef);
          }


          shp = getShape("nameOfShape");
          if (shp != null) {
            loadNameFrom((TextShape)shp, elemRef);
          }
          shp = getShape("attributesOfClass");
          if (shp != null) {
            loadListAFrom((ListShape)shp, elemRef);
          }

          shp = getShape("operationsOfClass");
          if (shp != null) {
            loadListBFrom((ListShape)shp, elemRef);
          }

          shp = getShape("otherInfoOfClass");
          if (shp != null) {
            loadListCFrom((ListShape)shp, elemRef);
          }
          // Runs after every compartment is loaded, so the height comparison sees the final rows.
          showNewContent();

          // Contained items are loaded only while the node is expanded.
          if (getNodeState().equals("expanded")) {
            loadContainedFrom(elemRef);
          }

          loadConnectionsFrom(elemRef, false);
        }
      } catch (Exception sqle) {
        oracle.bm.util.alert.Util.throwException(sqle);
        return;
      } finally {
        // Runs even when a loader threw and the exception went to the alert utility, so the
        // superclass is notified in both cases.
        super.notifyChange();
      }

    }
  }

  /** The compartments show their new rows; a node whose content grew past its height grows to hold it. */
  private void showNewContent() throws Exception {
    // Heights come from the layout manager's default-size calculation, not from the node's current
    // extent.
    float before = contentHeight();
    for (Iterator it = getShapes(); it.hasNext();)
      ((DiagramShape)it.next()).notifyChange();
    float after = contentHeight();
    // Both conditions must hold: if content grows from 80 to 120 in a node 100 tall, the node is
    // resized; growing from 80 to 95, or shrinking, leaves the size unchanged.
    if (after > before && after > getExtent(new Rectangle2D.Float()).height)
      defaultSize(false, true);
  }

  private float contentHeight() {
    return ((NodeLayoutManager)getLayoutManager()).calcDefaultSize(new Rectangle2D.Float(), true, false).height;
  }

  protected void loadNameFrom(TextShape shape, Object elem) {
    // The display name is looked up through the project's database object provider, and the tuple
    // is keyed by the primary element.
    final String name = DBUtil.getName(DBUtil.getProvider(getProject()), (DBObject)elem);
    shape.setDisplayProperty("textShape", new InfoTuple(getPrimaryElement(), name));
  }

  protected void loadSchemaFrom(TextShape shape, Object elem) {
    // The element must be a SchemaObject; the shown text is its schema's name, looked up through
    // the project's provider.
    final SchemaObject schemaObject = (SchemaObject)elem;
    final DBObjectProvider provider = DBUtil.getProvider(getProject());

    shape.setDisplayProperty("textShape",
        new InfoTuple(getPrimaryElement(), DBUtil.getName(provider, schemaObject.getSchema())));
  }


  protected void loadStereotypeFrom(TextShape shape, Object elem) {
    final String type = ((DBObject)elem).getType();
    // Shows the type in lowercase between guillemets, so a type TABLE displays as «table»; a null
    // type shows «invalid type».
    shape.setDisplayProperty("textShape",
        new InfoTuple(DataSlot.s_LABEL, "\u00ab" +
            ((type != null) ? type.toLowerCase() : "invalid type") + "\u00bb"));
  }

  protected void loadListAFrom(ListShape shape, Object elem) throws Exception {
  }

  protected void loadListBFrom(ListShape shape, Object elem) throws Exception {
  }

  protected void loadListCFrom(ListShape shape, Object elem) throws Exception {
  }

  protected void loadContainedFrom(Object elem) throws Exception {
  }

  protected void loadConnectionsFrom(Object elem, boolean firstAdd) throws Exception {
  }

  protected final void createIconShapes() {
    // Icon view keeps only the three lowest mask bits; a mask of 13 gives 13 & 7 = 5.
    createInternalShapes(m_shapeMask & 7);
  }

  protected final void createSymbolicShapes() {
    // Expanded nodes clear bits 16 and 32 from the mask, while collapsed nodes use the full mask.
    if (getNodeState().equals("expanded"))
      createInternalShapes(m_shapeMask & ~(16 | 32));
    else
      createInternalShapes(m_shapeMask);
  }

  protected final void createInternalShapes(int currentMask) {
    // Determine whether we should show our extent or not.
    setExtentShown(getNodeState().equals("expanded") ? false : true);

    // Persisted layout constraints are reused when present; otherwise a fresh column layout is
    // created.
    InfoMap llc = getLayoutConstraintObject();
    ColumnShapeLayout lla = null;
    if (llc == null)
      lla = new ColumnShapeLayout(this, false, true);
    else
      lla = new ColumnShapeLayout(llc, this, false, true);

    createShapes(DBShapeConstants.s_SHAPES,
            DBShapeConstants.s_SHAPE_TYPES,
            lla,
            currentMask,
            DBShapeConstants.s_MASKS);

    // The mask used must include the name shape, since it is dereferenced here to set a border of
    // 3.
    TextShape pathShape = (TextShape)getShape("nameOfShape");

    pathShape.setBorder(3f);
  }

  protected Project getProject() {
    return getDiagram().getApplicationContext().getProject();
  }

  public boolean isOverlayImageShown() {
    return true;
  }

  /**
   * Unlike the edge version, returns null rather than an inherited name when no name text is
   * shown.
   */
  public String getName() {
    String ret = null;

    DiagramShape shp = getShape("nameOfShape");
    if (shp != null) {
      InfoTuple it = (InfoTuple)shp.getDisplayProperty("textShape");
      if (it != null) {
        ret = (String)it.getObject();
      }
    }

    return ret;
  }

  /**
   * Joins schema and name with a dot, so S and T give S.T; a schema alone gives S., and null is
   * returned only when neither shape supplies text.
   */
  public String getNameIncludingPackage() {
    String ret = "";

    DiagramShape shpName = getShape("nameOfShape");
    DiagramShape shpPkg = getShape("pathOfClass");

    if (shpPkg != null) {
      InfoTuple it = (InfoTuple)shpPkg.getDisplayProperty("textShape");
      if (it != null)
        ret = (String)it.getObject() + ".";
    }
    if (shpName != null) {
      InfoTuple it = (InfoTuple)shpName.getDisplayProperty("textShape");
      if (it != null)
        ret += (String)it.getObject();
    }

    return (ret.length() > 0) ? ret : null;
  }
}
