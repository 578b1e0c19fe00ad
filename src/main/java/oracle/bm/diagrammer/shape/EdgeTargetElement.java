/*
 * Declares what an element must offer so edges can end on it: it records attached edges by long
 * uid for the source or destination end, optionally at a ConnectionPoint, and hands them back as
 * DiagramEdge arrays. It also gives the geometry an edge needs to meet it, such as intersection
 * points and polyline intersection counts, and ways to warp or reroute attached edge ends when it
 * moves.
 */
package oracle.bm.diagrammer.shape;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRViewportTransform;

/**
 * Interface implemented by shapes or edge junciton elements with latent support
 * for edges. Edges may terminate on this element
 */
public interface EdgeTargetElement extends DiagramElement
{
	public void warpEdgeEnds();

	public void rerouteEdgeEndsForTargetMove( ShapeSet dscs, float dx, float dy,
			MRViewportTransform vt );

	public void warpEdgeEndsNoNotify();

	/**
	 * Overload of warpEdgeEnds that takes one edge uid to exclude from the warp.
	 */
	public void warpEdgeEnds( long excludeUid );

	public int getAvailablePigsEarIndex();

	public boolean addEdge( long edgeUID, boolean atSrc );

	public boolean addEdge( long edgeUID, ConnectionPoint cpt, boolean atSrc );

	public boolean removeEdge( long edgeUID, boolean atSrc );

	public boolean removeEdge( long edgeUID, ConnectionPoint cpt,
			boolean atSrc );

	public Point2D.Float intersect( Point2D.Float src, Point2D.Float dst );

	public Point2D.Float intersect( Point2D.Float src, Point2D.Float dst,
			boolean right );

	public boolean enclosesShape( Polyline pl );

	public int countIntersections( Polyline pl );

	/**
	 * Paired with getIntersectionIndexFromIndex below: for the same polyline, start index,
	 * increment and skipEnclosed flag, one returns the intersection point and the other its index.
	 */
	public Point2D.Float getIntersectionFromIndex( Polyline pl, int from,
			int increment, boolean skipEnclosed );

	public int getIntersectionIndexFromIndex( Polyline pl, int from,
			int increment, boolean skipEnclosed );

	public DiagramEdge[] getEdges();

	public DiagramEdge[] getSrcEdges();

	public DiagramEdge[] getDstEdges();

	public DiagramEdge[] getEdges( ConnectionPoint cpt );

	public DiagramEdge[] getSrcEdges( ConnectionPoint cpt );

	public DiagramEdge[] getDstEdges( ConnectionPoint cpt );

	public ArrayList getPossibleAffectedEdges( ArrayList edgeSet,
			boolean isSelected );

	public Shape getDraggedShape();

	public Shape getWarpShape();

	public boolean isMoving();

}
