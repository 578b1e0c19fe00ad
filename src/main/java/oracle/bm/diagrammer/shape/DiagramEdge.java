/*
 * Declares the contract for a diagram edge: a connector whose Polyline path runs between a source
 * and a destination EdgeTargetElement, on top of what DiagramShape and TopLevelShape require.
 * String keys name direction and name-placement hints, and the int masks give each of those hints
 * its own bit. The methods cover connecting both ends, reading and replacing path points, snapping
 * or warping ends onto their targets, rerouting when targets, segments or grab bars move, pigs-ear
 * paths, straightening, and surrogate ends.
 */
package oracle.bm.diagrammer.shape;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.event.DiagramInputEvent;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.diagrammer.ui.StraightenEdgeResult;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.render.geom.MRViewportTransform;

/**
 * Interface implemented by entities that represent the edge used by entities.
 */
public interface DiagramEdge extends DiagramShape, TopLevelShape {

	// Directional hints
	public static final String s_SRC_WITHERSHINS = "srcWithershins"; // nth srcEdge
																		// on src
																		// node
																		// (counter
																		// clockwise)
	public static final String s_SRC_DEASIL = "srcDeasil"; // nth srcEdge on src
															// node (clockwise)
	public static final String s_DST_WITHERSHINS = "dstWithershins"; // nth
															// dstEdge on dst
															// node
															// (counter
															// clockwise)
	public static final String s_DST_DEASIL = "dstDeasil"; // nth dstEdge on dst
															// node (clockwise)

	// Name placement hints
	public static final String s_NAME_STARBORD = "starbordName";
	public static final String s_NAME_PORT = "portName";

	// Masks for GraphicalProperties Display Properties (and InfoNode properties)
	static final int s_M_SRC_WITHERSHINS = 0x02;
	/**
	 * Each mask is a single bit, doubling from 0x02 up to 0x40, so no two overlap; hints can be
	 * combined with OR and tested one at a time with AND.
	 */
	static final int s_M_SRC_DEASIL = 0x04;
	static final int s_M_DST_WITHERSHINS = 0x08;
	static final int s_M_DST_DEASIL = 0x10;
	static final int s_M_NAME_STARBORD = 0x20;
	static final int s_M_NAME_PORT = 0x40;

	/**
	 * OR of all six masks: 0x02+0x04+0x08+0x10+0x20+0x40 = 0x7E (126); the lowest bit, 0x01, is
	 * not in the set.
	 */
	static final int s_M_ALL = ( s_M_SRC_WITHERSHINS | s_M_SRC_DEASIL
			| s_M_DST_WITHERSHINS | s_M_DST_DEASIL | s_M_NAME_STARBORD | s_M_NAME_PORT );

	public RegisteredEdge getRegisteredEdge( );

	public Polyline getPathRef( );

	public void setPath( Polyline path );

	/**
	 * Overloads the no-argument connect inherited from DiagramShape by naming both end targets
	 * directly; both forms return a boolean.
	 */
	public boolean connect( EdgeTargetElement src, EdgeTargetElement dst );

	public ElementReference getSrcReference( );

	public ElementReference getDstReference( );

	public EdgeTargetElement getSrcNode( );

	public EdgeTargetElement getDstNode( );

	public boolean hasEdgeAsEnd( );

	public void setPoints( Point2D.Float[] pts );

	public void setPoints( List pts );

	public int getPointCount( );

	public Point2D.Float getPointAt( int index );

	public Point2D.Float getStartPoint( );

	public Point2D.Float getEndPoint( );

	public void nodeSnapIntersect( EdgeTargetElement edgeTarget, boolean atSrc );

	public void nodeSnapPigsEarIntersect( EdgeTargetElement dnode );

	/**
	 * Three-argument warpEnd; the four-argument overload below adds a noIntegrity flag, and
	 * warpPigsEar has its own forms for the pigs-ear case.
	 */
	void warpEnd( boolean exists, EdgeTargetElement dnode,
			Rectangle2D.Float exposedExtent );

	void warpPigsEar( EdgeTargetElement dnode, Rectangle2D.Float exposedExtent );

	void warpEnd( boolean atSrc, EdgeTargetElement dnode,
			Rectangle2D.Float exposedExtent, boolean noIntegrity );

	public void rerouteEdgeForTargetMove( boolean atSrc, float dx, float dy,
			MRTransform vt );

	/**
	 * Unlike the single-end reroute above, this one shifts both ends by the same dx, dy and also
	 * says whether the move is a scale.
	 */
	public void rerouteEdgeForBothTargetMove( float dx, float dy,
			MRTransform vt, boolean isScaling );

	/**
	 * Takes an MRViewportTransform and a ShapeSet, whereas the other reroute methods take a plain
	 * MRTransform.
	 */
	public void rerouteEndForTargetMove( ShapeSet dscs, boolean atSrc,
			Rectangle2D.Float exposedExtent, float dx, float dy,
			boolean isScaling, MRViewportTransform vt );

	public void rerouteEdgeForSegmentMove( float dx, float dy, MRTransform vt );

	/**
	 * Unlike the other reroute methods this one returns an int; it picks the grab bar by the which
	 * index and takes the move as a Point2D.
	 */
	public int rerouteEdgeForGrabBarMove( int which, Point2D.Float dLMS,
			MRTransform vt );

	public void createWellFormedPigsEar( );

	public boolean isDistributable( );

	public boolean hasLabelPositionLinks( );

	/**
	 * Distort edge
	 * 
	 * @param vdoc
	 *            DiagramView
	 */
	public void distortIntermediatePoints( DiagramView vdoc );

	// Determine if edge is moving along with nodes
	public boolean isMovingWithTargets( boolean m_NodeA, boolean m_NodeB );

	public void setTargetMoving( boolean atSrc, boolean atDst );

	public boolean wasUserMoved( );

	public void placeNamesProportional( int node, int wps, boolean islandMoved );

	public void setUserMoved( boolean b );

	public int getMovingSegmentIndex( );

	public void setMovingSegment( MRViewportTransform vt, float x, float y );

	public float getImpliedStartMoveDistance( boolean src );

	public void setImpliedStartMoveDistance( boolean src );

	public void resetMovingSegment( );

	public int getMovingCursor( );

	public boolean isPigsEar( );

	public void warpPigsEar( EdgeTargetElement dnode,
			Rectangle2D.Float exposedExtent, boolean isScaling );

	public void straightenLine( StraightenEdgeResult se );

	public void straightenLine( StraightenEdgeResult je, boolean force );

	public String getEdgeType( );

	public void setEdgeType( String t );

	public boolean isSurrogate( );

	/**
	 * isSurrogate has three overloads: no argument, one end picked by src, and that end with a
	 * follow flag.
	 */
	public boolean isSurrogate( boolean src );

	public boolean isSurrogate( boolean src, boolean follow );

	public void trashSurrogateEdges( );

	public void reparentEndsIfApplicable( );

	public void setOriginalTargetElement( ElementReference elementReference,
			boolean src );

	public void handleDroppedNode( DiagramInputEvent die,
			DiagramNode droppedNode );

}
