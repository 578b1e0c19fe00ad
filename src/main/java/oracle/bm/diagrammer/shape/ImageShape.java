package oracle.bm.diagrammer.shape;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.resolve.ImageHelper;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRImage;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;

/**
 * This class provides a one-to-one mapping between the shape and the image (there
 * is no substitution of the image).
 */

public final class ImageShape extends BaseFormattedShape implements Cloneable
{
	public static final String s_ICON = "image";

	private transient float m_indentX;
	private transient float m_indentY;
	private boolean m_extentShown;

	// draw cycle
	private transient MRImage m_image;
	private transient MRDimension m_imageSize;

	// display objects
	private transient String m_toolTip;

	void initFields()
	{
		m_indentX = 0f;
		m_indentY = 0f;
		m_extentShown = false;
		m_toolTip = null;
	}

	/**
	 * Constructor of mostly null placeholder diagram. Diagrammer intialized with
	 * 1 null object. This is it.
	 */
	public ImageShape( GraphicalProperties gpShell )
	{
		super( gpShell, ElementReference.createElementReference(
				"ImageShape", "IMAGE" ) );

		initFields();

		// m_imageSize must exist before notifyChange runs, because notifyChange writes the image
		// size into it.
		m_imageSize = new MRDimension( 32f, 32f );
		setMaintainNaturalSize( true );

		// Only this constructor loads the image at once; the InfoMap constructor leaves that to
		// initShape.
		notifyChange();
	}

	public ImageShape( InfoMap rootDataNode, GraphicalProperties gp )
	{
		super( rootDataNode, gp );

		initFields();

		m_imageSize = new MRDimension( 32f, 32f );
		setMaintainNaturalSize( true );
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Overridden to refresh the image after initialization.
	 */
	public void initShape( boolean forLayout, boolean forDisplay )
			throws CWException
	{
		super.initShape( forLayout, forDisplay );

		try
		{
			// Loads the image after the base initialisation; runtime failures are passed to
			// Util.throwException.
			notifyChange();
		}
		catch ( Exception e )
		{
			oracle.bm.util.alert.Util.throwException( e );
		}
	}

	/**
	 * Method to allow visual association of lengthy data with the graphical
	 * appearance
	 */
	public Object getToolTipText( Point2D.Float WhereObsolete,
			boolean newLineObsolete )
	{
		return m_toolTip;
	}

	public final void setExtentShown( boolean b )
	{
		m_extentShown = b;
	}

	public final boolean isExtentShown()
	{
		return m_extentShown;
	}

	/**
	 * For ar.x = 100, ar.width = 200 and a 32 by 32 image, the new extent is x 184, ar.y, 32 by
	 * 32; the given height is ignored.
	 */
	public void setExtentFixed( Rectangle2D.Float ar )
	{
		// Centre the image horizontally over the given extent at its own size
		setExtent( new Rectangle2D.Float( ar.x + ar.width / 2f - m_imageSize.width
				/ 2f, ar.y, m_imageSize.width, m_imageSize.height ) );
	}

	public boolean canBeCurrentEditShape()
	{
		return ( false );
	}

	public final MRDimension calcNaturalSize( MRDimension result )
	{
		result.width = m_imageSize.width;
		result.height = m_imageSize.height;
		return ( result );
	}

	public MRDimension calcMinimumSize( MRDimension result )
	{
		return ( calcNaturalSize( result ) );
	}

	public final boolean isClipped()
	{
		Rectangle2D.Float extent = getExtent( new Rectangle2D.Float() );
		// Clipped when the image is larger than the extent in either direction, so the vertical
		// and horizontal checks both return this same result.
		return ( ( m_imageSize.width > extent.width
				|| m_imageSize.height > extent.height ) );
	}

	public boolean isClippedVertically()
	{
		return isClipped();
	}

	public boolean isClippedHorizontally()
	{
		return isClipped();
	}

	public Shape getInternalPath()
	{
		Rectangle2D.Float extent = getImageExtent();
		// m_image is set by notifyChange, which has to have run before this.
		return m_image.getOutline( extent.x, extent.y, extent.width, extent.height );
	}

	/**
	 * Draws the extent (if shown) and then the image within it.
	 */
	public final void draw( DrawingContext dc, ViewContext vc )
	{
		if ( m_extentShown )
		{
			super.draw( dc, vc );
		}
		Rectangle2D.Float viewImageExtent = getImageExtent();

		if ( viewImageExtent.width <= 0f || viewImageExtent.height <= 0f )
		{
			return; // nothing to draw
		}

		if ( m_image != null )
		{
			dc.drawImage( m_image, viewImageExtent.x, viewImageExtent.y,
					viewImageExtent.width, viewImageExtent.height );
		}
		else
		{
			System.err.println( "[No image?]" );
		}
	}

	private Rectangle2D.Float getImageExtent()
	{
		Rectangle2D.Float viewImageExtent = getExtent( new Rectangle2D.Float() );
		viewImageExtent.x += m_indentX;
		viewImageExtent.y += m_indentY;

		// Width and height are capped at the extent: a 32 wide image in a 20 wide extent is drawn
		// 20 wide.
		viewImageExtent.width = m_imageSize.width > viewImageExtent.width ? viewImageExtent.width
				: m_imageSize.width;
		viewImageExtent.height = m_imageSize.height > viewImageExtent.height ? viewImageExtent.height
				: m_imageSize.height;
		return viewImageExtent;
	}

	/**
	 * Thumbnails draw the image without a view context.
	 */
	public void drawAsThumbnail( DrawingContext dc )
	{
		draw( dc, null );
	}

	public final void notifyChange()
	{
		// The s_ICON display property must hold an InfoTuple or null; any other type fails this
		// cast.
		InfoTuple imageTuple = ( InfoTuple ) getDisplayProperty( s_ICON );

		ElementReference primaryRef;
		if ( imageTuple == null )
			primaryRef = null;
		else
			primaryRef = imageTuple.getElementReference();

		if ( primaryRef != null )
			m_image = ( MRImage ) primaryRef.getElementReferenced();

		// With no reference, m_image keeps whatever it already held; the 32 by 32 default is used
		// only when nothing has been loaded yet.
		if ( m_image == null )
		{
			m_image = ImageHelper.s_defaultImage;

			m_imageSize.width = 32f;
			m_imageSize.height = 32f;
		}
		else
		{
			if ( null != null )
			{
				getDiagram().getApplicationContext().getParentFrame();
			}
			m_image.getPreferedDimensions( m_imageSize );
		}

		if ( imageTuple != null )
			m_toolTip = ( String ) imageTuple.getObject();
		else
			m_toolTip = null;
	}

	/**
	 * Method to recalculate the extent of the labels AND fiddle the indentation.
	 */
	public final void evaluateExtents()
	{
		if ( m_image == null )
		{
			notifyChange();
		}
		if ( m_image == null && 0 != 0 )
		{

		}

		Rectangle2D.Float extentStorage = getExtentStorage();
		// Centres the image in the stored extent: a width of 100 and an image of 32 give an indent
		// of 34. There is no indent when the image is as large as the extent or larger.
		if ( m_imageSize.width < extentStorage.width )
		{
			m_indentX = ( extentStorage.width - m_imageSize.width ) / 2f;
		}
		else
		{
			m_indentX = 0f;
		}
		if ( m_imageSize.height < extentStorage.height )
		{
			m_indentY = ( extentStorage.height - m_imageSize.height ) / 2f;
		}
		else
		{
			m_indentY = 0f;
		}
	}

	/**
	 * Always returns null. There is no inside area of the object that is
	 * selectable.
	 */
	public HitTest hitTestDP( MRTransform prefsVP,
			Rectangle2D.Float sProbeRect, boolean mustEnclose )
	{
		return null;
	}

	public final boolean validate() throws Exception
	{
		if ( super.validate() )
		{
			evaluateExtents();
			return true;
		}
		return false;
	}

	/**
	 * Indicates whether the given position is grabbable, e.g. on the border
	 */
	public boolean isGrabbable( int position )
	{
		return false;
	}

	public void setGrabbable( int grabbar, boolean v )
	{
	}
}
