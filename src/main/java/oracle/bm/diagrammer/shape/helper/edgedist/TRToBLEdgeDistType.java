package oracle.bm.diagrammer.shape.helper.edgedist;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.layout.NodeLayoutManager;

/**
 | Distribute (AB)edges or (BA)edges using rectangular distribution around
 | two nodes that have rectangular extents; i.e. this class handles
 | the Top-Right/Bottom-Left case
 |
 | @see EdgeDistType
 */
public class TRToBLEdgeDistType
  extends EdgeDistType
{
  // The actual extents for each diagram node target: A and B.
  Rectangle2D.Float m_targetAExtent, m_targetBExtent;

  // true only when target A is the top-right target, B is bottom-left
  boolean m_aIsTopRight;

  // the effective extents for each target (either A or B is top)
  Rectangle2D.Float m_topRect, m_bottomRect;

  // the new higher point on the top rectangle
  Point2D.Float m_newHigherPoint;

  // the new lower point on the bottom rectangle
  Point2D.Float m_newLowerPoint;

  // the first Dog leg on the top rectangle
  Point2D.Float m_newDogLegOnePoint;

  // the second Dog leg in the middle
  Point2D.Float m_newDogLegTwoPoint;

  // the third Dog leg on the bottom rectangle
  Point2D.Float m_newDogLegThreePoint;

  // Effective start point
  Point2D.Float m_newPointZero;

  // point following the start point (dog leg 1)
  Point2D.Float m_newPointOne;

  // dog leg 2 (middle dog leg)
  Point2D.Float m_newPointTwo;

  // point preceding the end point (dog leg 3)
  Point2D.Float m_newPointThree;

  // Effective end point
  Point2D.Float m_newPointFour;

  //-----------------------------------------------
  //  Constructors
  //-----------------------------------------------

  /**
   | Constructs a TRToBLEdgeDistType object with the two edge-target
   | elements that represent the two top/bottom nodes around which edges
   | should be distributed.
   |
   | @param targetA one of the two edge-target elements around which edges
   |                should be distributed; this may be the source or
   |                destination.
   |
   | @param targetB the other edge-target element around which edges
   |                should be distributed; this may be the source or
   |                destination.
   */
  public TRToBLEdgeDistType(EdgeTargetElement targetA,
                            EdgeTargetElement targetB)
  {
    super(targetA, targetB);
  }

  //-----------------------------------------------
  //  EdgeDistType Methods
  //-----------------------------------------------

  /**
   | Distributes the specified array of edges connected to one of the two
   | node targets which uses rectangular allocation in order to
   | distribute the edges about the two top/bottom nodes.
   |
   | Existing edge paths are replaced; any previous intermediate points
   | are removed.
   |
   | @param edges the array of edges which must be distributed.
   |
   | @see DiagramEdge
   */
  public void distributeEdges(DiagramEdge[] edges)
  {
    m_targetAExtent = m_targetA.getExtent( new Rectangle2D.Float() );
    m_targetBExtent = m_targetB.getExtent( new Rectangle2D.Float() );

    // Strict test: A counts as top-right only when its bottom lies above B's top. Touching or
    // overlapping extents make B the top rectangle; for example, A at y 10 with height 30 and B at
    // y 40 give false.
    m_aIsTopRight = ( m_targetAExtent.y + m_targetAExtent.height ) <
                    m_targetBExtent.y ;

    // Top and bottom are chosen from getExtent before any warp-shape replacement below, so the
    // replacement never changes which target is on top.
    m_topRect    = ( m_aIsTopRight ? m_targetAExtent : m_targetBExtent );
    m_bottomRect = ( m_aIsTopRight ? m_targetBExtent : m_targetAExtent );
    NodeLayoutManager layoutManager;
    // nodes without a shown extent use the bounds of their warp shape instead
    if( m_aIsTopRight )
    {
      if (m_targetA.isDiagramNode())
      {
        if (!((DiagramNode)m_targetA).isExtentShown())
        {
          if (((DiagramNode)m_targetA).getLayoutManager() != null)
          {
            layoutManager = (NodeLayoutManager)((DiagramNode)m_targetA).getLayoutManager();
            // Here directions 3 and 2 take the plain warp shape and all others take the special
            // one. The cast requires getBounds2D to return a Rectangle2D.Float, or a
            // ClassCastException is thrown.
            if (layoutManager.getNoExtentSpecialWarpShapeDirection() != 3 && layoutManager.getNoExtentSpecialWarpShapeDirection() != 2)
              m_topRect = (Rectangle2D.Float)layoutManager.getSpecialWarpShape().getBounds2D();
            else
              m_topRect = (Rectangle2D.Float)layoutManager.getWarpShape().getBounds2D();
            // Keeps A's extent matching the rectangle its edge ends will be placed on.
            m_targetAExtent = m_topRect;
          }
        }
      }
      if (m_targetB.isDiagramNode())
      {
        if (!((DiagramNode)m_targetB).isExtentShown())
        {
          if (((DiagramNode)m_targetB).getLayoutManager() != null)
          {
            layoutManager = (NodeLayoutManager)((DiagramNode)m_targetB).getLayoutManager();
            if (layoutManager.getNoExtentSpecialWarpShapeDirection() != 3 && layoutManager.getNoExtentSpecialWarpShapeDirection() != 2)
              m_bottomRect = (Rectangle2D.Float)layoutManager.getSpecialWarpShape().getBounds2D();
            else
              m_bottomRect = (Rectangle2D.Float)layoutManager.getWarpShape().getBounds2D();
            m_targetBExtent = m_bottomRect;
          }
        }
      }
    }
    else
    {
      // Here B is on top, so A's replacement goes to the bottom rectangle and B's goes to the top
      // one.
      if (m_targetA.isDiagramNode())
      {
        if (!((DiagramNode)m_targetA).isExtentShown())
        {
          if (((DiagramNode)m_targetA).getLayoutManager() != null)
          {
            layoutManager = (NodeLayoutManager)((DiagramNode)m_targetA).getLayoutManager();
            if (layoutManager.getNoExtentSpecialWarpShapeDirection() != 3 && layoutManager.getNoExtentSpecialWarpShapeDirection() != 2)
              m_bottomRect = (Rectangle2D.Float)layoutManager.getSpecialWarpShape().getBounds2D();
            else
              m_bottomRect = (Rectangle2D.Float)layoutManager.getWarpShape().getBounds2D();
            m_targetAExtent = m_bottomRect;
          }
        }
      }
      if (m_targetB.isDiagramNode())
      {
        if (!((DiagramNode)m_targetB).isExtentShown())
        {
          if (((DiagramNode)m_targetB).getLayoutManager() != null)
          {
            layoutManager = (NodeLayoutManager)((DiagramNode)m_targetB).getLayoutManager();
            if (layoutManager.getNoExtentSpecialWarpShapeDirection() != 3 && layoutManager.getNoExtentSpecialWarpShapeDirection() != 2)
              m_topRect = (Rectangle2D.Float)layoutManager.getSpecialWarpShape().getBounds2D();
            else
              m_topRect = (Rectangle2D.Float)layoutManager.getWarpShape().getBounds2D();
            m_targetBExtent = m_topRect;
          }
        }
      }
    }
    placeEdges(edges);
  }

/**
 * Given an input array of edges, this will compute the actual location of
 * the endpoints of the edges, given the rectangles' width and height,
 * and then actually place the edges.
 * @param edges the edges to place
 */
  private void placeEdges( DiagramEdge[] edges)
  {
    int             cnt        = edges.length;
    // Edge ends that fit on the top side of the bottom rectangle, 6 units apart inside 5-unit
    // margins; a width of 40 gives floor(30 / 6) = 5.
    int             maxAtop    = (int) Math.floor( (m_bottomRect.width - 10f) / 6 );
    // Edge ends that fit on the left side of the top rectangle, 8 units apart; a height of 90
    // gives floor(80 / 8) = 10.
    int             maxAright  = (int) Math.floor( (m_topRect.height - 10f) / 8 );
    int             atop       = Math.min( cnt, maxAtop);
    int             aright     = Math.min( cnt, maxAright);
    // The usable length is shared evenly among the ends that fit; width 40 with 3 edges gives 30 /
    // 3 = 10. A zero count keeps the gap at 0 instead of dividing by zero.
    float           xG         = ( atop  == 0 ? 0f : (m_bottomRect.width  - 10f) / atop );
    float           yG         = ( aright == 0 ? 0f : (m_topRect.height -  10f) / aright );
    m_newDogLegOnePoint = m_newDogLegThreePoint = null;

    // Top ends start at the centre of the lowest slot on the left side of the top rectangle and
    // climb by yG.
    m_newHigherPoint = new Point2D.Float( m_topRect.x, m_topRect.y + m_topRect.height - 5 - (yG/2) );
    // Bottom ends start half a slot inside the right margin and step left; with width 40 and xG
    // 10, the first end sits 10 units from the right edge.
    m_newLowerPoint  = new Point2D.Float( m_bottomRect.x + m_bottomRect.width - 5 - (xG/2), m_bottomRect.y );
    // The middle bend is the corner joining the two ends: the lower point's x at the higher
    // point's height.
    m_newDogLegTwoPoint = new Point2D.Float( m_newLowerPoint.x, m_newHigherPoint.y);
    for( int j=0; j < cnt; j++ )
    {
// first, set the endpoints correctly, indexed 0 and 4 at top and bottom
      m_newPointOne   = null;
      m_newPointThree = null;
      if( m_targetA.equals( edges[j].getSrcNode() ) )
      {
        // Paths always run from the source. When the source is the top target they start on the
        // top rectangle and pass dog leg one first; otherwise the ends swap and dog legs one and
        // three trade places.
        if( m_aIsTopRight )
        {
          m_newPointZero  = new Point2D.Float( m_newHigherPoint.x,  m_newHigherPoint.y );
          m_newPointFour  = new Point2D.Float( m_newLowerPoint.x, m_newLowerPoint.y);
          // Dog legs one and three are added only once they exist, and once set they stay in the
          // path of every later edge.
          if (m_newDogLegOnePoint !=null)
            m_newPointOne = new Point2D.Float( m_newDogLegOnePoint.x,  m_newDogLegOnePoint.y );
          if (m_newDogLegThreePoint != null)
            m_newPointThree = new Point2D.Float( m_newDogLegThreePoint.x,  m_newDogLegThreePoint.y );
        }
        else
        {
          m_newPointFour  = new Point2D.Float( m_newHigherPoint.x, m_newHigherPoint.y );
          m_newPointZero   = new Point2D.Float( m_newLowerPoint.x,  m_newLowerPoint.y );
          if (m_newDogLegThreePoint != null)
          m_newPointOne   = new Point2D.Float( m_newDogLegThreePoint.x, m_newDogLegThreePoint.y );
          if (m_newDogLegOnePoint!= null)
          m_newPointThree = new Point2D.Float( m_newDogLegOnePoint.x, m_newDogLegOnePoint.y );
        }
      }
      else
      {
        if( m_aIsTopRight)
        {
          m_newPointFour  = new Point2D.Float( m_newHigherPoint.x, m_newHigherPoint.y );
          m_newPointZero   = new Point2D.Float( m_newLowerPoint.x,  m_newLowerPoint.y );
          if (m_newDogLegThreePoint != null)
          m_newPointOne   = new Point2D.Float( m_newDogLegThreePoint.x, m_newDogLegThreePoint.y );
          if (m_newDogLegOnePoint != null)
          m_newPointThree = new Point2D.Float( m_newDogLegOnePoint.x, m_newDogLegOnePoint.y );
        }
        else
        {
          m_newPointZero = new Point2D.Float( m_newHigherPoint.x,  m_newHigherPoint.y );
          m_newPointFour  = new Point2D.Float( m_newLowerPoint.x, m_newLowerPoint.y);
          if (m_newDogLegOnePoint != null)
          m_newPointOne = new Point2D.Float( m_newDogLegOnePoint.x,  m_newDogLegOnePoint.y );
          if (m_newDogLegThreePoint != null)
          m_newPointThree = new Point2D.Float( m_newDogLegThreePoint.x, m_newDogLegThreePoint.y );
        }
      }
      m_newPointTwo     = new Point2D.Float( m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
// then, remove and replace the points
      edges[j].getPathRef().removeIntermediatePoints();
      // Only the two ends are set here. Each insert at index 1 pushes earlier inserts back, so
      // three, two and one go in reverse to give the order zero, one, two, three, four.
      edges[j].getPathRef().setPointAt( 0, m_newPointZero );
      edges[j].getPathRef().setPointAt( 1, m_newPointFour );
      if( m_newPointThree != null )
      edges[j].getPathRef().insertPointAt( 1, m_newPointThree );
      edges[j].getPathRef().insertPointAt( 1, m_newPointTwo );
      if( m_newPointOne != null )
      edges[j].getPathRef().insertPointAt( 1, m_newPointOne );

      // Every update from here prepares the next edge. The move happens on the last edge that fits
      // the left side: 5 units right of the corner, with dog leg one 6 above.
      if (j==(maxAright-1)) // move up to the top edge of the top rect
      {
        m_newHigherPoint.setLocation(m_newHigherPoint.getX()+5,m_topRect.getY()); //this is the extent of the top rect
        m_newDogLegOnePoint = new Point2D.Float((float)m_newHigherPoint.getX(),(float)(m_newHigherPoint.getY()-6));
      }
      else if (j>=maxAright) // move along the top edge and set the dog leg
      {
        // Each step is 8 to the right, with the dog leg 6 higher each time, so successive routes
        // nest without crossing.
        m_newHigherPoint.setLocation(m_newHigherPoint.getX()+8,m_newHigherPoint.getY());
        if (m_newDogLegOnePoint==null)
          m_newDogLegOnePoint = new Point2D.Float((float)m_newHigherPoint.getX(),(float)(m_newHigherPoint.getY()-6));
        else
        {
          m_newDogLegOnePoint = new Point2D.Float((float)m_newHigherPoint.getX(),(float)(m_newDogLegOnePoint.getY()-6));
        }
      }
      else
      {
        m_newHigherPoint.setLocation(m_newHigherPoint.getX(), m_newHigherPoint.getY() - yG);
      }

      // When the top of the bottom rectangle is full, ends move to its left side 5 units below the
      // corner, with dog leg three 8 units to the left.
      if (j==(maxAtop-1))
      {
        m_newLowerPoint.setLocation(m_bottomRect.x, m_bottomRect.y+5);
        m_newDogLegThreePoint = new Point2D.Float((float)(m_newLowerPoint.getX()-8),(float)(m_newLowerPoint.getY()));
      }
      else if (j>=maxAtop)
      {
        // Each further end steps 6 down the left side and its dog leg 8 further left.
        m_newLowerPoint.setLocation(m_bottomRect.x, m_newLowerPoint.getY() + 6);
        if (m_newDogLegThreePoint==null)
          m_newDogLegThreePoint = new Point2D.Float((float)(m_newLowerPoint.getX()-8),(float)(m_newLowerPoint.getY()));
        else
          m_newDogLegThreePoint = new Point2D.Float((float)(m_newDogLegThreePoint.getX()-8), (float)(m_newLowerPoint.getY()));
      }
      else
         m_newLowerPoint.setLocation(m_newLowerPoint.getX() - xG, m_newLowerPoint.getY());

      // Dog leg one is never null here, because the branch above sets it for every j from
      // maxAright - 1 on. The middle bend's height follows dog leg one once the left side is full,
      // and otherwise follows the next higher point.
      if (j>=(maxAright-1))
        m_newDogLegTwoPoint.setLocation(m_newDogLegTwoPoint.getX(), m_newDogLegOnePoint.getY());
      else
        m_newDogLegTwoPoint.setLocation(m_newDogLegTwoPoint.getX(), m_newHigherPoint.getY());
      // Likewise, the middle bend's x follows dog leg three once the bottom rectangle's top is
      // full, and otherwise follows the next lower point.
      if (j>=(maxAtop-1))
        m_newDogLegTwoPoint.setLocation(m_newDogLegThreePoint.getX(), m_newDogLegTwoPoint.getY());
      else
        m_newDogLegTwoPoint.setLocation(m_newLowerPoint.getX(), m_newDogLegTwoPoint.getY());
    }
  }
}
