/*
 * Diagram node for a subject that extends the actor node but, in its expanded form, is laid out by
 * SystemBoundaryLayout with a path line above the name. While expanded, loadOtherData gathers the
 * elements linked to this subject through scope-of links and passes their references to
 * verifyInternalShapeList. Its fixed-size outline is just a grab bar at each of the extent's four
 * corners.
 */
package oracle.bm.ucmodel.shape;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.bm.common.Util;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.shape.layout.BaseContainerShapeLayout;
import oracle.bm.render.DrawingContext;
import oracle.bm.uml.metamodel.MMScopeOf;

public class UMSubject extends UMActor {

  private static final boolean SHOW_TAB = false;

  public UMSubject(ElementReference ref) {
    super(ref);
  }

  // constructor for persistent information
  //
  public UMSubject(InfoMap infoMap) {
    super(infoMap);
  }

  //@override  
  protected void createExpandedSymbolicShapes() {
    InfoMap infoMap = getLayoutConstraintObject();
    BaseContainerShapeLayout layout;
    if (infoMap == null) {
      layout = new SystemBoundaryLayout(this, false);
    } else {
      // The InfoMap constructor of SystemBoundaryLayout ignores the map and delegates to the
      // two-argument form.
      layout = new SystemBoundaryLayout(infoMap, this, false);
    }
    // Not fixed size, so the boundary can be resized around its contents.
    layout.setFixedSize(false);

    // Both the path and the name are created here because SystemBoundaryLayout.layoutContents uses
    // both.
    createShapes(new String[] {"pathOfClass", "nameOfShape"}, new String[] {"TEXT", "FORMATTED"}, layout);

  }

  //@override
  protected void loadOtherData(IProjectCache cache, DataElement me) throws Exception {
    super.loadOtherData(cache, me);
    if (isExpanded()) {
      // add additional shapes here
      List subjects = cache.getReferencingElements(me, MMScopeOf.SUBJECT_REFERENCE);
      // The set drops references that ElementReference equality treats as the same, so an element
      // scoped twice is passed only once.
      Set set = new HashSet();
      for (Iterator i = subjects.iterator(); i.hasNext();) {
        DataElement de = (DataElement) i.next();
        DataElement toElement = cache.getReferencedElement(de,
                                                           MMScopeOf.ELEMENT_REFERENCE,
                                                           IUnresolvedElementManager.s_NULL_OBJECT);
        if (toElement != null) {
          ElementReference ref = oracle.bm.common.Util.makeER(toElement);
          set.add(ref);                
        }
      }
      verifyInternalShapeList((ElementReference[]) set.toArray(new ElementReference[set.size()]));
    }
  }
  
  //@override
  protected void drawFixedSizeOutline(DrawingContext dc) {
    Rectangle2D.Float bounds = getExtentStorage();
    Point2D.Float worker = new Point2D.Float(bounds.x, bounds.y);
    // The corners are marked in the order top-left, bottom-left, bottom-right, top-right, reusing
    // one point object for all four.
    dc.drawGrabBar(worker, false);
    worker.setLocation(bounds.x, bounds.y + bounds.height);
    dc.drawGrabBar(worker, false);
    worker.setLocation(bounds.x + bounds.width, bounds.y + bounds.height);
    dc.drawGrabBar(worker, false);
    worker.setLocation(bounds.x + bounds.width, bounds.y);
    dc.drawGrabBar(worker, false);
  }

}
