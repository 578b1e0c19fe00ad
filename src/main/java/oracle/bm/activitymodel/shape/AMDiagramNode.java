package oracle.bm.activitymodel.shape;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.activitymodel.AMDataConstants;
import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.layout.NodeLayoutManager;
import oracle.bm.render.geom.MRDimension;

/**
 * Wraps a node that keeps two extents: the node's own super extent and a cached swimlane extent,
 * m_rectExtent. Which one is active follows the diagram's swimlane flag, or m_bSwimlanesShowing
 * while the node has no document.
 */
class AMDiagramNode implements AMDataConstants, Cloneable
{
  private DiagramNode       m_node    = null;
  private Rectangle2D.Float m_rectExtent = null;
  private boolean m_bSwimlanesShowing = false;
  
  
  public AMDiagramNode( DiagramNode node, boolean bSwimlanesShowing )
  {
    // Every later cast to AMNode or AMExtentManagable relies on this check.
    if( node instanceof AMNode && node instanceof AMExtentManagable )
    {
      m_node = node;
      m_bSwimlanesShowing = bSwimlanesShowing;
    }

    else // Someone messed up ... this should never happen
    {
      throw new IllegalStateException( "I don't think that you wanted to do that" );
    }
  }


  public Object clone()
  {
    try
    {
      AMDiagramNode ccloned = (AMDiagramNode)super.clone();
      ccloned.m_rectExtent  = m_rectExtent == null ? null : new Rectangle2D.Float( m_rectExtent.x, m_rectExtent.y, m_rectExtent.width, m_rectExtent.height );
      return ccloned;
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }
    
    return null;
  }
  
  
  /**
   * This method returns the base super extent into the passed reference unless the
   * swimlane option is turned on for the diagram in which case, it returns the
   * swimlane diagram extent.
   * 
   * @param extent
   * @return the passed extent
   */
  public Rectangle2D.Float getExtent( Rectangle2D.Float extent )
  {
    AMDiagram diagram = (AMDiagram)m_node.getDocument();
    
    Rectangle2D.Float rect = ((AMExtentManagable)m_node).getSuperExtent( new Rectangle2D.Float() );
      
    // show swimlanes
    boolean bShowSwimlanes = diagram == null ? m_bSwimlanesShowing : diagram.isShowSwimlanes();
      
    if( bShowSwimlanes )
    {
      // A null or all-zero cache is seeded from the super extent, so swimlane mode first shows the
      // shape at its base position.
      if( m_rectExtent == null || isExtentEmpty() )
      {
        // otherwise, we will use the super extent
        m_rectExtent = rect;
      }
      extent.setRect( m_rectExtent );
    }
    
    // When the diagram is not showing swimlanes, the cached extent, m_rectExtent,
    // is really the highest level root super extent.  So when we're asked to
    // return the base extent, and the m_rectExtent is set and the super extent
    // is empty, we should go by the root super extent.
    else if( m_rectExtent != null && 
             rect.x == 0.0f &&
             rect.y == 0.0f &&
             rect.width == 0.0f &&
             rect.height == 0.0f )
    {
      Rectangle2D.Float asuper = ((AMExtentManagable)m_node).getSuperExtentStorage(); 
      asuper.x = m_rectExtent.x;
      asuper.y = m_rectExtent.y;
      asuper.width  = m_rectExtent.width;
      asuper.height = m_rectExtent.height;
      extent.setRect( asuper );
    }
    
    else
    {
      extent.setRect( rect );
    }

    return extent;
  }

  
  /**
   * Returns the extent storage of the active mode.
   */
  public Rectangle2D.Float getExtentStorage(  )
  {
    AMDiagram diagram = (AMDiagram)m_node.getDocument();
      
    // show swimlanes
    boolean bShowSwimlanes = diagram == null ? m_bSwimlanesShowing : diagram.isShowSwimlanes();
      
    if( bShowSwimlanes )
    {
      if( m_rectExtent == null || isExtentEmpty() )
      {
        // otherwise, we will use the super extent
        m_rectExtent = ((AMExtentManagable)m_node).getSuperExtent( new Rectangle2D.Float() );
      }
      // Returns the live cache, not a copy; a caller that edits it moves the swimlane extent.
      return m_rectExtent;
    }

    Rectangle2D.Float rect = ((AMExtentManagable)m_node).getSuperExtentStorage();      
    // Same fallback as in getExtent; it also copies the cache into the live super storage that is
    // returned.
    if( m_rectExtent != null && 
        rect.x == 0.0f &&
        rect.y == 0.0f &&
        rect.width == 0.0f &&
        rect.height == 0.0f )
    {
      rect.x = m_rectExtent.x;
      rect.y = m_rectExtent.y;
      rect.width  = m_rectExtent.width;
      rect.height = m_rectExtent.height;
    }
    return rect;
  }


 /**
  * Returns the storage of the mode that is not active, even if it's empty.
  * 
  * @return the super extent storage when swimlanes are shown, otherwise the swimlane extent
  */
  public Rectangle2D.Float getOtherExtentStorage(  )
  {
    AMDiagram diagram = (AMDiagram)m_node.getDocument();
      
    // show swimlanes
    boolean bShowSwimlanes = diagram == null ? m_bSwimlanesShowing : diagram.isShowSwimlanes();
      
    if( bShowSwimlanes )
    {
      return ((AMExtentManagable)m_node).getSuperExtentStorage();
    }

    // Null until a swimlane extent has been set or restored.
    return m_rectExtent;
  }

  
  /**
   * This could be the base super extent or the swimlane diagram extent 
   * depending upon the diagram show swimlane state.
   * 
   * @param extent
   */
  public void setExtent( Rectangle2D.Float extent )
  {
    AMDiagram diagram = (AMDiagram)m_node.getDocument();
    // Ensure that the min layout dimensions is observed
    if( m_node.getLayoutManager() != null )
    {
      ((NodeLayoutManager)m_node.getLayoutManager()).calcMinimumSize( extent );
    }

    boolean bShowSwimlanes = diagram == null ? m_bSwimlanesShowing : diagram.isShowSwimlanes();
    
    // show swimlanes
    if( bShowSwimlanes )
    {
      if( diagram != null )
      {
        if( diagram.isGridSnapOn() )
        {
          m_node.snapRect( extent, diagram.getGridSpacing() );
        }  
      }
      
      // Stores a copy, so later edits to the caller's rectangle do not reach the cache.
      m_rectExtent = new Rectangle2D.Float( extent.x, extent.y, extent.width, extent.height );
      
      // reset the swimlane diagram shape
      ((AMNode)m_node).descShape( extent, 0 );
      m_node.invalidateLayout();
    }

    else
    {
      ((AMExtentManagable)m_node).setSuperExtent( extent );
    }
  }

  
  /**
   * Returns the swimlane diagram extent without any grid snapping.
   * 
   * @param extent
   * @return the passed extent
   */
  public Rectangle2D.Float getSwimlaneDiagramExtent( Rectangle2D.Float extent )
  {
    extent.setRect( m_rectExtent );
    return extent;
  }

  
  /**
   * Sets the swimlane diagram extent, snapping it to the grid when grid snap is on.
   * 
   * @param extent
   */
  public void setSwimlaneDiagramExtent( Rectangle2D.Float extent )
  {
    // Unlike setExtent, no minimum size is applied and the layout is not invalidated.
    if( m_node.getDocument() != null && m_node.getDocument().isGridSnapOn() )
    {
      m_node.snapRect( extent, m_node.getDocument().getGridSpacing() );
    }
    
    m_rectExtent = new Rectangle2D.Float( extent.x, extent.y, extent.width, extent.height );
  }

  
  public void storeGraphicalData()
  {
    InfoMap graphicalData = m_node.getGraphicalData();
    
    // A missing cache is stored as an all-zero rectangle, which getExtent later treats as empty.
    if( m_rectExtent == null )
    {
      m_rectExtent = new Rectangle2D.Float();
    }
    
    Rectangle2D.Float extent = m_rectExtent;

    // place a copy of the swimlane position data in the graphical data info map
    graphicalData.setProperty( "elementSwimlanePosition", 
                               new Point2D.Float( extent.x, extent.y ) );
    
    // store the size in the state information
    MRDimension size = new MRDimension( extent.width, extent.height );
    
    // Position is kept once per node, but size goes into the property set of the current
    // shapeState. States therefore share a position and each keep their own size.
    // diagramStateProperties must already hold an entry for that state.
    InfoMap propsSet = stateProperties( graphicalData );
    propsSet.setProperty( "elementSwimlaneSize", size );
  }


  /**
   * The properties of the node's current shape state in its graphical data; the state and the
   * maps are made when missing.
   */
  private InfoMap stateProperties( InfoMap graphicalData )
  {
    if( graphicalData.getProperty( "shapeState" ) == null )
      graphicalData.setProperty( "shapeState", String.valueOf( m_node.getNodeState() ) );
    String state = (String)graphicalData.getProperty( "shapeState" );
    if( graphicalData.getProperty( "diagramStateProperties" ) == null )
      graphicalData.setProperty( "diagramStateProperties", new InfoMap() );
    InfoMap stateProps = (InfoMap)graphicalData.getProperty( "diagramStateProperties" );
    if( stateProps.getProperty( state ) == null )
      stateProps.setProperty( state, new InfoMap() );
    return (InfoMap)stateProps.getProperty( state );
  }


  public void restoreGraphicalData()
  {
    InfoMap graphicalData = m_node.getGraphicalData();
    
    Point2D.Float pos = (Point2D.Float)graphicalData.getProperty( "elementSwimlanePosition" );
    InfoMap propsSet = stateProperties( graphicalData );
    MRDimension       size  = (MRDimension)propsSet.getProperty( "elementSwimlaneSize" );
    
    // The cache changes only when both position and size were stored. The shape is rebuilt either
    // way.
    if( pos != null && size != null )
    {
      m_rectExtent = new Rectangle2D.Float( pos.x, pos.y, size.width, size.height );
    }
    
    ((AMNode)m_node).descShape( ((AMNode)m_node).getExtentStorage( 0 ), 0 );
  }
  
  
  // Keeps a moved shape below the top of the diagram
  // when swimlanes are shown
  public MRDimension restrictMove( DiagramView view, 
                                   Rectangle2D.Float   dodShape, 
                                   float       dDeltaX, 
                                   float       dDeltaY )
  {
    MRDimension dVector = new MRDimension( dDeltaX, dDeltaY );

    AMDiagram diagram = (AMDiagram)m_node.getDocument();
        
    // show swimlanes
    if( diagram.isShowSwimlanes() )
    {
      Rectangle2D.Float rDiagramSize = diagram.getDiagramSize();
      // dodShape is modified in place. The top is clamped to 2 units below the diagram top in
      // logical units. With an identity transform, diagram y 0, shape y 10 and dDeltaY -15 give y
      // -5. That is clamped to 2, so the returned vertical delta is 2 - 10 = -8.
      float      dOriginalTop   = dodShape.y;
            
      dodShape.x += dDeltaX; 
      dodShape.y += dDeltaY;
      view.getTransform().DPtoLP( (Rectangle2D.Float)dodShape );
            
      if( dodShape.y < rDiagramSize.y + 2f )
      { 
        dodShape.y = rDiagramSize.y + 2f;
        view.getTransform().LPtoDP( (Rectangle2D.Float)dodShape );
        dVector.setSize( dDeltaX, dodShape.y - dOriginalTop );
      } 
    }
    return dVector;
  }
    
  
  // Limits a move by the given offset so the cached extent stays
  // below the top of the diagram when swimlanes are shown
  public MRDimension restrictMove( DiagramView view, 
                                    float width, 
                                    float height )
  {
    MRDimension dVector = new MRDimension( width, height );

    AMDiagram diagram = (AMDiagram)m_node.getDocument();
    
    // show swimlanes
    if( diagram.isShowSwimlanes() )
    {
      Rectangle2D.Float rDiagramSize = diagram.getDiagramSize();
      Rectangle2D.Float shapeSize    = new Rectangle2D.Float( 0f, 0f, width, height );
      
      view.getTransform().DPtoLP( shapeSize );
      // height acts as a vertical offset. Example: cached y 10, diagram y 0, height -15 gives -5 <
      // 2, so the offset becomes 2 - 10 = -8.
      if( m_rectExtent.y + shapeSize.height < rDiagramSize.y + 2f )
      { 
        shapeSize.height = rDiagramSize.y + 2f - m_rectExtent.y;
        view.getTransform().LPtoDP( shapeSize );
        dVector.setSize( width, shapeSize.height );
      }
    }

    return dVector;
  }
  
  
  /**
   * Agrees with restrictMove: moves are limited only while swimlanes are shown.
   */
  public boolean isRestrictedMovementShape()
  {
    if( ((AMDiagram)m_node.getDocument()).isShowSwimlanes() )
    {
      return true;
    }
    
    return false;
  }
  
  
  /**
   * Empty means all four fields are exactly zero. A zero-size rectangle at a nonzero origin is not
   * empty.
   */
  private boolean isExtentEmpty()
  {
    if( m_rectExtent.x == 0.0f &&
        m_rectExtent.y == 0.0f &&
        m_rectExtent.width == 0.0f &&
        m_rectExtent.height == 0.0f )
    {
      return true;
    }
    return false;
  }  
}
