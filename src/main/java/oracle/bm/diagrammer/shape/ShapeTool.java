package oracle.bm.diagrammer.shape;

import java.awt.Shape;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.DiagrammerConstants;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;

/**
 * Tools represent operations that can be performed on a set of
 * shapes by the user. There is a different tool for each type of
 * operation.<P>
 *
 */
public interface ShapeTool extends DiagramElement, DiagrammerConstants {
	// process the next event in the tracking session
	void processEvent(DiagramTrackerEvent e) throws Exception;

	boolean onMouseDown(DiagramMouseEvent e) throws Exception;

	boolean onMouseUp(DiagramMouseEvent e) throws Exception;

	boolean onMouseClicked(DiagramMouseEvent e) throws Exception;

	// possible values returned from canMove()
	static final int XY_AXIS_FREE = 6;
	/**
	 * These values are bit flags. XY_AXIS_FREE is X_AXIS_FREE | Y_AXIS_FREE (2 | 4 = 6), so each
	 * axis can be tested with a mask.
	 */
	static final int Y_AXIS_FREE = 4;
	static final int X_AXIS_FREE = 2;
	static final int NO_AXIS_FREE = 0;

	/**
	 * Returns along which axes the tool can move for the given delta.
	 */
	int canMove(DiagramView dtView, float xCWDelta, float yCWDelta);

	/**
	 * Starts the move process.
	 */
	void startMove(DiagramView dtView);

	/**
	 * Inform the tool that the mouse has moved and we should dynamically display item.
	 */
	void onMove(
		DrawingContext g,
		DiagramView dtView,
		int iAxisFree,
		float xCWDelta,
		float yCWDelta,
		boolean bIgnoreDynamic,
		boolean bShowDrag,
		boolean bShowHighlights);

	/**
	 * Ends the move. The boolean indicates whether the move was cancelled.
	 */
	void endMove(
		DrawingContext g,
		DiagramView dtView,
		int iAxisFree,
		boolean bCancelled,
		boolean bIgnoreDynamic);

	/**
	 * Return the movement in document dimensions
	 */
	MRDimension getMoveDimension();

	/**
	 * This takes the same axis flags that canMove returns and that onMove and endMove receive.
	 */
	void moveComplete(
		DrawingContext g,
		DiagramView dtView,
		int iAxisFree,
		boolean bIgnoreDynamic);

	/**
	 * Aborts the move.
	 */
	void abortMove();

	/**
	 * Returns the shape being dragged.
	 */
	Shape getDraggedShape();

	/**
	 * Returns if this tool has a ancestor in the given
	 * selection.
	 */
	boolean hasAncestorInSet(ShapeSet se);

	/**
	 * This method returns true if the operation being performed on the shape
	 * must only occur on the specific shape.
	 */
	boolean isRestrictedMovementShape();

	ShapeSet getImpliedMoveShapes();
}
