package oracle.bm.diagrammer.shape;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;

/**
 * Provides a interface by which a shape can be resizable and provide
 * resize features from mouse selection.
 */
public interface FormattedShape extends DiagramShape {

	public boolean isClipped();

	public boolean isClippedVertically();

	public boolean isClippedHorizontally();

	/**
	 * Take the current size and update all related geometry (e.g. internal text
	 * shape)
	 */
	public void evaluateExtents();

	/**
	 * Sets the size and maintains the anchored position for the Object
	 * 
	 * @param ar
	 *            the geometric extent
	 */
	public void setExtent( Rectangle2D.Float ar );

	/**
	 * An implementation may keep its own size here: ImageShape uses only the horizontal centre and
	 * the y of the given extent.
	 */
	public void setExtentFixed( Rectangle2D.Float ar );

	public MRDimension calcNaturalSize( MRDimension result );

	/**
	 * Fills and returns the given dimension; ImageShape returns that same object and makes the
	 * minimum equal to the natural size.
	 */
	public MRDimension calcMinimumSize( MRDimension result );

	/**
	 * Indicates whether this object maintains a natural size (as opposed to a
	 * responsive size)
	 */
	public boolean maintainNaturalSize();

	public void setMaintainNaturalSize( boolean b );

	public boolean canBeCurrentEditShape();

	/**
	 * Indicates whether the given position is grabbable, e.g. on the border
	 */
	public boolean isGrabbable( int position );

	public void setGrabbable( int grabbar, boolean v );

	/**
	 * Stroke the path of the DiagramShape in the current color.
	 */
	public void drawGrabBars( DrawingContext dc );

	public Shape getInternalPath();

}
