package oracle.bm.diagrammer.track;

import java.awt.geom.Point2D;
import java.util.List;

import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.util.cursor.CursorConstants;

/**
 * The Diagram LineTracker class implements the handling for the polyline/multisegment line type.
 */

public class LineTracker extends BaseLineTracker implements CursorConstants
{

  //////////////////////////////
  // Member data              //
  //////////////////////////////

  /**
   *  Definiton of class to carry result of track
   */
    public static class LineResult
    {
        public LineResult( List points, Point2D.Float movingPoint )
        {
            this.points = points;
            this.movingPoint = movingPoint;
        }
        
        public List points;
        public Point2D.Float movingPoint;
    }

  //////////////////////////////////////
  // Construction                     //
  //////////////////////////////////////
  /**
   * Create a new <CODE>LineTracker</CODE> for the point indexArg of an
   * existing polyline.  isMiddle selects moving a middle point rather
   * than an end point.
   */
  private LineTracker(TrackerStack s,Polyline line,int indexArg,boolean isMiddle,boolean dummy)
  {
    super(s);
    // Mode 3 tracks an end point and mode 4 a middle point.
    m_nTrackerMode = 3;
        if (isMiddle) m_nTrackerMode = 4;
    setPath(line);
    setPathPoint(indexArg);
  }

  public LineTracker(TrackerStack s,Polyline line,int indexArg,boolean isMiddle)
  {
    this(s, line, indexArg, isMiddle, false);
  }
    
  public LineTracker( TrackerStack s, Polyline line, boolean isMiddle, int indexArg, boolean createNew )
  {
    this(s,line,indexArg,isMiddle);
    setCreate( createNew );
  }

  public LineTracker( TrackerStack s, Polyline line, int indexArg, boolean createNew, Point2D.Float startingPoint )
  {
    this(s,line,indexArg,false);
    setCreate( createNew );
    // When creating, startingPoint is inserted at indexArg, so the tracked index names the new
    // point and the old one shifts to indexArg + 1.
    if ( createNew )
        getPath().insertPointAt( indexArg, startingPoint );
  }

  /////////////////
  // Event Handling
  /////////////////

  public void mousePressed(DiagramMouseEvent de) throws Exception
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

    // Each press pins the tracked point at the pointer and inserts a duplicate after it; tracking
    // index 2 of 3 points gives 4 points, now tracking index 3.
    int index = getPathPoint();
    getPath().setPointAt(index,pt);

    // We move directly into another segment move
    getPath().insertPointAt(++index,pt);
    setPathPoint(index);

  }

  public void processEvent(DiagramTrackerEvent e) throws Exception
  {
    // Refresh the view while this tracker is active
    if ((e.getTracker() == this) && (e.getState() == 2))
    {
      e.getView().updateView();
    }
  }


    public LineResult getResult()
    {
        return new LineResult( getPoints(), getMovingPoint() );
    }

}
