package oracle.bm.diagrammer.shape;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Iterator;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagrammerConstants;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.UpdateView;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.util.alert.CWException;

/**
 * Any object that can be included in a Diagram,
 * and for which a graphical manifestation appears should implement
 * this interface. Objects that do not represent graphical manifestation
 * can be included a Diagram but do not implement this interface.
 */
public interface DiagramShape extends GraphicalProperties, DiagramElement, DiagrammerConstants {

	/**
	 * ImageShape calls notifyChange only after super.initShape returns, so its image loads once
	 * the base initialisation is done.
	 */
	public void initShape( boolean forLayout, boolean forDisplay ) throws CWException;

	/**
	 * Returns the package private uid issued by the diagram document to the shape
	 */
	public long getDrUID( );

	/**
	 * Sets the package private uid issued by the diagram document to the shape
	 */
	public void setDrUID( long uid );

	/**
	 * Tells whether or not the uid has been set on this shape
	 */
	public boolean isDrUIDSet( );

	public void resetDrUID( DiagramElement type, HashMap atomIdMap );

	/**
	 * if necessary replace peer members with updated elements from newly read
	 * document
	 */
	public void updatePeers( HashMap atomIdMap );

	/**
	 * Stores the extent of the shape into the provided rectangle
	 */
	public Rectangle2D.Float getExtent( Rectangle2D.Float rect );

	public void setExtent( Rectangle2D.Float rect );

	/**
	 * Notifies the shape that model element to graphic element adjustments have
	 * taken place
	 */
	public void adjustOffset( Point2D.Float vector );

	/**
	 * Float form of adjustOffset(Point2D.Float); both shift the shape by a vector.
	 */
	public void adjustOffset( float dx, float dy );

	/**
	 * Kept apart from adjustOffset so a shape can react differently when the move comes from its
	 * parent being resized.
	 */
	public void adjustOffsetDueToParentResize( float dx, float dy );

	public void ghost( DrawingContext dc, Point2D.Float offset, int mode );

	public void drawSecondaryHighlights( DrawingContext dc );

	/**
	 * Gives the graphic element the opportunity to update the canonical state
	 * of its bookkeeping information, done before validation.
	 */
	public void update( UpdateView evt );

	/**
	 * Gives the graphic element the opportunity to update the canonical state
	 * of its grabbar information, done before validation (either original or
	 * current as appropriate).
	 */
	public void updateGrabBars( UpdateView vdoc );

	/**
	 * Tests for interior hits in the LP coodinate system
	 */
	public HitTest hitTestLP( MRTransform viewPort, Rectangle2D.Float pickRect,
			boolean mustEnclose );

	/**
	 * Tests for interior hits in the DP coordinate system
	 */
	public HitTest hitTestDP( MRTransform prefsVP,
			Rectangle2D.Float uninvertedViewObjectBounds, boolean mustEnclose );

	/**
	 * Tests if the receiver lies wholly within the specified rectangle
	 * Ideally this should be able to handle irregular rectangle forms
	 * but Diagrammer 1 is limited to coding these together on currently
	 * axis-aligned rectangles in space.
	 */
	public boolean withinRectLP( Rectangle2D.Float pickRect );

	/**
	 * Tests if the receiver touches the specified rectangle
	 * Ideally this should be able to handle irregular rectangle forms
	 * but Diagrammer is limited to coding these together on currently
	 * axis-aligned rectangles in space.
	 */
	public boolean touchesRectLP( Rectangle2D.Float pickRect );

	/**
	 * Shapes that are present for images at various levels of zoom. Only enabled
	 * if _drawThisShape allows this shape to appear.  Nodes may return edges at
	 * a zoom level below the normal threshold.
	 */
	public String[] getZoomedOutShapes( );

	/**
	 * Gives the graphical properties
	 */
	public GraphicalProperties getGraphicalProperties( );

	/**
	 * Set the graphical properties as appropriate
	 */
	public void setGraphicalProperties( GraphicalProperties gp );

	/**
	 * Pure form of connect called when the connectable is being routed to from
	 * already resolved references.  This is implemented for edges that have
	 * references that are out-of-scope of the Diagram.
	 * <p>
	 * This should be call as early in the processing cycle as possible so
	 * determine if the connectable can be (entirely) routed to.
	 * @return we can be fully resolved
	 */
	public boolean connect( );

	/**
	 * Sets the Document
	 */
	public void setDocument( Diagram document );

	/**
	 * Gets the Document
	 */
	public Diagram getDocument( );

	/**
	 * Sets the 1 node cluster that houses our diagram.
	 */
	public void setParentNode( DiagramShape dn );

	/**
	 * The 1 node cluster that houses our diagram.
	 */
	public DiagramShape getParentNode( );

	/**
	 * Increases the size of the diagram by border in all 4 directions.
	 */
	public void setBorder( float border );

	/**
	 * The border is added on all four sides, so the size grows by twice this value: a border of 5
	 * on a 100 by 40 shape gives 110 by 50.
	 */
	public float getBorder( );

	/**
	 * Accessor for the root data node
	 *@return    The rootDataNode value
	 */
	public InfoMap getRootDataNode( );

	/**
	 * Method to ensure document writes will succeed
	 */
	public void setPrimaryElement( ElementReference elementReference );

	/**
	 * Method to facilitate shared read access
	 */
	public InfoMap getGraphicalData( );

	public InfoMap cloneCore( boolean followEdgeIssue );

	/**
	 * Going by intergrateColorFontPrefs, this integration replaces the root InfoNode with im,
	 * unlike the colour and font variant.
	 */
	public void integrateCore( Diagram od, InfoMap im );

	/**
	 * Integrating persisted color and font prefs into an existing DiagramShape
	 * works like a clone and integrate without the destructive replacement
	 * of the root InfoNode.  Most color and font handilng is provided from
	 * the provided adapter, but OLE node videos need their colors integrated
	 * with what is in the ole node graphical data.
	 */
	public void intergrateColorFontPrefs( GraphicalProperties other, InfoMap om );

	/**
	 * Generated code to allow constructs to store their graph data
	 */
	public void storeGraphicalData( );

	/**
	 * Generated code to allow constructs to restore their graph data
	 */
	public void restoreGraphicalData( );

	/**
	 * Provides constructs access to the interactions steps they are currently
	 * eligible to respond to.
	 * <p>
	 * If these return an object without an ActionName, it will not appear in the
	 * context menu but be bindable to a key.  If no child steps return names
	 * then no context menu is necessary.
	 */
	public ActionStep getActionStep( int mask );

	/**
	 * Returns a property from the display hash that might be used to track
	 * savable item data or transient data, etc.
	 *
	 * @param key Key
	 * @return a property from the display hash
	 */
	public Object getDisplayProperty( final String key );

	/**
	 * Sets a property and a value in the diplay hash for tracking or other use
	 *
	 * @param key Key
	 * @param auxObject Object to be stored
	 */
	public void setDisplayProperty( final String key, final Object auxObject );

	/**
	 * Implementations may drop the throws clause, as ImageShape does; code holding only a
	 * DiagramShape still has to handle Exception.
	 */
	public void notifyChange( ) throws Exception;

	public void notifyChangeFirstAdd( ) throws Exception;

	public boolean requiresNotifyChange( HashMap oldProps, HashMap curProps,
			HashMap diffs );

	public boolean isVisible( );

	public void setVisible( boolean visibility );

	/**
	 * Performs vertical stretching of diagram node to fit width
	 */
	public void evaluateExtents( );

	/**
	 * Indicate that the layout with this shape invalidated
	 */
	public void invalidateLayout( );

	/**
	 * get the layout manager for this shape container
	 */
	public ShapeLayoutManager getLayoutManager( );

	/**
	 * iterate over the child shape list
	 */
	public Iterator getShapes( );

	/**
	 * Provide a change that to determine if a shape is valid from errors identified in check()
	 * @throws Exception
	 */
	boolean validate( ) throws Exception;
}
