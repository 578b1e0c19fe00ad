/*
 * Tracks a bar drag, and while the bar moves it draws the rectangle between the pointer and a
 * fixed reference point, across the bar's span. The tracker mode is set at construction from the
 * vertical and left flags. It decides which side of the reference point the rectangle lies on and
 * which coordinate the result uses. On release, the tracked coordinate is clamped to the
 * constraint rectangle and passed as an Integer to the tracker stack's pop.
 */
package oracle.bm.diagrammer.track;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;

/**
 * The <CODE>ExpandedSideBarTracker</CODE> is a tracker to move a bar,
 * drawing the area between a reference point and the bar.
 */
public class ExpandedSideBarTracker extends BarMoveTracker
{
  /**
   * Only MODE_LEFTBAR and MODE_RIGHTBAR make (m_nTrackerMode & 2) == 2 true, so only they read x in mouseReleased.
   */
  protected static final int MODE_TOPBAR    = 0;
  protected static final int MODE_BOTTOMBAR = 1;
  protected static final int MODE_LEFTBAR   = 2;
  protected static final int MODE_RIGHTBAR  = 3;
  
  /**
   * Copied at construction, so later changes to the caller's point do not move the reference.
   */
  protected Point2D.Float m_ptRef;

  //////////////////////////////////////
  // Construction                     //
  //////////////////////////////////////
  /**
   * Create a new <CODE>ExpandedSideBarTracker</CODE>.
   *
   */
  public ExpandedSideBarTracker(TrackerStack s,
                                java.awt.Point ptStart,
                                Point2D.Float ptRef,
                                float lMin,
                                float lMax,
                                boolean bVertical,
                                Rectangle2D.Float rectConstrain,
                                boolean bLeft)
  {
    super(s,ptStart,lMax,lMin,bVertical,rectConstrain);           
    m_nTrackerMode=(bVertical)?((bLeft)?MODE_LEFTBAR:MODE_RIGHTBAR):(bLeft)?MODE_TOPBAR:MODE_BOTTOMBAR;
    m_ptRef=new Point2D.Float(ptRef.x,ptRef.y);
  }
  /////////////////
  // Event Handling
  /////////////////
   protected void updatePosition(DiagramView dv,MRTransform xf,
                               float x,float y,DrawingContext dc)
  {
    Point2D.Float ptNewLP=new Point2D.Float(m_ptTrack.x,m_ptTrack.y);
    Rectangle2D.Float rcClip=dc.getClip(new Rectangle2D.Float());
    if(m_rectConstrain!=null)
    {
      dc.DPtoLP(new Rectangle2D.Float(m_rectConstrain.x,m_rectConstrain.y,m_rectConstrain.width,m_rectConstrain.height));
    }
    if(m_nTrackerState!=0) getStack().getView().repaintAllImmediately();
    
    // mouseReleased sets state 2 before calling here with 0,0, so this branch is skipped and those
    // zeros never overwrite m_ptTrack or get drawn.
    if ( m_nTrackerState != 2 )
    {
      m_ptTrack.x = x;
      m_ptTrack.y = y;
    
      MRGeomUtils.copy(m_ptTrack,ptNewLP);
      if(m_nTrackerMode==MODE_TOPBAR)
      {
        // Example: a bar span of 10 to 50, reference y 100 and pointer y 60 give the rectangle
        // (10, 60, 40, 40), running down to the reference.
        updateRectInDP(dv,dc,xf,new Rectangle2D.Float(m_nBarMin,ptNewLP.y,(m_nBarMax-m_nBarMin),(m_ptRef.y-ptNewLP.y)));
      }
      else if(m_nTrackerMode==MODE_BOTTOMBAR)
      {
        updateRectInDP(dv,dc,xf,new Rectangle2D.Float(m_nBarMin,(m_ptRef.y),(m_nBarMax-m_nBarMin),(ptNewLP.y-m_ptRef.y)));
      }
      else if(m_nTrackerMode==MODE_RIGHTBAR)
      {
        updateRectInDP(dv,dc,xf,new Rectangle2D.Float(m_ptRef.x,m_ptRef.y,(ptNewLP.x-m_ptRef.x),(m_nBarMax-m_nBarMin)));
      }
      else
      {
        updateRectInDP(dv,dc,xf,new Rectangle2D.Float(ptNewLP.x,m_nBarMin,(m_ptRef.x-ptNewLP.x),(m_nBarMax-m_nBarMin)));
      }
      
    }
    // Puts back the clip that was saved before drawing.
    dc.setClip(rcClip);
                
  }
  
  private void updateRectInDP(DiagramView dv,DrawingContext dc, MRTransform xf,Rectangle2D.Float rc)
  {
    xf.DPtoLP(rc);
    dc.draw(rc);
  }

  public void mouseReleased(DiagramMouseEvent de) throws Exception
  {
    DiagramView dv = (DiagramView)de.getView();
    DrawingContext dc=dv.getDC();


    m_nTrackerState = 2;
    updatePosition(de.getView(),de.getMouseTransform(false),0,0,dc);
    // Left and right bars report x, and top and bottom bars report y.
    float fCurrent = ((m_nTrackerMode&2)==2)? m_ptTrack.x: m_ptTrack.y;

    if ( m_rectConstrain != null )
    {
      float fMin = ((m_nTrackerMode&2)==2)? m_rectConstrain.x: m_rectConstrain.y;
      float fMax = ((m_nTrackerMode&2)==2)? m_rectConstrain.x + m_rectConstrain.width : m_rectConstrain.y + m_rectConstrain.height;

      // Example: a constraint with x 0 and width 200, and a left or right bar released at x 250,
      // clamps the result to 200.
      fCurrent = (fCurrent < fMin) ? fMin : fCurrent;
      fCurrent = (fCurrent > fMax) ? fMax : fCurrent;
    }

    m_nTrackerMode = MODE_TOPBAR;

    // The int cast truncates toward zero, so 123.7 is returned as 123.
    getStack().pop(new Integer((int)fCurrent));

  }

}
