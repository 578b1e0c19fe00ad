package oracle.bm.ucmodel.shape;

import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.bm.render.DrawingContext;
import oracle.bm.uml.metamodel.MMCommunicate;

/**
 * Actor node. The iconic form stacks image, path and name in a column, and the symbolic form
 * stacks stereotype, path and name.
 */
public class UMActor extends UMBaseClassifier {

  public UMActor(ElementReference ref) {
    super(ref);
  }

  // constructor for persistent information
  //
  public UMActor(InfoMap infoMap) {
    super(infoMap);
  }

  protected void createIconShapes() {
    // Persisted layout constraints are reused when present; otherwise a fresh column layout is
    // built.
    InfoMap infoMap = getLayoutConstraintObject();

    ColumnShapeLayout layout = null;
    if (infoMap == null) {
      layout = new ColumnShapeLayout(this, false, false);
    } else {
      layout = new ColumnShapeLayout(infoMap, this, false, false);
    }
    layout.setFillHeader(false);
    // The two arrays are parallel: each shape name pairs with the shape kind at the same index.
    createShapes(new String[] {"iconOfShape", "pathOfClass", "nameOfShape"},
                 new String[] {"IMAGE", "TEXT", "FORMATTED"}, layout);
  }

  //@override
  protected void createSymbolicShapes() {
    InfoMap infoMap = getLayoutConstraintObject();

    ColumnShapeLayout layout = null;
    if (infoMap == null) {
      layout = new ColumnShapeLayout(this, false, false);
    } else {
      layout = new ColumnShapeLayout(infoMap, this, false, false);
    }
    createShapes(new String[] {"stereotypeOfClass", "pathOfClass", "nameOfShape"},
                 new String[] {"TEXT", "TEXT", "FORMATTED"}, layout);
  }

  public boolean isExtentShown() {
    // The outline is hidden only in the "iconic" state; any other state, null included, shows it.
    return !"iconic".equals(getNodeState());
  }

  /**
   * Create connections after the shape is created.
   * 
   * @param cache the cache from which to get the model
   * @param me the model element behind this
   * @param includeAssocClassName flag passed on to the superclass
   * 
   * @throws Exception
   */
  protected void loadConnections(IProjectCache cache, DataElement me, boolean includeAssocClassName) throws Exception {
    super.loadConnections(cache, me, includeAssocClassName);
    // communicate connections in use should be visible
    verifyConnectionsUsage(cache, me, MMCommunicate.TYPE$, MMCommunicate.ACTOR_REFERENCE, MMCommunicate.USECASE_REFERENCE, true);
  }

  //@override
  public String[] getZoomedOutShapes() {
    // When zoomed out, only the name and icon shapes stay.
    return new String[] {"nameOfShape", "iconOfShape"};
  }

  //@override
  public void drawSimpleHighlight(DrawingContext dc) {
    super.drawSimpleHighlight(dc);
  }

}
