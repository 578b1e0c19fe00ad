package oracle.bm.diagrammer.track;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.SwingUtilities;

import oracle.bm.diagrammer.ActionLog;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.cursor.CursorConstants;

/**
 * The <CODE>EdgeTracker</CODE> is a tracker to move the
 * connection points on a <CODE>DiagramEdge</CODE>.
 */
public class EdgeTracker extends BaseLineTracker implements CursorConstants
{

  //////////////////////////////
  // Member data              //
  //////////////////////////////

  private static final int s_CAN_CREATE = 1;
  /**
   * The two cursor codes returned by getCurrentCursor.
   */
  private static final int s_CANT_CREATE = -1;

  private RegisteredEdge m_rEdge;
  private DiagramEdge m_edge; // the edge being re-connected
  boolean m_isSrc;            // src or dst of DiagramEdge
  private Polyline m_originalPath; // Path before we started

  //////////////////////////////////////
  // Construction                     //
  //////////////////////////////////////
  /**
   * Create a new <CODE>EdgeTracker</CODE>.
   */
  public EdgeTracker (TrackerStack s, RegisteredEdge re, DiagramEdge edge, boolean isSrc)
  {
    // The tracked point is 0 for the source end and the last index for the destination; a 4-point
    // path tracked at its destination uses index 3.
    super(s,edge.getPathRef(),isSrc ? 0 : edge.getPathRef().getPointCount()-1);
    m_edge = edge;
    m_rEdge = re;
    m_isSrc = isSrc;
    m_ptTrackLast=null;
    // Mode 3 moves an end point and mode 4 a middle point; mouseReleased ignores any other mode.
    m_nTrackerMode = 3;
    // Make a backup copy of our current path so we can abort.
    m_originalPath = (Polyline)edge.getPathRef().clone();
  }


  /////////////////
  // Event Handling
  /////////////////

  public void mousePressed(DiagramMouseEvent de) throws Exception
  {
    // A press is handled exactly like a release, so either one completes the move.
    mouseReleased(de);
  }

  public void mouseReleased(DiagramMouseEvent de) throws Exception
  {
    switch (m_nTrackerMode)
    {
      case 3:
      {
        mouseReleasedEnd(de);
        break;
      }
      case 4:
      {
        mouseReleasedMid(de);
        break;
      }
    }
  }

  private EdgeTargetElement getAparentHolder(HitTest localhd)
  {
    // if you just hit edge tracking info, return nothing
    if ( localhd.getHowHit() == -3 )
      return null;

    DiagramElement hdElement = localhd.getElement();
    // get the real parent, not the fantasy parent target
    if ( hdElement.isDataSlot())
      while(hdElement != null && !(hdElement.isEdgeTargetElement()))
        hdElement = hdElement.getParentDiagramElement();
    
    // A non-slot element is used only if it is itself an edge target.
    if ( hdElement != null && hdElement.isEdgeTargetElement() )
      return (EdgeTargetElement)hdElement;
    
    return null;
    
  }

  public void mouseReleasedEnd(DiagramMouseEvent de) throws Exception
  {

    HitTest hd = de.getHitTest(m_rEdge,de.getView().getFontReadable());
    final DiagramView view = de.getView();

    Point2D.Float pt = de.getPointLP(new Point2D.Float(),false);

    // The snap modifier forces us into line mode just like in
    // a normal movement
    if ((de.getModifiersEx() & ModularTracker.SNAP_TO_LINE_MODIFIER) != 0
        || shouldConstrainMovement(pt,10))
    {
      pt = constrainMovement(pt);
    }


    // Find the element under the pointer that this end of the edge
    // could be reconnected to; the registered edge validates the
    // reparenting.
    final EdgeTargetElement holder = getAparentHolder(hd);

    // With nothing to attach to, the original path is restored and the tracker popped.
    if ( holder == null )
    {
      abort();
      return;
    }



    // The candidate holder takes the place of the moving end, while the other end stays as it is.
    boolean valid = m_rEdge.isValidReparent(m_edge,m_isSrc,
                                            new RegisteredEdge.EdgeContext(
                                              (DiagramElementContainer)m_edge.getParentDiagramElement(),
                                              null,
                                              m_isSrc ? holder : m_edge.getSrcNode(),
                                              m_isSrc ? m_edge.getDstNode() : holder));

    final boolean reHit = holder == null ? true : false;

    // True when the holder is the node this end already connects to, or the edge itself.
    boolean isMe = holder == (m_isSrc ? (EdgeTargetElement) m_edge.getSrcNode() :
                                        (EdgeTargetElement) m_edge.getDstNode()) ? true
        : holder == m_edge ? true : false;

    // If the new target is valid, and is not where we started, accept
    // the test
    if (valid && !reHit && !isMe)
    {
      try
      {
        // Reconnection runs as a diagram-locked action, so the retarget, reparent and layout all
        // happen under the document lock.
        view.getDoc().performDiagramLockedAction(new LockedAction()
        {

          public Object performAction() throws Exception
          {
            m_edge.trashSurrogateEdges();

            if ( m_isSrc )
              m_edge.setOriginalTargetElement(holder.getPrimaryElement(),true);
            else
              m_edge.setOriginalTargetElement(holder.getPrimaryElement(),false);

            // Only the moving side gets the holder and the mouse event; the other side's slots are
            // null.
            RegisteredEdge.EdgeContext ec = new RegisteredEdge.EdgeContext(
              (DiagramElementContainer)holder.getParentDiagramElement(),
              view.getParentFrame(),
              m_isSrc ? holder : null,
              m_isSrc ? de : null,
              m_isSrc ? null : holder,
              m_isSrc ? null : de);
                     m_rEdge.reparentEdge(m_edge,m_isSrc,ec);

            // make sure we lay the edge out as well.
            m_edge.getLayoutManager().defaultLayout();
            DiagramElementContainer mrParent = (DiagramElementContainer) m_edge.getParentDiagramElement();
            // After reparenting the edge may have no parent; it is brought to front only when one
            // exists.
            if ( mrParent != null )
              mrParent.getShapeSet().bringElementToFront((m_edge));

            return new Boolean(true);
          }

        });
      }
      catch (CWException ex)
      {

        CWAlertData dataAlert = new CWAlertData();

        dataAlert.setPackageName("oracle.bm.diagrammer");
        dataAlert.setKey("ReparentEndFailed");

        ex.addAlert(dataAlert);
        // A clone is restored so m_originalPath stays intact; the exception is rethrown with the
        // ReparentEndFailed alert attached.
        m_edge.setPath((Polyline)m_originalPath.clone());
        throw ex;
      }
      finally
      {
        // Runs whether reparenting succeeded or failed: ends are warped on the moved side's node,
        // the tracker ends and a change notice is queued.
        if ( m_isSrc )
          m_edge.getSrcNode().warpEdgeEnds();
        else
          m_edge.getDstNode().warpEdgeEnds();
        end();
        SwingUtilities.invokeLater(new Runnable()
        {

          public void run()
          {
            // Posted later on the event thread, after the locked action and the tracker have
            // finished.
            view.getDoc().notifyDocChange(new ShapeChangeEvent(this,m_edge,12));
          }

        });
      }

    }
    else
    {
      // An invalid target elsewhere, or a rectilinear edge, aborts; dropping back on this end's
      // own node or the edge records the move as an undoable "Edge resize".
      if ((!reHit && !isMe) || m_edge.getEdgeType() == "rectilinear")
      {
        abort();
      }
      else
      {

        ActionLog log = de.getView().getDoc().getActionLog();
        log.startTransaction("Edge resize");

        // Get our individual action step so we can
        // undo ourselves.
        ActionStep s = m_edge.getActionStep(0);

        // Undo state is captured before the point moves and redo state after, inside one
        // transaction.
        s.storeUndoRequirements();

        Rectangle2D.Float r1 = m_edge.getExtent(new Rectangle2D.Float());

        // A rectilinear edge has already aborted before the transaction started.
        if ( (!reHit && !isMe)
             || m_edge.getEdgeType() != "rectilinear" )
        {
          // Move the point to its new location
          m_edge.getPathRef().setPointAt(getPathPoint(),pt);
        }
        else abort();

        // r1 becomes the union of the old and new extents, so the notice covers both areas.
        Rectangle2D.union(r1,m_edge.getExtent(new Rectangle2D.Float()),r1);

        m_edge.getDocument().notifyDocChange(new ShapeChangeEvent(m_edge,
                m_edge,r1,12));

        if ( m_isSrc )
          m_edge.getSrcNode().warpEdgeEnds();
        else
          m_edge.getDstNode().warpEdgeEnds();

        end();

        s.storeRedoRequirements();
        log.addActionStep(s);
        log.endTransaction();
      }
    }


    if (!de.isConsumed())
      de.consume(); // Don't honor popups in this state
      
  }

  public void abort() throws Exception
  {
    // Installs the backup path object itself, not a clone.
    m_edge.setPath(m_originalPath);
    getStack().safePop(this,(Object) null);
    getStack().getView().updateView();
  }

  /**
   * Middle-point mode moves the tracked point on the tracker's path and on the edge's path, then
   * ends.
   */
  public void mouseReleasedMid(DiagramMouseEvent de) throws Exception
  {
    de.getView().getDC();

    // Move the point as normal...
    Point2D.Float pt = de.getPointLP(new Point2D.Float(),false);

    // The snap modifier forces us into line mode just like in
    // a normal movement
    if ((de.getModifiersEx() & ModularTracker.SNAP_TO_LINE_MODIFIER) != 0
        || shouldConstrainMovement(pt,10))
    {
      pt = constrainMovement(pt);
    }

    getPath().setPointAt(getPathPoint(),pt);

    m_edge.getPathRef().setPointAt(getPathPoint(),pt);

    if (!de.isConsumed())
      de.consume(); // Don't honor popups in this state

    end();

  }

  /////////////////////////////
  // Internal Implementation //
  /////////////////////////////

  public int getCurrentCursor(DiagramMouseEvent de)
  {
    HitTest hd = null;

    if ( m_rEdge != null )
    {
      hd = de.getHitTest(m_rEdge,de.getView().getFontReadable());
    }
    else
    {
      hd = de.getHitTest(m_rEdge,de.getView().getFontReadable());
    }

    de.getView();

    // A hit on the edge's own tracking info never allows a drop.
    if ( hd.getHowHit() == -3 )
    {
      return s_CANT_CREATE;
    }

    EdgeTargetElement holder = getAparentHolder(hd);

    if ( holder == null )
      return s_CANT_CREATE;


    boolean valid = m_rEdge.isValidReparent(m_edge,m_isSrc,
                                            new RegisteredEdge.EdgeContext(
                                              (DiagramElementContainer)m_edge.getParentDiagramElement(),
                                              null,
                                              m_isSrc ? holder : m_edge.getSrcNode(),
                                              m_isSrc ? m_edge.getDstNode() : holder));



    // A drop is allowed only when a holder exists and the registered edge accepts the reparent.
    if ( valid )
      return s_CAN_CREATE;
    else
      return s_CANT_CREATE;

  }
}
