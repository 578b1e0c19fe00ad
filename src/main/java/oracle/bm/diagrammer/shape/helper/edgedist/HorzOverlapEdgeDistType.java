/*
 * Lays out the routes of the edges running between two targets that sit side by side, with
 * vertical ranges that may overlap. distributeEdges measures both targets, then hands successive
 * slices of the edge array to placement routines in a fixed order: straight horizontal runs
 * through the shared vertical band, then L-shaped runs through the top and bottom overhangs, then
 * U-shaped runs above and below both shapes, then centre-to-centre lines for anything left. Each
 * routine returns how many edges it placed, and the caller moves a shared start index past them.
 * The first top and bottom passes leave counters in fields that the later passes read, so the call
 * order matters.
 */
package oracle.bm.diagrammer.shape.helper.edgedist;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;

/**
 * <p>
 * When Two EdgeSourceElementsOverlap Horizontally instances are governed by this class.
 * </p>
 * <p>
 *  This allows for Edges to be properly distributed from these elements in an aesthetically pleasing way.
 * </p>
 */
public class HorzOverlapEdgeDistType extends EdgeDistType 
{

  boolean m_aIsLefter; // is A the lefter element (versus b)

  /**
   * Extents used for all geometry here. For a node whose extent is not shown, they are replaced by
   * the extent of a visible shape that is not a data-slot holder, so routes attach to what is
   * drawn.
   */
  Rectangle2D.Float m_targetAExtent;
  Rectangle2D.Float m_targetBExtent;
  
  /**
   * The two extents above, ordered by horizontal position once m_aIsLefter is known.
   */
  Rectangle2D.Float m_leftRect; // the left rectangle
  Rectangle2D.Float m_rightRect; // the right rectangle
  
  /**
   * Working points that are advanced edge by edge inside each placement loop: the endpoints on the
   * left and right shapes, then the bend points.
   */
  Point2D.Float m_newLefterPoint;
  Point2D.Float m_newRighterPoint;
  Point2D.Float m_newDogLegOnePoint;
  Point2D.Float m_newDogLegTwoPoint;
  /**
   * Path points for the current edge, numbered in path order from the source end. They are rebuilt
   * as fresh objects on each iteration, so that later setLocation calls on the working points
   * never reach an object already handed to a path.
   */
  Point2D.Float m_newPointZero;
  Point2D.Float m_newPointOne;
  Point2D.Float m_newPointTwo;
  Point2D.Float m_newPointThree;
  
  /**
   * Left by the first top pass for the second top pass. They record whether the landing width was
   * the limit, how many landing slots went unused, and how many edges the overhang took.
   */
  boolean m_upperRanOutHorz;
  int m_extraPossOnUpperHorz;
  int m_placedOnUpperOverhang;
  
  /**
   * The lower counterparts of the three fields above, written by the first bottom pass and read by
   * the second.
   */
  boolean m_lowerRanOutVert;
  int m_extraPossOnLowerVert;
  int m_placedOnLowerOverhang;
  
  /**
   * Constructor
   */
  public HorzOverlapEdgeDistType(EdgeTargetElement targetA, EdgeTargetElement targetB )
  {
    super(targetA, targetB);
  }

  /**
   * Routes every edge in the array in place. Each pass consumes a prefix of the remaining edges,
   * and edgeCount falls to zero once all are placed.
   */
  @Override
  public void distributeEdges( DiagramEdge[] edgeArray )
  {    
    int edgeCount = edgeArray.length;
    int nextEdgeIndex = 0;
    
    
    m_targetAExtent = this.m_targetA.getExtent(new Rectangle2D.Float());    
    // The loop keeps overwriting the extent, so the last qualifying shape in iteration order wins.
    // If there is no such shape, the node's own extent stays.
    if ( m_targetA.isDiagramNode() && (!((DiagramNode)this.m_targetA).isExtentShown()) ) 
    {
      for (Iterator shapesIter = ((DiagramNode)m_targetA).getShapes(); shapesIter.hasNext(); ) 
      {
        final DiagramShape shape = (DiagramShape)shapesIter.next();
        if ( shape.isVisible() && ! ( shape.isDataSlotHolder() )) 
        {
          m_targetAExtent = shape.getExtent(new Rectangle2D.Float());
       }
      }
    }

    m_targetBExtent = this.m_targetB.getExtent(new Rectangle2D.Float());
    if ( m_targetB.isDiagramNode() && (!((DiagramNode)this.m_targetB).isExtentShown()) ) 
    {
      for (Iterator shapesIter = ((DiagramNode)m_targetB).getShapes(); shapesIter.hasNext(); ) 
      {
        final DiagramShape shape = (DiagramShape)shapesIter.next();
        if ( shape.isVisible() && ! ( shape.isDataSlotHolder() )) 
        {
          m_targetBExtent = shape.getExtent(new Rectangle2D.Float());
        }
      }
    }

    // Is A lefter?
    m_aIsLefter = (m_targetAExtent.x + m_targetAExtent.width) < m_targetBExtent.x;
    
    // A counts as lefter only when its right edge lies strictly left of B's x. Touching or
    // horizontally overlapping extents fall to the else side, which makes B the left rectangle.
    m_leftRect = m_aIsLefter ? m_targetAExtent : m_targetBExtent;
    m_rightRect = m_aIsLefter ? m_targetBExtent : m_targetAExtent;
    
    int extraEdges;
    // Try to shoot them straight across
    extraEdges = place_onStraight(edgeArray, edgeCount, nextEdgeIndex);
    // Subtracting what was placed and advancing the index makes each later routine start on the
    // untouched tail of the array.
    edgeCount -= extraEdges;
    nextEdgeIndex += extraEdges;
    
    // Try to overhang the top
    if ( edgeCount > 0 )
    {
      // The first passes must run before the matching second passes, which read m_upperRanOutHorz,
      // m_extraPossOnUpperHorz and m_placedOnUpperOverhang (and their lower counterparts) set
      // here.
      extraEdges = place_onTop(edgeArray, edgeCount, nextEdgeIndex, true);
      edgeCount -= extraEdges;
      nextEdgeIndex += extraEdges;
    }

    // Bottom this time
    if ( edgeCount > 0 )
    {
      extraEdges = place_onBottom(edgeArray, edgeCount, nextEdgeIndex, true);
      edgeCount -= extraEdges;
      nextEdgeIndex += extraEdges;
    }
    
    // Place on top again, a second pass dog-legging above both shapes
    if ( edgeCount > 0 )
    {
      extraEdges = place_onTop(edgeArray, edgeCount, nextEdgeIndex, false);
      edgeCount -= extraEdges;
      nextEdgeIndex += extraEdges;
    }

    // Bottom this time
    if ( edgeCount > 0 )
    {
      extraEdges = place_onBottom(edgeArray, edgeCount, nextEdgeIndex, false);
      edgeCount -= extraEdges;
      nextEdgeIndex += extraEdges;
    }
    
    // Others?? just treat like normal
    if ( edgeCount > 0 )
    {
      // Edges that none of the routed passes could fit get a plain line between node centres.
      place_others(edgeArray, edgeCount, nextEdgeIndex);
    }
  }
  
  /**
   * Places edges as two-point horizontal lines across the band where both shapes' vertical ranges
   * overlap, from the left shape's right edge to the right shape's left edge. Slots are 8 apart
   * after a 10 unit margin, and the band is divided evenly among the edges placed. Example: tops
   * at 0 and 50 and bottoms at 200 and 150 give 150-50-10 = 90, so 11 slots. With 3 edges the step
   * is 30, and the lines sit at y 70, 100 and 130.
   */
  private int place_onStraight( DiagramEdge[] edgeArray, int edgeCount, int nextEdgeIndex )
  {    
    final float topHorzLine = Math.max(m_targetAExtent.y, m_targetBExtent.y); 
    final float topShapesTop = Math.min(m_targetAExtent.y, m_targetBExtent.y);    
    final float topShapesBottom = Math.min(m_targetAExtent.y + m_targetAExtent.height, m_targetBExtent.y + m_targetBExtent.height);    
    final float bottomShapesBottom = Math.max(m_targetAExtent.y + m_targetAExtent.height, m_targetBExtent.y + m_targetBExtent.height);
    
    final float usableHeight = ( topShapesBottom - topHorzLine ) - 10;
    
    int newEdgeCount= Math.min(edgeCount, (int)Math.floor( usableHeight / 8 ));
    // When there is no vertical overlap, or the overlap is under 10 units, the slot count is
    // negative and is clamped to zero edges.
    newEdgeCount = ( newEdgeCount < 0 ) ? 0 : newEdgeCount;
    
    final float yDiffPerEdge = usableHeight / newEdgeCount;
    
          
    // Starting half a step below the 5 unit margin centres each line in its equal share of the
    // band.
    m_newLefterPoint = new Point2D.Float(m_leftRect.x + m_leftRect.width, topHorzLine + 5f + (yDiffPerEdge/2f));
    m_newRighterPoint = new Point2D.Float(m_rightRect.x, topHorzLine + 5f + (yDiffPerEdge/2f));   

    
    // The start index is 0 on the single call from distributeEdges, so bounding the loop by
    // newEdgeCount covers exactly the edges counted.
    for ( int i = nextEdgeIndex; i < newEdgeCount; i++ ) // for each on a new path
    {
      // Point zero goes on the source's side: A's side when the source is A, B's side otherwise.
      // The lefter/righter test then maps that side to the left or right facing edge.
      if ( this.m_targetA.equals(edgeArray[i].getSrcNode()) ) // it's A getting
      { // A is head
        if ( m_aIsLefter ) // if A is lefter
        {
          m_newPointZero = new Point2D.Float(m_newLefterPoint.x, m_newLefterPoint.y);
          m_newPointOne = new Point2D.Float(m_newRighterPoint.x, m_newRighterPoint.y);
        }
        else // its the righter
        {
          m_newPointOne = new Point2D.Float(m_newLefterPoint.x, m_newLefterPoint.y);
          m_newPointZero = new Point2D.Float(m_newRighterPoint.x, m_newRighterPoint.y);
        }
      }
      else
      { // B is head
        if ( m_aIsLefter ) // if A is lefter, B is righter
        {
          m_newPointOne = new Point2D.Float(m_newLefterPoint.x, m_newLefterPoint.y);
          m_newPointZero = new Point2D.Float(m_newRighterPoint.x, m_newRighterPoint.y);          
        }
        else // its the righter
        {
          m_newPointZero = new Point2D.Float(m_newLefterPoint.x, m_newLefterPoint.y);
          m_newPointOne = new Point2D.Float(m_newRighterPoint.x, m_newRighterPoint.y);
        }        
      }
     
      // place on the path, place names
      edgeArray[i].getPathRef().removeIntermediatePoints();
      edgeArray[i].getPathRef().setPointAt(0, m_newPointZero);
      edgeArray[i].getPathRef().setPointAt(1, m_newPointOne);
      // Names are placed by 1-based position within this batch.
      edgeArray[i].placeNamesProportional(i+1, newEdgeCount, false);

      
      // Moves both endpoints down one step for the next edge, while x stays on the facing edges.
      m_newLefterPoint.setLocation(m_newLefterPoint.getX(), m_newLefterPoint.getY() + yDiffPerEdge);
      m_newRighterPoint.setLocation(m_newRighterPoint.getX(), m_newRighterPoint.getY() + yDiffPerEdge);
    }
    
    return newEdgeCount;
  }

  /*
   * Routes edges over the top of the two shapes. The first pass uses the overhang
   * of the taller shape, the second pass dog-legs above both shapes.
   * Returns the number of edges placed.
   */
  private int place_onTop(DiagramEdge[] edgeArray, int edgeCount, int nextEdgeIndex, boolean first_pass) {
    // topHorzLine is the top of the lower-topped shape and topShapesTop the top of the higher one.
    // The gap between them is the overhang that the first pass routes through.
    final float topHorzLine = Math.max(m_targetAExtent.y, m_targetBExtent.y);
    final float topShapesTop = Math.min(m_targetAExtent.y, m_targetBExtent.y);
    final float topShapesBottom = Math.min(m_targetAExtent.y + m_targetAExtent.height, m_targetBExtent.y + m_targetBExtent.height);
    final float bottomShapesBottom = Math.max(m_targetAExtent.y + m_targetAExtent.height, m_targetBExtent.y + m_targetBExtent.height);

    // True when the left rectangle's top is the highest one, with ties counting. It decides which
    // shape owns the overhang and which one the edges land on.
    final boolean ashigher = (topShapesTop == (m_aIsLefter ? m_targetAExtent.y : m_targetBExtent.y));

    int newEdgeCount = 0;
    float yDiffPerEdge = 0, xWannabe1 = 0, yWannabe1 = 0, xWannabe2 = 0, yWannabe2 = 0;
    float xDogLeg1 = 0, yDogLeg1 = 0, xDogLeg2 = 0, yDogLeg2 = 0;

    if (first_pass) {
      // First pass: L-shaped routes leave the side of the taller shape, cross its overhang, then
      // drop onto the top edge of the shorter shape. Slots are 8 apart vertically and 6 apart
      // along the landing top, each after a 10 unit margin, and the smaller count wins. Example:
      // left 0,0,100,200 and right 200,50,100,100 give 50-0-10 = 40, so 5 slots, and 100-10 = 90,
      // so 15 slots. That means 5 fit, and 10 landing slots remain for the second pass.
      final float usableHeight = (topHorzLine - topShapesTop) - 10;
      final float usableHeightTemp = (usableHeight < 0) ? 0f : usableHeight;
      final float usableLeftWidth = ashigher ? ( m_rightRect.width - 10) : ( m_leftRect.width - 10);

      newEdgeCount = Math.min((int) Math.floor(usableHeightTemp / 8), (int) Math.floor(usableLeftWidth / 6));
      // Recorded before clamping to edgeCount. True means the landing width, not the height, was
      // the limit, and the second top pass then places nothing.
      m_upperRanOutHorz = ( newEdgeCount == (int) Math.floor(usableLeftWidth / 6) );

      if ( !m_upperRanOutHorz )
        m_extraPossOnUpperHorz = (int)Math.floor(usableLeftWidth / 6) - newEdgeCount;

      // The count is then capped by the edges left, and floored at zero when a negative margin
      // makes it negative.
      newEdgeCount = Math.min(edgeCount, newEdgeCount);
      newEdgeCount = (newEdgeCount < 0) ? 0 : newEdgeCount;

      m_placedOnUpperOverhang = newEdgeCount; // remember for later
      // With 3 edges in the example, the step is 40/3. The first edge leaves the left shape at y
      // 50-5-6.67 = 38.33 and lands at x 205 on the right shape's top.
      yDiffPerEdge = usableHeightTemp / newEdgeCount;

      yWannabe1 = ashigher ? (topHorzLine - 5f - (yDiffPerEdge / 2f)) : m_leftRect.y;
      xWannabe1 = ashigher ? m_leftRect.x + m_leftRect.width : m_leftRect.x + m_leftRect.width - 5f;
      yWannabe2 = ashigher ? m_rightRect.y : topHorzLine - 5f - (yDiffPerEdge / 2f);
      xWannabe2 = ashigher ? m_rightRect.x + 5f : m_rightRect.x;

      // The single bend sits at the landing x and the overhang y, giving an L from the side edge
      // to the top edge.
      xDogLeg1 = ashigher ? xWannabe2 : xWannabe1;
      yDogLeg1 = ashigher ? yWannabe1 : yWannabe2;

      m_newDogLegOnePoint = new Point2D.Float(xDogLeg1, yDogLeg1);

    } else {
      // Second pass: U-shaped routes rise from both tops to a common level 30 above the top picked
      // by ashigher, then cross over. They are capped by the landing slots left by the first pass
      // and by the other shape's width at 6 per edge.
      if ( m_upperRanOutHorz ) // IOW don't do nuttin
        return 0;

      final float usableLeftWidth = ashigher ? ( m_leftRect.width - 10) : ( m_rightRect.width - 10);
      newEdgeCount = Math.min(edgeCount, Math.min(m_extraPossOnUpperHorz, (int)Math.floor(usableLeftWidth / 6)));
      newEdgeCount = (newEdgeCount < 0) ? 0 : newEdgeCount;


      yWannabe1 = m_leftRect.y;
      // On the shape the first pass landed on, the start x is pushed out by (placed+1)*6 so these
      // lines clear the earlier landings. For example, 3 placed edges move the right foot from x+5
      // to x+29.
      xWannabe1 = ashigher ? m_leftRect.x + m_leftRect.width - 5f : m_leftRect.x + m_leftRect.width - 5f - ((m_placedOnUpperOverhang + 1) * 6f);
      yWannabe2 = m_rightRect.y;
      xWannabe2 = ashigher ? m_rightRect.x + 5f + ((m_placedOnUpperOverhang + 1) * 6) : m_rightRect.x + 5f;

      xDogLeg1 = xWannabe1;
      yDogLeg1 = ashigher ? yWannabe1 - 30f : yWannabe2 - 30f;
      xDogLeg2 = xWannabe2;
      yDogLeg2 = yDogLeg1;

      m_newDogLegOnePoint = new Point2D.Float(xDogLeg1, yDogLeg1);
      m_newDogLegTwoPoint = new Point2D.Float(xDogLeg2, yDogLeg2);
    }



    // The working points start at the first slot and are moved with setLocation after each edge.
    m_newLefterPoint = new Point2D.Float(xWannabe1, yWannabe1);
    m_newRighterPoint = new Point2D.Float(xWannabe2, yWannabe2);


    final int loopLimit = newEdgeCount;



    for ( int i = nextEdgeIndex; i < nextEdgeIndex + loopLimit; i++ ) // for each on a new path
    {
      // As in the straight pass, point zero is on the source's side. When the source is on the
      // right, the two bends swap so the path still meets the right-hand bend first.
      if ( this.m_targetA.equals(edgeArray[i].getSrcNode()) ) // it's A getting
      { // A is head
        if ( m_aIsLefter ) // if A is lefter
        {
          m_newPointZero = new Point2D.Float(m_newLefterPoint.x, m_newLefterPoint.y);
          m_newPointThree = new Point2D.Float(m_newRighterPoint.x, m_newRighterPoint.y);
          if (first_pass)
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          else {
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
            m_newPointTwo = new Point2D.Float(m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
          }

        }
        else // its the righter
        {
          m_newPointThree = new Point2D.Float(m_newLefterPoint.x, m_newLefterPoint.y);
          m_newPointZero = new Point2D.Float(m_newRighterPoint.x, m_newRighterPoint.y);

          if (first_pass)
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          else {
            m_newPointTwo = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
            m_newPointOne = new Point2D.Float(m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
          }
        }
      }
      else
      { // B is head
        if ( m_aIsLefter ) // if A is lefter, B is righter
        {
          m_newPointThree = new Point2D.Float(m_newLefterPoint.x, m_newLefterPoint.y);
          m_newPointZero = new Point2D.Float(m_newRighterPoint.x, m_newRighterPoint.y);
          if (first_pass)
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          else {
            m_newPointTwo = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
            m_newPointOne = new Point2D.Float(m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
          }

        }
        else // its the righter
        {
          m_newPointZero = new Point2D.Float(m_newLefterPoint.x, m_newLefterPoint.y);
          m_newPointThree = new Point2D.Float(m_newRighterPoint.x, m_newRighterPoint.y);
          if (first_pass)
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          else {
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
            m_newPointTwo = new Point2D.Float(m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
          }
        }
      }

      // place on the path, place names
      edgeArray[i].getPathRef().removeIntermediatePoints();
      // Both endpoints are set first, then the bends are inserted at index 1. In the second pass,
      // point two goes in before point one, so the final order is zero, one, two, three.
      edgeArray[i].getPathRef().setPointAt(0, m_newPointZero);
      edgeArray[i].getPathRef().setPointAt(1, m_newPointThree);
      if (first_pass)
        edgeArray[i].getPathRef().insertPointAt(1, m_newPointOne);
      else {
        edgeArray[i].getPathRef().insertPointAt(1, m_newPointTwo);
        edgeArray[i].getPathRef().insertPointAt(1, m_newPointOne);

        // Only the second pass invalidates the layout and repositions names, numbering the edges
        // from 1 within this batch.
        edgeArray[i].invalidateLayout();

        edgeArray[i].placeNamesProportional(i - nextEdgeIndex + 1, loopLimit, false);
      }
      // recalc wannabe x,ys
      if (first_pass) {
        // For the next first-pass edge, the overhang y moves up one step while the landing x moves
        // 6 outward, so successive Ls nest instead of crossing.
        yWannabe1 = ashigher ? yWannabe1 - yDiffPerEdge : m_leftRect.y;
        xWannabe1 = ashigher ? m_leftRect.x + m_leftRect.width : xWannabe1 - 6f;
        yWannabe2 = ashigher ? m_rightRect.y : yWannabe2 - yDiffPerEdge;
        xWannabe2 = ashigher ? xWannabe2 + 6 : m_rightRect.x;

        yDogLeg1 = ashigher ? yWannabe1 : yWannabe2;
        xDogLeg1 = ashigher ? xWannabe2 : xWannabe1;
      } else {
        // keep space between the lines (6px), dog-legs rising by a fixed amount of 8px
        xWannabe1 = xWannabe1 - 6;
        xWannabe2 = xWannabe2 + 6;

        xDogLeg1 = xWannabe1;
        xDogLeg2 = xWannabe2;
        // Each next U is 6 wider at both feet and 8 higher, so it encloses the one before.
        yDogLeg1 -= 8f;
        yDogLeg2 = yDogLeg1;
      }

      m_newLefterPoint.setLocation(xWannabe1, yWannabe1);
      m_newRighterPoint.setLocation(xWannabe2, yWannabe2);
      m_newDogLegOnePoint.setLocation(xDogLeg1, yDogLeg1);
      // The second bend point is null until a second pass has created it, and the first passes
      // never set it.
      if (m_newDogLegTwoPoint != null)
        m_newDogLegTwoPoint.setLocation(xDogLeg2, yDogLeg2);

    }

    return newEdgeCount;
  }

  /*
   * Routes edges under the bottom of the two shapes. The first pass uses the overhang
   * of the taller shape, the second pass dog-legs below both shapes.
   * Returns the number of edges placed.
   */
  private int place_onBottom(DiagramEdge[] edgeArray, int edgeCount, int nextEdgeIndex, boolean first_pass) {
    // Mirror of place_onTop below the shapes. The overhang is the band between the higher bottom
    // and the lower bottom, and y grows downward from it.
    final float topHorzLine = Math.max(m_targetAExtent.y, m_targetBExtent.y);
    final float topShapesTop = Math.min(m_targetAExtent.y, m_targetBExtent.y);
    final float topShapesBottom = Math.min(m_targetAExtent.y + m_targetAExtent.height, m_targetBExtent.y + m_targetBExtent.height);
    final float bottomShapesBottom = Math.max(m_targetAExtent.y + m_targetAExtent.height, m_targetBExtent.y + m_targetBExtent.height);

    // True when the left rectangle's bottom is the lowest one, with ties counting.
    final boolean ashigher = (bottomShapesBottom == (m_aIsLefter ? m_targetAExtent.y + m_targetAExtent.height : m_targetBExtent.y + m_targetBExtent.height));

    int newEdgeCount = 0;
    float yDiffPerEdge = 0, xWannabe1 = 0, yWannabe1 = 0, xWannabe2 = 0, yWannabe2 = 0;
    float xDogLeg1 = 0, yDogLeg1 = 0, xDogLeg2 = 0, yDogLeg2 = 0;

    if (first_pass) {
      // First pass: L-shaped routes leave the side of the deeper shape, cross its lower overhang,
      // then rise onto the bottom edge of the shorter shape. The slot sizes and 10 unit margins
      // are the same as on top.
      final float usableHeight = (bottomShapesBottom - topShapesBottom) - 10;
      final float usableHeightTemp = (usableHeight < 0) ? 0f : usableHeight;
      final float usableLeftWidth = ashigher ? ( m_rightRect.width - 10) : ( m_leftRect.width - 10);

      newEdgeCount = Math.min((int) Math.floor(usableHeightTemp / 8), (int) Math.floor(usableLeftWidth / 6));
      // As on top, true means the landing width was the limit, and the second bottom pass returns
      // 0.
      m_lowerRanOutVert = ( newEdgeCount == (int) Math.floor(usableLeftWidth / 6) );

      if ( !m_lowerRanOutVert )
        m_extraPossOnLowerVert = (int)Math.floor(usableLeftWidth / 6) - newEdgeCount;

      newEdgeCount = Math.min(edgeCount, newEdgeCount);
      newEdgeCount = (newEdgeCount < 0) ? 0 : newEdgeCount;

      m_placedOnLowerOverhang = newEdgeCount; // remember for later
      yDiffPerEdge = usableHeightTemp / newEdgeCount;

      // The first edge starts half a step plus the 5 unit margin below the shorter shape's bottom,
      // and each next edge sits one step lower.
      yWannabe1 = ashigher ? topShapesBottom + 5f + (yDiffPerEdge / 2f) : m_leftRect.y + m_leftRect.height;
      xWannabe1 = ashigher ? m_leftRect.x + m_leftRect.width : m_leftRect.x + m_leftRect.width - 5f;
      yWannabe2 = ashigher ? m_rightRect.y + m_rightRect.height : topShapesBottom + 5f + (yDiffPerEdge / 2f);
      xWannabe2 = ashigher ? m_rightRect.x + 5f : m_rightRect.x;

      xDogLeg1 = ashigher ? xWannabe2 : xWannabe1;
      yDogLeg1 = ashigher ? yWannabe1 : yWannabe2;

      m_newDogLegOnePoint = new Point2D.Float(xDogLeg1, yDogLeg1);

    } else {
      // Second pass: U-shaped routes descend from both bottoms to a level 30 below the bottom
      // picked by ashigher. Each next one is 6 wider at the feet and 8 lower.
      if ( m_lowerRanOutVert ) // IOW don't do nuttin
        return 0;

      final float usableLeftWidth = ashigher ? ( m_leftRect.width - 10) : ( m_rightRect.width - 10);
      newEdgeCount = Math.min(edgeCount, Math.min(m_extraPossOnLowerVert, (int)Math.floor(usableLeftWidth / 6)));
      newEdgeCount = (newEdgeCount < 0) ? 0 : newEdgeCount;


      yWannabe1 = m_leftRect.y + m_leftRect.height;
      // The same (placed+1)*6 outward shift as on top keeps these feet clear of the first-pass
      // landings.
      xWannabe1 = ashigher ? m_leftRect.x + m_leftRect.width - 5f : m_leftRect.x + m_leftRect.width - 5f - ((m_placedOnLowerOverhang + 1) * 6f);
      yWannabe2 = m_rightRect.y + m_rightRect.height;
      xWannabe2 = ashigher ? m_rightRect.x + 5f + ((m_placedOnLowerOverhang + 1) * 6) : m_rightRect.x + 5f;

      xDogLeg1 = xWannabe1;
      yDogLeg1 = ashigher ? yWannabe1 + 30f : yWannabe2 + 30f;
      xDogLeg2 = xWannabe2;
      yDogLeg2 = yDogLeg1;

      m_newDogLegOnePoint = new Point2D.Float(xDogLeg1, yDogLeg1);
      m_newDogLegTwoPoint = new Point2D.Float(xDogLeg2, yDogLeg2);
    }



    m_newLefterPoint = new Point2D.Float(xWannabe1, yWannabe1);
    m_newRighterPoint = new Point2D.Float(xWannabe2, yWannabe2);


    final int loopLimit = newEdgeCount;



    for ( int i = nextEdgeIndex; i < nextEdgeIndex + loopLimit; i++ ) // for each on a new path
    {
      if ( this.m_targetA.equals(edgeArray[i].getSrcNode()) ) // it's A getting
      { // A is head
        if ( m_aIsLefter ) // if A is lefter
        {
          m_newPointZero = new Point2D.Float(m_newLefterPoint.x, m_newLefterPoint.y);
          m_newPointThree = new Point2D.Float(m_newRighterPoint.x, m_newRighterPoint.y);
          if (first_pass)
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          else {
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
            m_newPointTwo = new Point2D.Float(m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
          }

        }
        else // its the righter
        {
          m_newPointThree = new Point2D.Float(m_newLefterPoint.x, m_newLefterPoint.y);
          m_newPointZero = new Point2D.Float(m_newRighterPoint.x, m_newRighterPoint.y);

          if (first_pass)
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          else {
            m_newPointTwo = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
            m_newPointOne = new Point2D.Float(m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
          }
        }
      }
      else
      { // B is head
        if ( m_aIsLefter ) // if A is lefter, B is righter
        {
          m_newPointThree = new Point2D.Float(m_newLefterPoint.x, m_newLefterPoint.y);
          m_newPointZero = new Point2D.Float(m_newRighterPoint.x, m_newRighterPoint.y);
          if (first_pass)
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          else {
            m_newPointTwo = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
            m_newPointOne = new Point2D.Float(m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
          }

        }
        else // its the righter
        {
          m_newPointZero = new Point2D.Float(m_newLefterPoint.x, m_newLefterPoint.y);
          m_newPointThree = new Point2D.Float(m_newRighterPoint.x, m_newRighterPoint.y);
          if (first_pass)
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          else {
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
            m_newPointTwo = new Point2D.Float(m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
          }
        }
      }

      // place on the path, place names
      edgeArray[i].getPathRef().removeIntermediatePoints();
      // The endpoints are set first, then the bends are inserted at index 1 in reverse, giving
      // zero, one, two, three.
      edgeArray[i].getPathRef().setPointAt(0, m_newPointZero );
      edgeArray[i].getPathRef().setPointAt(1, m_newPointThree);
      if (first_pass)
        edgeArray[i].getPathRef().insertPointAt(1, m_newPointOne);
      else {
        edgeArray[i].getPathRef().insertPointAt(1, m_newPointTwo);
        edgeArray[i].getPathRef().insertPointAt(1, m_newPointOne);

        edgeArray[i].invalidateLayout();

        edgeArray[i].placeNamesProportional(i - nextEdgeIndex + 1, loopLimit, false);
      }
      // recalc wannabe x,ys
      if (first_pass) {
        // The overhang y steps down while the landing x steps 6 outward.
        yWannabe1 = ashigher ? yWannabe1 + yDiffPerEdge : m_leftRect.y + m_leftRect.height;
        xWannabe1 = ashigher ? m_leftRect.x + m_leftRect.width : xWannabe1 - 6f;
        yWannabe2 = ashigher ? m_rightRect.y + m_rightRect.height : yWannabe2 + yDiffPerEdge;
        xWannabe2 = ashigher ? xWannabe2 + 6 : m_rightRect.x;

        yDogLeg1 = ashigher ? yWannabe1 : yWannabe2;
        xDogLeg1 = ashigher ? xWannabe2 : xWannabe1;
      } else {
        // keep space between the lines (6px), dog-legs dropping by a fixed amount of 8px
        xWannabe1 = xWannabe1 - 6;
        xWannabe2 = xWannabe2 + 6;

        xDogLeg1 = xWannabe1;
        xDogLeg2 = xWannabe2;
        yDogLeg1 += 8f;
        yDogLeg2 = yDogLeg1;
      }

      m_newLefterPoint.setLocation(xWannabe1, yWannabe1);
      m_newRighterPoint.setLocation(xWannabe2, yWannabe2);
      m_newDogLegOnePoint.setLocation(xDogLeg1, yDogLeg1);
      if (m_newDogLegTwoPoint != null)
        m_newDogLegTwoPoint.setLocation(xDogLeg2, yDogLeg2);

    }

    return newEdgeCount;
  }




  /**
   * Fallback that clears the bends and runs each edge between the centres of its source and
   * destination extents. It uses the nodes' own extents, not the visible-shape extents measured
   * above. Example: a source at 0,0,100,200 gives a start point of 50,100.
   */
  private int place_others( DiagramEdge[] edgeArray, int edgeCount, int nextEdgeIndex )
  {
    for ( int i = nextEdgeIndex; i < nextEdgeIndex + edgeCount; i++)
    {
      // Kill the intermediate points
      edgeArray[i].getPathRef().removeIntermediatePoints();
            // Set start & end points to be rectangle centers
      Rectangle2D.Float srcRect = edgeArray[i].getSrcNode().getExtent(new Rectangle2D.Float());
      Rectangle2D.Float dstRect = edgeArray[i].getDstNode().getExtent(new Rectangle2D.Float());
      edgeArray[i].getPathRef().setStartPoint(new Point2D.Float(srcRect.x + (srcRect.width / 2f), 
                                                   srcRect.y + (srcRect.height / 2f)));
      edgeArray[i].getPathRef().setEndPoint(new Point2D.Float(dstRect.x + (dstRect.width / 2f), 
                                                   dstRect.y + (dstRect.height / 2f)));
    }
    
    return 0;
  }

}
