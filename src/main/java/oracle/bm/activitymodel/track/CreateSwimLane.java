package oracle.bm.activitymodel.track;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.activitymodel.AMDiagramView;
import oracle.bm.activitymodel.shape.AMPartition;
import oracle.bm.activitymodel.shape.AMSwimlane;
import oracle.bm.baseactivitymodel.extension.IExtension;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Util;
import oracle.bm.common.registry.CRBaseUtil;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.track.CreateRegisteredShapeTracker;
import oracle.bm.diagrammer.track.RedactorTracker;
import oracle.bm.diagrammer.track.TrackerStack;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.uml.metamodel.MMPartition;

/**
 * Allows a swim lane to be created by simply clicking on the view (in default mode).
 * The new swim lane will open immediately so that is can be named.
 *
 */
public class CreateSwimLane extends CreateRegisteredShapeTracker
{
  // marks modifiers that come from a mouse interaction, so the mouse location is used
  private static int MOUSE_INTERACTION_MODIFIER = 32768;
  /**
   * Constructor for a Tracker to create swim lanes
   * @param stack the TrackerStack this Tracker will live in
   */
  public CreateSwimLane( TrackerStack stack )
  {
    super(stack);
  }

  /**
   * Process the DiagramMouseEvent, handling popup triggers and creating a new Swim lane.
   * @param event the DiagramMouseEvent
   * @throws Exception
   */
  public void processEvent( DiagramMouseEvent event ) throws Exception {
    // Popup triggers go to the view and skip the normal processing.
    if ( event.isPopupTrigger()) {
       event.getView().onPopupTrigger(event);
    } else if ( !event.isConsumed() ) {
      super.processEvent(event);
    }
    // Every event that reaches this tracker leaves consumed, including presses that mousePressed
    // ignored.
    if(!event.isConsumed()) {
      event.consume();
    }
  }

  /**
   * This tracker is not an auto scrolling tracker
   * @return false
   */
  public boolean isAutoScrollTracker()
  {
    return false;
  }

  /**
   * Processes a mouse pressed event to create a new partition (Swim Lane) node.
   * @param event the DiagramMouseEvent reporting the mouse pressed
   * @throws Exception
   */
  public void mousePressed( DiagramMouseEvent event )
    throws Exception
  {
    // Presses without button 1 create nothing here, though processEvent still consumes them.
    if( (event.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) == 0) {
        return;
    }

    AMDiagramView view = (AMDiagramView)getStack().getView();
    // Nothing is created while swim lanes are hidden, matching the -1 cursor from
    // getCurrentCursor.
    AMDiagram diagram = (AMDiagram)view.getDoc();
    //create the partition based upon the location of the mouse pressed
    if (diagram.isShowSwimlanes())
        createPartitionNode(event);
  }

  /**
   * Create a new partition node at the location specified by the event.
   * @param event DiagramMouseEvent specifying the location to insert the new partition node.
   * @throws Exception
   */
  private void createPartitionNode( DiagramMouseEvent event )
    throws Exception {
    // A zero-size rectangle only carries the press point. The extra modifier bit tells
    // doCreateNode to use that point.
    doCreateNode(event.getView(), false, false, event.getModifiersEx() | MOUSE_INTERACTION_MODIFIER,
                 new Rectangle2D.Float( event.getX(), event.getY(), 0.0f, 0.0f));
  }

  /**
   * Creates a partition shape in the view, using the bounds and modifiers specified.
   * @param view DiagramView to create the shape in
   * @param canOverLap not used
   * @param openRedactor not used
   * @param modifiers the modifiers of the triggering event
   * @param bounds the location of the new partition
   * @return always null, the new partition is added to the document directly
   * @throws Exception
   */
  protected TopLevelShape doCreateNode( final DiagramView view, boolean canOverLap, boolean openRedactor, final int modifiers, final Rectangle2D.Float bounds )
    throws Exception {
    //don't call super as we create all our own nodes
    final AMDiagramView amView = (AMDiagramView)view;
    final AMDiagram doc = (AMDiagram)amView.getDoc();
    final CmnAppContext applicationContext = (CmnAppContext)doc.getApplicationContext();
    final IModelerProjectContext modelerProjectContext = applicationContext.getModelerProjectContext();
    // Returns before any locked action when there is no swimlane panel, so nothing is created.
    if (doc.getSwimlanePanelContents() == null)
        return null;

    boolean isShiftPressed = (modifiers & InputEvent.SHIFT_DOWN_MASK) != 0;
    final IProjectCache cache = modelerProjectContext.getCache();
    final Point2D.Float pt = new Point2D.Float();

    // use the current position of the mouse pressed, otherwise default the vertical position to a magic value
    if ((modifiers & MOUSE_INTERACTION_MODIFIER) == MOUSE_INTERACTION_MODIFIER) {
      pt.setLocation(bounds.x, bounds.y);
    } else {
        // Without the mouse bit, only x comes from bounds and y is set to Float.MAX_VALUE.
        pt.setLocation(bounds.x, Float.MAX_VALUE);
    }

    try {
        // The resize lock is taken inside the diagram lock. Failures inside it are shown as an
        // alert and the outer action still returns true. Outer failures are only printed, and the
        // method returns null either way.
        doc.performDiagramLockedAction(new LockedAction(){
            public Object performAction() throws Exception
            {
                try {
                    doc.performDiagramResizeLockedAction(new LockedAction() {
                        public Object performAction()
                        throws Exception
                        {
                            AMPartition para;

                            ElementReference primaryER[] = null;

                            //find the partition at the location point
                            HitTest whatWasHit = doc.getSwimlanePanelContents().hitTestDP(amView.getTransform(), pt, null, amView.getFontReadable());
                            AMPartition swimlane = null;
                            if (whatWasHit != null)
                            {
                                // A hit shape must be an AMSwimlane. If it is not a partition, its
                                // parent swim lane must be an AMPartition or the cast fails.
                                AMSwimlane partitionShape = (AMSwimlane)whatWasHit.getShape();
                                if (partitionShape instanceof AMPartition)
                                {
                                    swimlane = (AMPartition)partitionShape;
                                }
                                else
                                {
                                    //if it is not a partition shape it should be associated with a partition node on the diagram
                                    AMSwimlane parentSwimLane = partitionShape.getParentSwimlane();
                                    swimlane = (AMPartition)parentSwimLane;
                                }
                            }
                            else
                            {
                                // Nothing hit means the new lane is placed under the default
                                // partition.
                                swimlane = doc.getDefaultPartition();
                            }
                            DataElement containingElement = null;
                            ElementReference stadiumPrimaryElement = swimlane.getPrimaryElement();

                            MetaElementFetcher metaElFetcher = null;

                            if( !swimlane.isDefaultSwimlane() )
                            {

                                containingElement = (DataElement)stadiumPrimaryElement.getElementReferenced(applicationContext);
                            }

                            // create a new instance data element for the partition
                            MetaElementFetcher.fetchMetaElement(MMPartition.TYPE$);
                            // A null element means creation was cancelled or failed. The action
                            // then returns false before any name, shape or document change.
                            // the partition is made in a transaction, so that it gets its path and is kept
                            cache.openTransaction();
                            DataElement newNodeElement = CRBaseUtil.createAndSetContianer(cache, doc, MMPartition.ME$, true);
                            if(newNodeElement==null)
                            {
                                //the creation was cancelled or failed
                               cache.abortTransaction();
                               return new Boolean(false);
                            }
                            //give the new partition a unique name
                            try {
                            String name = cache.getPersistenceProvider().getNextUniqueNameForElement(modelerProjectContext, newNodeElement);
                            // The name comes from the persistence provider so that it is unique
                            // for the new element.
                            newNodeElement.setProperty(MMPartition.NAME, name);
                            if( !swimlane.isDefaultSwimlane() )
                            {
                                // Only a non-default lane links the new partition to its ID. Under
                                // the default partition the reference is left unset.
                                newNodeElement.setProperty(MMPartition.PARTITION_REFERENCE, swimlane.getID());

                            }
                            } catch (Exception e) {
                                cache.abortTransaction();
                                throw e;
                            }
                            cache.closeTransaction();

                            if(newNodeElement==null)
                            {
                                //the creation was cancelled or failed
                                return new Boolean(false);
                            }
                            //create a held reference to it
                            ElementReference er =
                                Util.makeER(newNodeElement);
                            // now create the shape and associate the new element reference and the primary element
                            para = new AMPartition( er, stadiumPrimaryElement );
                            // Extension-specific initialisation runs before the extent is set and
                            // the shape is added to the document.
                            RegisteredShape rs = doc.getRegisteredShape(er.getType());
                            if(rs instanceof IExtension)
                            {
                                ((IExtension)rs).initElement(para);
                            }
                            // The extent comes from the document's insertion of the lane and must
                            // be set before the shape is added.
                            Rectangle2D.Float shapeExtent = doc.insertSwimlaneNode(stadiumPrimaryElement);
                            para.setExtent(shapeExtent);

                            doc.addSwimlaneShape(para);
                            //notify the view that a shape has been added
                            amView.onShapeAdded(modifiers);
                            DataSlotHolder nameSlot = null;
                            // The view scrolls before inline editing starts, so the name slot is
                            // visible.
                            bringSwimlaneIntoView(amView, para.getExtent(new Rectangle2D.Float()));
                            // bring inline editing active
                            if( (nameSlot = (DataSlotHolder)para.getShape("nameOfShape")) != null) {
                                // Extents are evaluated and the shape drawn first so the name slot
                                // has a size. If the redactor reports invalid, the partition stays
                                // without an editor.
                                para.evaluateExtents();
                                para.draw(amView.getDC(), amView.getViewContext());
                                view.updateView();
                                RedactorTracker redactor = new RedactorTracker(amView.getStack(), amView, nameSlot.getSlot(0), false);
                                // check if this tracker really wants to go alive, it might have been too small
                                if (redactor != null && redactor.isValid()) {
                                    getStack().push(redactor);
                                }
                            }

                            return new Boolean(true);
                        }
                    });
                } catch (Exception e) {
                    oracle.bm.util.alert.Util.returnException(e).showAlert(amView.getParentFrame());
                }
                // return a non null value to indicate everything is ok.
                return new Boolean(true);
            }
        });
    } catch(Exception e) {
        e.printStackTrace();
    }
  //no nodes created at this point instead we add them to the document.
  return null;
  }

  /**
   * Slide the view so that the given shape is visible.
   * @param amView DiagramView to slide
   * @param boundsOfNewShape bounding box of the shape to bring into view
   */
  private void bringSwimlaneIntoView(AMDiagramView amView, Rectangle2D.Float boundsOfNewShape) {
    AMDiagram doc = (AMDiagram)amView.getDoc();
    //get the size of the outside of the scroll bar in DP coordinates
    //  and reduced it by that much to ensure the point it definately in view and not being obscured by a scroll bar
    Rectangle vssb = amView.getMainPanelHorizontalScrollBarRef().getBounds();
    Rectangle vdp = amView.getBounds();
    // The scroll bar's height is removed from both the width and the height, e.g. an 800x600 view
    // with a 16-pixel bar becomes 784x584.
    vdp.width   = vdp.width  - vssb.height;
    vdp.height  = vdp.height - vssb.height;

    //convert the view into LP coordinates. Allows us to test cords from diagramMouse events
    Rectangle2D.Float vlp = new Rectangle2D.Float(vdp.x, vdp.y, vdp.width, vdp.height);
    amView.getTransform().DPtoLP(vlp);

    //test to see if the swimlane is in the view
    if (!vlp.contains(new Point2D.Float(vlp.x + 1.0f, boundsOfNewShape.y)) )
    {
      //slide the view across so we can see the new swimlane.
      float dpHalfXSwimlaneLength = vdp.x+vdp.width/2f;

      //convert the new horizontal position where we want it to be into LP coordinates.
      //we can then slide across in LP coordinates
      Point2D.Float lpHorizontalHalfLength = new Point2D.Float(dpHalfXSwimlaneLength, 0.0f);
      amView.getTransform().DPtoLP(lpHorizontalHalfLength);

      // The target y is the lane's vertical midpoint, e.g. y 200 with height 100 gives 250.
      float dpHalfYSwimlaneLength = boundsOfNewShape.y + boundsOfNewShape.height/2f;

      // The target x is the view's horizontal centre in logical coordinates, shifted by the offset
      // between the page's left edge and the swimlane panel start.
      float logicalXOfSwimlanePanelStart = (float)(doc.getPageTopLeft().x - doc.getSwimlanePanelTopLeft());
      amView.centreOnLogicalPosition(new Point2D.Float(lpHorizontalHalfLength.x - logicalXOfSwimlanePanelStart, dpHalfYSwimlaneLength), false);
    }
  }


  /**
   * Obtain the current cursor type
   * @param event the current DiagramMouseEvent
   * @return 1 if swim lanes are shown, otherwise -1
   */
  public int getCurrentCursor( DiagramMouseEvent event ) {
    AMDiagram doc = (AMDiagram)event.getView().getDoc();
    // The cursor follows the same condition that gates creation in mousePressed.
    if (doc.isShowSwimlanes())
        return 1;
    return -1;

  }

}
