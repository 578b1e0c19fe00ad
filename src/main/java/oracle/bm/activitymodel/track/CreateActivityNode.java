package oracle.bm.activitymodel.track;

import java.awt.event.InputEvent;
import java.awt.geom.Point2D;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.activitymodel.AMDiagramView;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.registry.RegisteredNode;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.track.CreateRegisteredShapeTracker;
import oracle.bm.diagrammer.track.RectangularTracker;
import oracle.bm.diagrammer.track.TrackerStack;

/**
 * Creates an Activity Node with a rubber band tracker.
 * Depending on the contents beneath the mouse click location the valid flag is set/unset. This flag is used to
 * determine whether or not an Activity Node should be created.
 *
 */
public class CreateActivityNode
    extends CreateRegisteredShapeTracker
{
  /**
   * Constructor for the tracker
   * @param stack the TrackerStack that this Tracker is to become a part of
   */
  public CreateActivityNode( TrackerStack stack )
  {
    super(stack);
  }

  /**
   * Constructor for the tracker
   * @param stack the TrackerStack that this Tracker is to become a part of
   * @param element the Shape that the RegisteredGeneric represents
   * @param pi the ProductInfo associated with the RegisteredGeneric
   */
  public CreateActivityNode(TrackerStack stack, RegisteredShape element, String pi)
  {
    super(stack, element, pi);
  }

  /**
   * Processes the mouse down event.
   *
   * If the location of the mouse click is a valid container for an Activity Node then a RectangularTracker
   * is added to the TrackerStack to rubber band the new node, otherwise an error beep is given.
   *
   * @param event the MouseEvent passed on by the TrackerStack
   */
  public void mousePressed( DiagramMouseEvent event ) throws Exception
  {
    // eliminate popuptrigger
    if(    (event.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) == 0) {
        // Returns without consuming, so a press without button 1 stays unconsumed.
        return;
    }

    // here we want to allow a tracker to be created, but if the location is not valid
    // nothing is done apart from a single beep.
    AMDiagramView view = (AMDiagramView)getStack().getView();

    AMDiagram diagram = (AMDiagram)view.getDoc();
    // With no swimlane panel contents, nothing is pushed, no beep is given and the event is not
    // consumed.
    if (diagram.getSwimlanePanelContents() == null) {
        return;
    }

    boolean isvalid=true;
    HitTest whatWasHit = event.getHitTest(view.getFontReadable());
    // Only this combination of hit codes, with swim lanes shown, repeats the hit test against the
    // swimlane panel. The repeated test may return null.
    if (    whatWasHit.getHowHit() == 2 && whatWasHit.getWhereHit() == -3 && diagram.isShowSwimlanes() )
    {
      //there is a possibility that we are interesting in the swimlane, so re-run the HitTest again
      Point2D.Float location = new Point2D.Float(event.getX(), event.getY());
      whatWasHit = diagram.getSwimlanePanelContents().hitTestDP(view.getTransform(), location, null,
              view.getFontReadable());
      if( whatWasHit != null )
        m_storedShape = whatWasHit.getShape();
      else
        m_storedShape = null;
    }
    else
    {
        if(whatWasHit.getHowHit()==-3)
            m_storedShape=null;
        else
            m_storedShape = whatWasHit.getShape();
    }

    // The press is accepted when nothing was hit or the where-hit code is -3, -1 or -4. Any other
    // code rejects it, so the null check must come first.
    if( (whatWasHit == null) || (whatWasHit.getWhereHit() == -3) ||
                                (whatWasHit.getWhereHit() == -1) ||
                                (whatWasHit.getWhereHit() == -4) )
      isvalid=true;
    else
      isvalid=false;

    // Falls back to the diagram itself when no shape was stored or the stored shape is not a
    // DiagramElementContainer.
    DiagramElementContainer parentShape;
    if(        m_storedShape!=null
            && m_storedShape instanceof DiagramElementContainer )
        parentShape=(DiagramElementContainer)m_storedShape;
    else
        parentShape=(DiagramElementContainer)diagram;

    //ensure we only push a tracker if there is a valid spot to put the ActivityNode.
    RegisteredNode registeredNode = (RegisteredNode)m_shapeFactory;
    // Ensure the creation of this ActivityNode has been requested on a valid location.
    if( isvalid && registeredNode.isThisAValidContext(parentShape) ) {
        // minimum dimension is set to 0 so that its at least what is needed to correctly render itself on the screen
        RectangularTracker tracker = new RectangularTracker(getStack(),false, event.getX(),
                                                               event.getY(), 0, 0,
                                                               RectangularTracker.SHAPE_TRACKER,
                                                               12 );
        getStack().push( tracker);
        // The tracker mode is set only when a tracker was pushed. A rejected press leaves it as it
        // was.
        m_nTrackerMode = 2;
    } else {
        // Beep to indicate error
        event.getView().beepErr("Invalid container");
    }
    // the event has been responded to, so consume it.
    event.consume();
  }
}
