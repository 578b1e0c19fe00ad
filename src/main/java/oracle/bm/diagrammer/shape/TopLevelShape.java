package oracle.bm.diagrammer.shape;

import java.awt.Color;

import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.render.MRFont;
import oracle.bm.render.MRFontMetrics;

/**
 * This interface is a specialisation of the generic shape for
 * top level shapes, which provide their registered shape.
 */
public interface TopLevelShape extends DiagramShape {
	/**
	 * Returns the registered shape of this top level shape
	 */
	public RegisteredShape getRegisteredShape();

	/**
	 * Method returning child shapes contained within this parent.
	 * @param wInternalID is the internal id of the corresponding shape
	 */
	public DiagramShape getShape(String wInternalID);

	/**
	 * The shape layout is defined dynamically, and in some cases needs to be reset
	 */
	public void invalidateLayout();


	/**
	 * Returns the connection points of this shape.
	 */
	public ConnectionPoint[] getConnectionPoints();

	// properties
	public Color getFillColor();

	/**
	 * These are read-only views of the shape's graphical properties. No setters are declared in
	 * this interface.
	 */
	public Color getLineColor();

	public MRFont getFont();

	public MRFontMetrics getFontMetrics();

	public Color getFontColor();

	public float getLineWidth();

	public int getLineStyle();
}
