/*
 * Routes a group of edges between two targets that sit one above the other and whose horizontal
 * spans may overlap. distributeEdges picks the higher target and the two rectangles to attach to,
 * then places edges in a fixed order: vertical lines across the shared span, then a first pass on
 * the left and right overhangs, then an outer pass on each side, then centre-to-centre lines for
 * the rest. Each placement method takes the count still unplaced and the index of the first one,
 * and returns how many it placed so distributeEdges can advance. Fields carry the top and bottom
 * rectangles and reusable working points between calls. The outer pass on each side reads counters
 * that only that side's first pass sets, so the first pass must run before it.
 */
package oracle.bm.diagrammer.shape.helper.edgedist;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.layout.NodeLayoutManager;

/**
 * Class to define the edge distribution based on a vertical overlapped context.
 *
 */
public class VertOverlapEdgeDistType extends EdgeDistType
{
  /**
   * True only when A's bottom edge lies strictly above B's top edge (y grows downward); touching
   * or overlapping targets leave it false, so B is then treated as the higher one.
   */
  boolean m_aIsHigher;
  Rectangle2D.Float m_targetAExtent;
  Rectangle2D.Float m_targetBExtent;
  Rectangle2D.Float m_targetAFullExtent;
  Rectangle2D.Float m_targetBFullExtent;
  /**
   * Rectangles the edges attach to: either the same objects as the two extents or, for nodes that
   * hide their extent, the bounds of a warp shape from their layout manager.
   */
  Rectangle2D.Float m_topRect;
  Rectangle2D.Float m_bottomRect;
  

  /**
   * Working points advanced per edge: the attach point on the top rectangle, the attach point on
   * the bottom rectangle, and the corner or corners between them.
   */
  Point2D.Float     m_newHigherPoint;
  Point2D.Float     m_newLowerPoint;
  Point2D.Float     m_newDogLegOnePoint;
  Point2D.Float     m_newDogLegTwoPoint;
  /**
   * Points of the path being built, in path order from the source end (zero) to the destination
   * end (three, or one for straight lines).
   */
  Point2D.Float     m_newPointZero;
  Point2D.Float     m_newPointOne;
  Point2D.Float     m_newPointTwo;
  Point2D.Float     m_newPointThree;
  /**
   * Set by the first left pass: whether its vertical room was the limiting factor, how many
   * vertical slots it left unused, and how many edges it placed; the outer left pass reads all
   * three.
   */
  boolean           m_leftRanOutVert;
  int               m_extraPossOnLeftVert;
  int               m_placedOnLeftOverhang;
  /**
   * Same first-pass results for the right side, read by the outer right pass.
   */
  boolean           m_rightRanOutVert;
  int               m_extraPossOnRightVert;
  int               m_placedOnRightOverhang;         
  

/**
 * Constructor for the VertOverlapEdgeDistType.
 */
public VertOverlapEdgeDistType(EdgeTargetElement targetA, EdgeTargetElement targetB)
{
  // m_targetA and m_targetB, read throughout, are inherited from EdgeDistType.
  super(targetA, targetB);
}

/**
  * Distributes the edges in the array of edges.
  */
public void distributeEdges(DiagramEdge[] edges)
{
  // numberOfEdges counts down the edges still unplaced while edgeIndex counts up; edges are
  // consumed in array order, so each stage works on the slice starting at edgeIndex.
  int numberOfEdges    = edges.length;
  int placedOnStraight = 0;
  int placedOnLeft     = 0;
  int placedOnRight    = 0;
	 
  int edgeIndex = 0;
  
  m_targetAExtent = m_targetA.getExtent(new Rectangle2D.Float());
  m_targetBExtent = m_targetB.getExtent(new Rectangle2D.Float());

  // Example: A at y=0 height 50 and B at y=100 gives 50 < 100, so A is higher; if B started at
  // y=50 the test fails and B is taken as higher.
  if (m_targetAExtent.y + m_targetAExtent.height < m_targetBExtent.y)
   m_aIsHigher = true;
  else
   m_aIsHigher = false;

  // Until replaced below, these alias the extent objects rather than copying them.
  m_topRect    = m_aIsHigher ? m_targetAExtent : m_targetBExtent;
  m_bottomRect = m_aIsHigher ? m_targetBExtent : m_targetAExtent;
  
  if (m_aIsHigher)
  {
    // For a diagram node whose extent is hidden and that has a layout manager, attach to a warp
    // shape instead; for the higher target a direction value of 3 selects the warp shape, any
    // other value the special warp shape.
    if((m_targetA.isDiagramNode())&&(((DiagramNode)m_targetA).isExtentShown()==false) &&(((DiagramNode)m_targetA).getLayoutManager() !=null))
    {
      NodeLayoutManager nlm = (NodeLayoutManager)((DiagramNode)m_targetA).getLayoutManager();
      if (nlm.getNoExtentSpecialWarpShapeDirection()==3)
        m_topRect    =  (Rectangle2D.Float)((NodeLayoutManager)nlm).getWarpShape().getBounds2D();
      else
        m_topRect    =  (Rectangle2D.Float)((NodeLayoutManager)nlm).getSpecialWarpShape().getBounds2D();
      // The extent is replaced as well, because the placement methods measure horizontal spans
      // from the extents but attach to the top and bottom rectangles; both must describe the same
      // shape.
      m_targetAExtent = m_topRect;
    }
	   
	// For the lower target the warp shape is chosen when the direction value is 1.
	if((m_targetB.isDiagramNode())&&(((DiagramNode)m_targetB).isExtentShown()==false)&&(((DiagramNode)m_targetB).getLayoutManager() !=null))
    {
      NodeLayoutManager nlm = (NodeLayoutManager)((DiagramNode)m_targetB).getLayoutManager();
      if (nlm.getNoExtentSpecialWarpShapeDirection()==1)
        m_bottomRect    =  (Rectangle2D.Float)((NodeLayoutManager)nlm).getWarpShape().getBounds2D();
      else
        m_bottomRect    =  (Rectangle2D.Float)((NodeLayoutManager)nlm).getSpecialWarpShape().getBounds2D();
      m_targetBExtent = m_bottomRect;
    }
  }
  else
  {
    // Same substitution with the roles swapped: A is now the lower target, so it uses direction
    // value 1 and fills the bottom rectangle.
    if((m_targetA.isDiagramNode())&&(((DiagramNode)m_targetA).isExtentShown()==false)&&(((DiagramNode)m_targetA).getLayoutManager() !=null))
    {
      NodeLayoutManager nlm = (NodeLayoutManager)((DiagramNode)m_targetA).getLayoutManager();
      if (nlm.getNoExtentSpecialWarpShapeDirection() ==1)
        m_bottomRect    =  (Rectangle2D.Float)((NodeLayoutManager)nlm).getWarpShape().getBounds2D();
      else
        m_bottomRect    =  (Rectangle2D.Float)((NodeLayoutManager)nlm).getSpecialWarpShape().getBounds2D();
      m_targetAExtent = m_bottomRect;
    }
	   
	// B is the higher target here, so direction value 3 applies and it fills the top rectangle.
	if((m_targetB.isDiagramNode())&&(((DiagramNode)m_targetB).isExtentShown()==false) &&(((DiagramNode)m_targetB).getLayoutManager() !=null))
     {
       NodeLayoutManager nlm = (NodeLayoutManager)((DiagramNode)m_targetB).getLayoutManager();
       if (nlm.getNoExtentSpecialWarpShapeDirection() ==3)
         m_topRect    =  (Rectangle2D.Float)((NodeLayoutManager)nlm).getWarpShape().getBounds2D();
       else
         m_topRect    =  (Rectangle2D.Float)((NodeLayoutManager)nlm).getSpecialWarpShape().getBounds2D();
       m_targetBExtent = m_topRect;
     }
  }      
  // make the straight lines
  placedOnStraight = placeOnStraight(edges, numberOfEdges, edgeIndex);
	
  // Straight placement only uses the shared span, so whatever it could not fit moves on to the
  // overhangs.
  numberOfEdges -= placedOnStraight; 
  edgeIndex += placedOnStraight;
  
  // Each stage runs only while edges remain; left comes before right and first passes before outer
  // passes, so the left side gets first pick at each level.
  if (numberOfEdges > 0)
  { 
    //place on the left
    placedOnLeft   = placeOnLeft (edges, numberOfEdges, edgeIndex, true);
    numberOfEdges -= placedOnLeft;
    edgeIndex     += placedOnLeft;
  }
  if (numberOfEdges > 0)
  {
    // place on the right
    placedOnRight  = placeOnRight(edges, numberOfEdges, edgeIndex, true);
    numberOfEdges -= placedOnRight;
    edgeIndex     += placedOnRight;
  }
  if (numberOfEdges > 0)
  {
    // place on the left
    placedOnLeft   = placeOnLeft (edges, numberOfEdges, edgeIndex, false);
    numberOfEdges -= placedOnLeft;
    edgeIndex     += placedOnLeft;
  }
  if (numberOfEdges > 0)
  {
    // place on the right
    placedOnRight  = placeOnRight(edges, numberOfEdges, edgeIndex, false);
    numberOfEdges -= placedOnRight;
    edgeIndex     += placedOnRight;
  } 
  // Edges that fit nowhere on either side fall back to plain centre-to-centre lines.
  if (numberOfEdges > 0)
  {
    // place the rest
   placeOthers(edges, numberOfEdges, edgeIndex);
  } 
}

/**
 * Spreads edges as vertical lines across the horizontal overlap of the two extents: maxLen is the
 * larger left edge and maxRight the smaller right edge, so maxRight - maxLen is the overlap width.
 */
private int placeOnStraight(DiagramEdge[] edges, int numberOfEdges, int edgeIndex)
{
	int  toReturn     = 0;
	 
	float staticLen        = 10.0f;
	float maxLen           = Math.max(m_targetAExtent.x, m_targetBExtent.x);
	float minLen           = Math.min(m_targetAExtent.x, m_targetBExtent.x);
	float maxRight         = Math.min(m_targetAExtent.x + m_targetAExtent.width, m_targetBExtent.x + m_targetBExtent.width); 
	float minRight         = Math.max(m_targetAExtent.x + m_targetAExtent.width, m_targetBExtent.x + m_targetBExtent.width);
    
	// get the amount of room in the overlap available.
	// leave some room on the sides for the overhang  
    float spacePerLine    = staticLen * 0.6f;
    // 10 units of the overlap are kept back for the overhang edges and each line needs 6; an
    // overlap under 10 wide makes this negative, and the floor below is then clamped to 0.
    float availableSpace  = (maxRight - maxLen) - staticLen;
    
    int   quotient        = (int) Math.floor(availableSpace / spacePerLine);
    int    horizAvailable = quotient < 0? 0 : quotient;
    
    // reset our availables to be within their ranges.
    toReturn  = Math.min (horizAvailable, numberOfEdges);
    if (toReturn <0) toReturn = 0;

    // The whole available width is shared among the edges actually placed, not 6 each, so fewer
    // edges spread wider; each edge sits in the middle of its own cell of this width.
    float newLength  = availableSpace /  toReturn;
    // Example: extents spanning x 0..100 and 40..200 overlap on 40..100, so availableSpace is 50
    // and floor(50/6) gives 8 slots; with 3 edges newLength is 16.67 and lines fall at x 53.33, 70
    // and 86.67.
    m_newHigherPoint  = new Point2D.Float (maxLen + staticLen/2 + newLength/2, m_topRect.y + m_topRect.height);
    m_newLowerPoint   = new Point2D.Float (maxLen + staticLen/2 + newLength/2 , m_bottomRect.y);
       
	for (int i = edgeIndex; ( i < toReturn); i++)
	{
      // Set them according to direction of the edges.
      if (m_targetA.equals(edges[i].getSrcNode()))
      {
      	if (m_aIsHigher)
      	{
      	  m_newPointZero  = new Point2D.Float (m_newHigherPoint.x, m_newHigherPoint.y);
      	  m_newPointOne   = new Point2D.Float (m_newLowerPoint.x,  m_newLowerPoint.y);
      	}
        else
        {
      	  m_newPointOne  = new Point2D.Float (m_newHigherPoint.x, m_newHigherPoint.y);
      	  m_newPointZero   = new Point2D.Float (m_newLowerPoint.x,  m_newLowerPoint.y);
        }
      }
      else
      {
      	if (m_aIsHigher)
      	{
      	  m_newPointOne  = new Point2D.Float (m_newHigherPoint.x, m_newHigherPoint.y);
      	  m_newPointZero   = new Point2D.Float (m_newLowerPoint.x,  m_newLowerPoint.y);
      	}
        else
        {
      	  m_newPointZero  = new Point2D.Float (m_newHigherPoint.x, m_newHigherPoint.y);
      	  m_newPointOne   = new Point2D.Float (m_newLowerPoint.x,  m_newLowerPoint.y);
        }
      }
      // Get a clean start.
      edges[i].getPathRef().removeIntermediatePoints();
      // Set the two end points.
      edges[i].getPathRef().setPointAt(0,m_newPointZero);
      // After the intermediate points are removed the code addresses the two ends as indexes 0 and
      // 1.
      edges[i].getPathRef().setPointAt(1, m_newPointOne);
      // Passes the edge's 1-based position and the number of edges placed here.
      edges[i].placeNamesProportional(i+1, toReturn, true);
      
      // Move over to the next points.
      m_newHigherPoint.setLocation(
        m_newHigherPoint.getX() + newLength, m_newHigherPoint.getY());
      // Both attach points move right by one cell so the next line stays vertical and parallel to
      // this one.
      m_newLowerPoint.setLocation(
        m_newLowerPoint.getX()  + newLength, m_newLowerPoint.getY());
    }
    return toReturn;
}

/**
 * Method for the placing edges on the left.
 *
 */
private int placeOnLeft (DiagramEdge[] edges, int numberOfEdges, int edgeIndex, boolean initial)
{
  // staticLen is the margin kept out of an overhang, staticVert the inset from a rectangle's
  // corner along a vertical side, staticLen2 how far an outer-pass corner sits beyond the leftmost
  // edge, and staticVert2 the height kept back when counting vertical slots.
  float staticLen   = 10.0f;
  float staticVert  = 5.0f;
  float staticLen2  = 30.0f;
  float staticVert2 = 10.0f;
  
  float maxLen        = Math.max(m_targetAExtent.x, m_targetBExtent.x);
  float minLen        = Math.min(m_targetAExtent.x,  m_targetBExtent.x);
  float maxRight      = Math.min(m_targetAExtent.x + m_targetAExtent.width, m_targetBExtent.x + m_targetBExtent.width); 
  float minRight      = Math.max(m_targetAExtent.x + m_targetAExtent.width, m_targetBExtent.x + m_targetBExtent.width);
  // True when the higher rectangle's left edge is the leftmost of the two (ties count as true),
  // whichever of A or B is higher; it decides which rectangle has the overhang that edges leave
  // from its horizontal side.
  boolean minIsA      = ((minLen == (m_aIsHigher ? m_targetAExtent.x : m_targetBExtent.x)));
  int  toReturn       = 0;
  float newLength     = 0.0f;
  float highP2X       = 0.0f;
  float highP2Y       = 0.0f;
  
  float lowP1X, lowP1Y, highP1X, highP1Y, lowP2X, lowP2Y;
    
  if (initial)
  {
    // leave some room on the sides for the overhang  
    float spacePerLine    = staticLen * 0.6f;
    // Overhang width is the gap between the two left edges minus the 10-unit margin, floored at 0.
    float availableSpace  = (maxLen- minLen) - staticLen;
    availableSpace        = availableSpace < 0.0f ? 0.0f : availableSpace;
    float spacePerVertLine = staticLen * 0.8f;
    
    // reset our availables to be within their ranges.
    float vertToUse = minIsA ? m_bottomRect.height - staticVert2 : m_topRect.height - staticVert2;
    
    // get the amount of room in the overlap available
    int   horizAvailable   = (int) Math.floor(availableSpace  / spacePerLine);
    // Edges reach the other rectangle on its left side and stack 8 apart, so that rectangle's
    // height less 10 limits the count; at 8 units a slot, a height of 40 gives floor(30/8) = 3.
    int   vertAvailable    = (int)  Math.floor(vertToUse / spacePerVertLine);
    int   available        = Math.min (horizAvailable, vertAvailable);
    // True when vertical room is the binding limit, ties included; otherwise the vertical slots
    // left over are saved for the outer pass.
    m_leftRanOutVert   = (available == vertAvailable);
    if (!m_leftRanOutVert)
      m_extraPossOnLeftVert = vertAvailable - available;
    toReturn     = Math.min (numberOfEdges, available);
    // A rectangle shorter than 10 gives a negative slot count, clamped here to place nothing.
    toReturn     = (toReturn <0) ? 0 : toReturn;
    // when we scan through the triangles we'll need this.
    m_placedOnLeftOverhang = toReturn;
    
    // As for straight lines, the overhang width is shared among the edges placed, and each
    // horizontal attach point sits mid-cell.
    newLength = availableSpace /  toReturn;
    
    // With minIsA the first edge leaves the top rectangle's underside next to the overlap and
    // reaches the bottom rectangle's left side 5 below its top; otherwise it leaves the top
    // rectangle's left side 5 above its bottom and lands on the bottom rectangle's top side.
    lowP1X = minIsA ? maxLen - staticLen/2 - newLength/2 : m_topRect.x;
    lowP1Y = minIsA ? m_topRect.y + m_topRect.height : m_topRect.y + m_topRect.height - staticVert;
   
    lowP2X = minIsA ? m_bottomRect.x : maxLen - staticLen/2 - newLength/2;
    lowP2Y = minIsA ? m_bottomRect.y + staticVert : m_bottomRect.y;
  
    // placed as high as possible.
    highP1X = minIsA ?lowP1X : lowP2X;
    // The corner takes its x from the end on a horizontal side and its y from the end on a
    // vertical side, making each path a right-angled L.
    highP1Y = minIsA ? lowP2Y : lowP1Y;
    
    // Need to varaible to hold the set points here.
    m_newDogLegOnePoint = new Point2D.Float (highP1X, highP1Y);
    m_newHigherPoint    = new Point2D.Float (lowP1X, lowP1Y);
    m_newLowerPoint     = new Point2D.Float (lowP2X, lowP2Y);
    
  }
  else
  {
    // if we ran out of overhang to go both directions then we won't be able to 
    // run over the line. (if we shift the one point to overlap we'll be nowhere close
    // to our diagram).
    if (m_leftRanOutVert)
      return 0;
      
    // Outer pass: the stacked side keeps using its unused slots while the other rectangle's left
    // side also takes one end, so its height less 10, at 8 a slot, is a second limit.
    float availableVert2 = minIsA? m_topRect.height - staticVert2 : m_bottomRect.height - staticVert2;
    // get the amount of room in the overlap available
    int vertAvailable    = (int)  Math.floor(availableVert2 / 8.0f);
    // amountToUse
    toReturn             = Math.min (numberOfEdges, Math.min (m_extraPossOnLeftVert, vertAvailable) );
    toReturn             = (toReturn <0) ? 0 : toReturn;
    
    lowP1X    = m_topRect.x;
    // The y on the side that was stacked in the first pass starts (placed + 1) slots of 8 beyond
    // the first stack, so the outer edges clear it; the other side starts 5 from the corner.
    lowP1Y    = minIsA ? m_topRect.y + m_topRect.height - staticVert : m_topRect.y + m_topRect.height - staticVert - (m_placedOnLeftOverhang + 1) * 8.0f;
   
    lowP2X = m_bottomRect.x;
    lowP2Y    = minIsA ? m_bottomRect.y + staticVert + (m_placedOnLeftOverhang + 1) * 8.0f : m_bottomRect.y + staticVert;
  
    // placed as high as possible.
    highP1X   = minIsA ? lowP1X - staticLen2 : lowP2X - staticLen2;
    highP1Y   = lowP1Y;
    highP2X   = highP1X;
    highP2Y   = lowP2Y;
    m_newDogLegOnePoint  = new Point2D.Float(highP1X, highP1Y);
    m_newDogLegTwoPoint  = new Point2D.Float(highP2X, highP2Y);
    m_newHigherPoint     = new Point2D.Float(lowP1X, lowP1Y);
    m_newLowerPoint      = new Point2D.Float(lowP2X, lowP2Y);
  }    
  
  // max is an absolute index because the loop starts at edgeIndex, not at 0.
  int max = edgeIndex + toReturn;
  // Need to keep the starting points as vars here.
  for (int i = edgeIndex; ( i < max); i++)
  {
    // Set them according to direction of the edges.
    if (m_targetA.equals(edges[i].getSrcNode()))
    {
      if (m_aIsHigher)
      {
        m_newPointZero  = new Point2D.Float (m_newHigherPoint.x, m_newHigherPoint.y); 
        m_newPointThree = new Point2D.Float (m_newLowerPoint.x,  m_newLowerPoint.y);
        if (initial)
    	   m_newPointOne  = new Point2D.Float (m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
    	else
    	{
    	  m_newPointOne  = new Point2D.Float (m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
    	  m_newPointTwo  = new Point2D.Float (m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
    	} }
    	else
    	{
    	  m_newPointThree  = new Point2D.Float (m_newHigherPoint.x, m_newHigherPoint.y); 
    	  m_newPointZero = new Point2D.Float (m_newLowerPoint.x,  m_newLowerPoint.y);
    	  if (initial)
    	    m_newPointOne  = new Point2D.Float (m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
    	  else
    	  {
    	    m_newPointTwo  = new Point2D.Float (m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
    	    m_newPointOne  = new Point2D.Float (m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
    	  }
    	}
    } //else = Targ B is the source node.
    else
    {
      if (m_aIsHigher)
      {
        m_newPointThree  = new Point2D.Float (m_newHigherPoint.x, m_newHigherPoint.y); 
        m_newPointZero = new Point2D.Float (m_newLowerPoint.x,  m_newLowerPoint.y);
        if (initial)
    	    m_newPointOne  = new Point2D.Float (m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
    	else
    	{
    	  m_newPointTwo  = new Point2D.Float (m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
    	  m_newPointOne  = new Point2D.Float (m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
    	} 
    	}
    	else
    	{
    	  m_newPointZero = new Point2D.Float (m_newHigherPoint.x, m_newHigherPoint.y); 
    	  m_newPointThree  = new Point2D.Float (m_newLowerPoint.x,  m_newLowerPoint.y);
    	  if (initial)
    	    m_newPointOne  = new Point2D.Float (m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
    	  else
    	  {
    	    m_newPointOne  = new Point2D.Float (m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
    	    m_newPointTwo  = new Point2D.Float (m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
    	  }
    	}
    }      
    
    // Get a clean start.
    edges[i].getPathRef().removeIntermediatePoints();
    // Set the four points.
    edges[i].getPathRef().setPointAt(0, m_newPointZero);
    // With one point inserted at 1 the path becomes zero, one, three; the outer pass inserts two
    // then one at index 1, giving zero, one, two, three.
    edges[i].getPathRef().setPointAt(1, m_newPointThree);
    if (initial)
      edges[i].getPathRef().insertPointAt(1, m_newPointOne);
    else
    {
      edges[i].getPathRef().insertPointAt(1, m_newPointTwo);
      edges[i].getPathRef().insertPointAt(1, m_newPointOne);  
    }
    // Move over to the next points.
    // If we run out of horzontal room then move up or down depending on the side.
    if (initial)
    {
      // First-pass step: with minIsA the top attach moves left by one cell while the side attach
      // moves 8 down; otherwise the side attach on the top rectangle moves 8 up and the bottom
      // attach moves left. The Ls nest without crossing.
      lowP1X    = minIsA ? lowP1X - newLength : m_topRect.x;
      lowP1Y    = minIsA ? m_topRect.y + m_topRect.height : lowP1Y - 8;
      
      lowP2X = minIsA ? m_bottomRect.x : lowP2X - newLength;
      lowP2Y    = minIsA ? lowP2Y + 8 : m_bottomRect.y;
      
      highP1X   = minIsA ? lowP1X : lowP2X;
      highP1Y   = minIsA ? lowP2Y : lowP1Y;
    }
    else
    {
      // Outer-pass step: ends move 8 further apart vertically and the corner column moves 6
      // further left, so each U encloses the one before.
      lowP1Y    = lowP1Y - 8;
      lowP2Y    = lowP2Y + 8;
      highP1Y   = lowP1Y;
      highP2Y   = lowP2Y;
      highP1X   = highP1X - 6;
      highP2X   = highP1X;
    }
    m_newHigherPoint.setLocation    (lowP1X, lowP1Y);
    m_newLowerPoint.setLocation     (lowP2X, lowP2Y);
    m_newDogLegOnePoint.setLocation (highP1X, highP1Y);
    
    // Null until an outer pass has created it; the first-pass branch never reads it.
    if (m_newDogLegTwoPoint != null)
    	m_newDogLegTwoPoint.setLocation (highP2X, highP2Y);
    
  }
  return toReturn;
}

/**
 * Method for placing edges on the right.
 *
 */
private int placeOnRight (DiagramEdge[] edges, int numberOfEdges, int edgeIndex, boolean initial)
{
  // Mirror of placeOnLeft for the right overhang: positions grow rightward and outer corners sit
  // beyond the rightmost edge.
  float staticLen   = 10.0f;
  float staticVert  = 5.0f;
  float staticLen2  = 30.0f;
  float staticVert2 = 10.0f;
  
  float maxLen         = Math.max(m_targetAExtent.x, m_targetBExtent.x);
  float minLen         = Math.min(m_targetAExtent.x,  m_targetBExtent.x);
  float maxRight       = Math.min(m_targetAExtent.x + m_targetAExtent.width, m_targetBExtent.x + m_targetBExtent.width); 
  float minRight       = Math.max(m_targetAExtent.x + m_targetAExtent.width, m_targetBExtent.x + m_targetBExtent.width);
  // True when the higher rectangle's right edge is the rightmost of the two, ties included.
  boolean maxIsA       = ((minRight == ( m_aIsHigher ? m_targetAExtent.x + m_targetAExtent.width : m_targetBExtent.x + m_targetBExtent.width)));
  int  toReturn = 0;
  float newLength     = 0.0f;
  float highP2X       = 0.0f;
  float highP2Y       = 0.0f;
  
  float lowP1X, lowP1Y, highP1X, highP1Y, lowP2X, lowP2Y;
    
  if (initial)
  {
    // leave some room on the sides for the overhang  
    float spacePerLine    = staticLen * 0.6f;
    // minRight holds the larger right edge and maxRight the smaller, so this is the right overhang
    // width less the 10-unit margin.
    float availableSpace  = (minRight- maxRight) - staticLen;
    availableSpace        = availableSpace < 0.0f ? 0.0f : availableSpace;
    float spacePerVertLine = staticLen * 0.8f;
    
    // reset our availables to be within their ranges.
    float vertToUse = maxIsA ? m_bottomRect.height - staticVert2 : m_topRect.height - staticVert2;
    
    // get the amount of room in the overlap available
    int   horizAvailable   = (int) Math.floor(availableSpace  / spacePerLine);
    int   vertAvailable    = (int)  Math.floor(vertToUse / spacePerVertLine);
    int   available        = Math.min (horizAvailable, vertAvailable);
    // Same rule as the left side: a tie between horizontal and vertical limits counts as running
    // out vertically.
    m_rightRanOutVert   = (available == vertAvailable);
    if (!m_rightRanOutVert)
      m_extraPossOnRightVert = vertAvailable - available;
    toReturn     = Math.min (numberOfEdges, available);
    toReturn     = (toReturn <0) ? 0 : toReturn;
    // when we scan through the triangles we'll need this.
    m_placedOnRightOverhang = toReturn;
    
    newLength = availableSpace /  toReturn;
    
    // The first horizontal attach point sits half a cell plus 5 to the right of the smaller right
    // edge; vertical-side attaches sit on each rectangle's right edge.
    lowP1X = maxIsA ? maxRight + staticLen/2 + newLength/2 : m_topRect.x + m_topRect.width;
    lowP1Y = maxIsA ? m_topRect.y + m_topRect.height : m_topRect.y + m_topRect.height - staticVert;
   
    lowP2X = maxIsA ? m_bottomRect.x + m_bottomRect.width : maxRight + staticLen/2 + newLength/2;
    lowP2Y = maxIsA ? m_bottomRect.y + staticVert : m_bottomRect.y;
  
    // placed as high as possible.
    highP1X = maxIsA ? lowP1X : lowP2X;
    highP1Y = maxIsA ? lowP2Y : lowP1Y;
    
    // Need to varaible to hold the set points here.
    m_newDogLegOnePoint = new Point2D.Float (highP1X, highP1Y);
    m_newHigherPoint = new Point2D.Float (lowP1X, lowP1Y);
    m_newLowerPoint  = new Point2D.Float (lowP2X, lowP2Y);
    
  }
  else
  {
    // if we ran out of overhang to go both directions then we won't be able to 
    // run over the line. (if we shift the one point to overlap we'll be nowhere close
    // to our diagram).
    if (m_rightRanOutVert)
      return 0;
    float availableVert2 = maxIsA? m_topRect.height - staticVert2 : m_bottomRect.height - staticVert2;
    // get the amount of room in the overlap available
    int   vertAvailable    = (int)  Math.floor(availableVert2 / 8.0f);
    // amountToUse
    toReturn      = Math.min (numberOfEdges, Math.min (m_extraPossOnRightVert, vertAvailable) );
    toReturn             = (toReturn <0) ? 0 : toReturn;
    
    lowP1X    = m_topRect.x + m_topRect.width;
    // Offset by (placed + 1) slots of 8 on the side stacked in the first right pass, so outer
    // edges clear that stack.
    lowP1Y    = maxIsA ? m_topRect.y + m_topRect.height - staticVert : m_topRect.y + m_topRect.height - staticVert - (m_placedOnRightOverhang + 1) * 8.0f;
   
    lowP2X    = m_bottomRect.x + m_bottomRect.width;
    lowP2Y    = maxIsA ? m_bottomRect.y + staticVert + (m_placedOnRightOverhang + 1) * 8.0f : m_bottomRect.y + staticVert;
  
    // placed as high as possible.
    highP1X   = maxIsA ? lowP1X + staticLen2 : lowP2X + staticLen2;
    highP1Y   = lowP1Y;
    highP2X   = highP1X;
    highP2Y   = lowP2Y;
    m_newDogLegOnePoint = new Point2D.Float(highP1X, highP1Y);
    m_newDogLegTwoPoint = new Point2D.Float(highP2X, highP2Y);
    m_newHigherPoint = new Point2D.Float(lowP1X, lowP1Y);
    m_newLowerPoint  = new Point2D.Float(lowP2X, lowP2Y);
  }    
  
  int max = edgeIndex + toReturn;
  // Need to keep the starting points as vars here.
  for (int i = edgeIndex; ( i < max); i++)
  {
    // Set them according to direction of the edges.
    if (m_targetA.equals(edges[i].getSrcNode()))
    {
      if (m_aIsHigher)
      {
        m_newPointZero  = new Point2D.Float (m_newHigherPoint.x, m_newHigherPoint.y); 
        m_newPointThree = new Point2D.Float (m_newLowerPoint.x,  m_newLowerPoint.y);
        if (initial)
    	   m_newPointOne  = new Point2D.Float (m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
    	else
    	{
    	  m_newPointOne  = new Point2D.Float (m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
    	  m_newPointTwo  = new Point2D.Float (m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
    	} }
    	else
    	{
    	  m_newPointThree  = new Point2D.Float (m_newHigherPoint.x, m_newHigherPoint.y); 
    	  m_newPointZero = new Point2D.Float (m_newLowerPoint.x,  m_newLowerPoint.y);
    	  if (initial)
    	    m_newPointOne  = new Point2D.Float (m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
    	  else
    	  {
    	    m_newPointTwo  = new Point2D.Float (m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
    	    m_newPointOne  = new Point2D.Float (m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
    	  }
    	}
    } //else = Targ B is the source node.
    else
    {
      if (m_aIsHigher)
      {
        m_newPointThree  = new Point2D.Float (m_newHigherPoint.x, m_newHigherPoint.y); 
        m_newPointZero = new Point2D.Float (m_newLowerPoint.x,  m_newLowerPoint.y);
        if (initial)
    	    m_newPointOne  = new Point2D.Float (m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
    	else
    	{
    	  m_newPointTwo  = new Point2D.Float (m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
    	  m_newPointOne  = new Point2D.Float (m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
    	} 
    	}
    	else
    	{
    	  m_newPointZero = new Point2D.Float (m_newHigherPoint.x, m_newHigherPoint.y); 
    	  m_newPointThree  = new Point2D.Float (m_newLowerPoint.x,  m_newLowerPoint.y);
    	  if (initial)
    	    m_newPointOne  = new Point2D.Float (m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
    	  else
    	  {
    	    m_newPointOne  = new Point2D.Float (m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
    	    m_newPointTwo  = new Point2D.Float (m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
    	  }
    	}
    }      
    
    // Get a clean start.
    edges[i].getPathRef().removeIntermediatePoints();
    // Set the four points.
    edges[i].getPathRef().setPointAt(0, m_newPointZero);
    edges[i].getPathRef().setPointAt(1, m_newPointThree);
    if (initial)
      edges[i].getPathRef().insertPointAt(1, m_newPointOne);
    else
    {
      edges[i].getPathRef().insertPointAt(1, m_newPointTwo);
      edges[i].getPathRef().insertPointAt(1, m_newPointOne);  
    }
    // Move over to the next points.
    // If we run out of horzontal room then move up or down depending on the side.
    if (initial)
    {
      // With maxIsA the top attach moves right by one cell and the bottom side attach moves 8
      // down; otherwise the top side attach moves 8 up and the bottom attach moves right.
      lowP1X    = maxIsA ? lowP1X + newLength : m_topRect.x + m_topRect.width;
      lowP1Y    = maxIsA ? m_topRect.y + m_topRect.height : lowP1Y - 8;
      
      lowP2X = maxIsA ? m_bottomRect.x + m_bottomRect.width : lowP2X + newLength;
      lowP2Y    = maxIsA ? lowP2Y + 8 : m_bottomRect.y;
      
      highP1X   = maxIsA ? lowP1X : lowP2X;
      highP1Y   = maxIsA ? lowP2Y : lowP1Y;
    }
    else
    {
      lowP1Y    = lowP1Y - 8;
      lowP2Y    = lowP2Y + 8;
      highP1Y   = lowP1Y;
      highP2Y   = lowP2Y;
      // The outer corner column moves 6 further right for each edge.
      highP1X   = highP1X + 6;
      highP2X   = highP1X;
    }
    m_newHigherPoint.setLocation(lowP1X, lowP1Y);
    m_newLowerPoint.setLocation(lowP2X, lowP2Y);
    m_newDogLegOnePoint.setLocation(highP1X, highP1Y);
    // The second corner is shared with the left side and exists only once an outer pass has run.
    if (m_newDogLegTwoPoint != null)
    	m_newDogLegTwoPoint.setLocation (highP2X, highP2Y);
  }
  return toReturn;
}

/**
 * places the edges that cannot be placed on left or right.
 *
 * @param edges - edges to distribute.
 * @param numberOfEdges - number of edges to place.
 * @param edgeIndex - start point.
 *
 */
private int placeOthers(DiagramEdge[] edges, int numberOfEdges, int edgeIndex)
{
  // Each remaining edge becomes a straight line between the centres of its own source and
  // destination node extents, not of the two targets' attach rectangles.
  for (int i = edgeIndex; i < edgeIndex+numberOfEdges; i++)
  {
    edges[i].getPathRef().removeIntermediatePoints();

    Rectangle2D.Float srcNodeRect = edges[i].getSrcNode().getExtent(new Rectangle2D.Float());
    Rectangle2D.Float dstNodeRect = edges[i].getDstNode().getExtent(new Rectangle2D.Float());
   
    edges[i].getPathRef().setStartPoint(new Point2D.Float(srcNodeRect.x + (srcNodeRect.width/2), srcNodeRect.y + (srcNodeRect.height/2)));
    edges[i].getPathRef().setEndPoint(new Point2D.Float(dstNodeRect.x + (dstNodeRect.width/2), dstNodeRect.y + (dstNodeRect.height/2)));
  }
  // Returns 0 whatever was placed; distributeEdges ignores the result.
  return 0;
}
}
