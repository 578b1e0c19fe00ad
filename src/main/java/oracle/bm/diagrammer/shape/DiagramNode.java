package oracle.bm.diagrammer.shape;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import oracle.bm.diagrammer.registry.RegisteredNode;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.MRImage;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRInsets;
import oracle.bm.util.alert.CWException;

/**
 * DiagramNode is an interface implemented by Diagram sub-entities that
 * are case-by-case expandable and therefore need to pull data from specific
 * elements in the model.
 */
public interface DiagramNode extends DiagramShape, TopLevelShape
{

	/**
	 * Key for the name display property.  Defaults to this name-of.toString(),
	 * but override if you would like a custom "name-of" method.
	 * <p>
	 * The value paired with this key may have any type.
	 */
	static final String s_SHAPE_NAME = "nameOfShape";

	/**
	 * Key for the icon property.  Override if you have a specifc icon to
	 * represent your DiagramShape.  The default is whatever the RegisteredNode
	 * supply (when this method is called with null args).
	 * <p>
	 * The value paired with this key may have any type.
	 */
	static final String s_SHAPE_ICON = "iconOfShape";

	/** the smallest an icon can be in dpi before it is pitched */
	static final float MINIMUM_ICON_SIZE = 16f;

	/**
	 *  Accessor for original registered node.
	 *@return    The registeredNode value
	 */
	public RegisteredNode getRegisteredNode( );

	/**
	 * Get the reference rectangle for resizing
	 */
	public Rectangle2D.Float getRectTrackerDP( );

	/**
	 * Records the extent before an internal shape drag; getPreInternalShapeDragExtent reads that
	 * record, so this must be called first.
	 */
	public void setPreInternalShapeDragExtent( );

	public Rectangle2D.Float getPreInternalShapeDragExtent( );

	public float getWidthOffset( Rectangle2D.Float dr );

	/**
	 * Set the node state from a the intermediate form
	 * 
	 * @param intermediate
	 * @throws CWException
	 */
	public void setNodeState( Object intermediate ) throws CWException;

	/**
	 * Both showShapeSet and trashShapeSet report failure through CWException, so callers toggling
	 * the set must handle it.
	 */
	public void showShapeSet( boolean show ) throws CWException;

	public Object getNodeState( );

	/**
	 * <b>EXPERIMENTAL: please do not use, the framework will stop using these
	 * functions if you do not provide an override</b>
	 */
	public ArrayList getPossibleDoubleSurrogateEdges( ArrayList seList,
			boolean forSrc );

	// Accessor methods
	public boolean isIconic( );

	public boolean isSymbolic( );

	public boolean isExpanded( );

	public void setMinSizeFixedExtraDim( MRDimension d );

	public MRDimension getMinSizeFixedExtraDim( );

	public Shape getBoundaryShape( );

	public void setBoundaryShape( Shape newShape );

	public Shape getOuterShape( );

	public void setOuterShape( Shape newShape );

	public Shape getInternalShape( );

	public void setInternalShape( Shape newShape );

	public MRImage getOverlayImage( );

	public boolean isOverlayImageShown( );

	public DiagramShape getCurrentEditShape( );

	public Shape getVisibleExtent( Shape lastOutline );

	public void reevaluateLayout( float mRatio, ShapeSet newSelectedDynamicShapes, ShapeSet allSelectedDynamicShapes );

	public void setCurrentEditShape( DiagramShape cs );

	public MRInsets getContainerInsets( MRInsets insets );

	public MRInsets getContainerBorder( MRInsets border );

	public void setContainerInsets( MRInsets insets );

	/**
	 * The argument order is top, left, right, bottom, which differs from java.awt.Insets (top,
	 * left, bottom, right); passing values in AWT order swaps bottom and right.
	 */
	public void setContainerInsets( float top, float left, float right,
			float bottom );

	public void setContainerBorder( MRInsets border );

	/**
	 * Same top, left, right, bottom order as setContainerInsets.
	 */
	public void setContainerBorder( float top, float left, float right,
			float bottom );

	public void setExtentShown( boolean b );

	public boolean isExtentShown( );

	public void setExtent( Rectangle2D.Float newExtent );

	public void defaultSize( boolean adjustHorizontal, boolean adjustVertical );

	public Point2D.Float intersect( Point2D.Float src, Point2D.Float dst,
			boolean snap );

	/**
	 * Two-point intersect without the snap flag; the three-argument form lets the caller choose
	 * snapping.
	 */
	public Point2D.Float intersect( Point2D.Float src, Point2D.Float dst );

	public void snapPoint( Point2D.Float dP, float adjustedEpsilon );

	public void snapRect( Rectangle2D.Float externalRect,
			float adjustedEpsilon );

	public void warpEdgeEnds( );

	/**
	 * Does this node provide a drop shadow under its highlight
	 */
	public boolean hasDropShadow( );

	public ShapeSet getShapeSet( );

	public void trashShapeSet( ) throws CWException;

}
