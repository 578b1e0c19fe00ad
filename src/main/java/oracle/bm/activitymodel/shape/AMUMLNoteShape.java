package oracle.bm.activitymodel.shape;

import java.awt.geom.Rectangle2D;

import oracle.bm.activitymodel.AMDataConstants;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.impl.UMLNoteShape;
import oracle.bm.diagrammer.ui.UMLNoteHolder;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;

/// AMUMLNoteShape
public class AMUMLNoteShape extends UMLNoteShape
  implements AMDataConstants, AMExtentManagable, AMNode
{
  //-----------------------------------------------------------------------------------------------
  //---  DATA MEMBERS  ------------------------------------------------------------------------START
  private boolean m_bSwimlanesShowing;
  
  /**
   * Owned by this shape and replaced with a clone in clone(), so two shapes never share one
   * helper.
   */
  private AMDiagramNode m_extentManager;
  //---  DATA MEMBERS  --------------------------------------------------------------------------END

  //-----------------------------------------------------------------------------------------------
  //---  CONSTRUCTORS  ------------------------------------------------------------------START
  public AMUMLNoteShape(ElementReference relt, boolean swimlanesShowing)
  {
    super(relt);

    // Only these two constructors record the flag; after the InfoMap constructor it keeps its
    // default of false.
    m_bSwimlanesShowing = swimlanesShowing;
    
    m_extentManager = new AMDiagramNode((DiagramNode) this, swimlanesShowing);  
  }

  public AMUMLNoteShape(ElementReference ref, UMLNoteHolder note, boolean swimlanesShowing)
  {
    super(ref, note);

    m_bSwimlanesShowing = swimlanesShowing;
    
    m_extentManager = new AMDiagramNode((DiagramNode) this, swimlanesShowing);  
  }
  
  public AMUMLNoteShape(InfoMap map)
  {
    super(map);

    m_extentManager = new AMDiagramNode((DiagramNode) this, false);
    // Restored shapes start with a helper built with swimlanes off and then load their saved
    // extent into it.
    m_extentManager.restoreGraphicalData();
  }

  public Object clone() {
    try {
      // The helper is cloned separately so the copy gets its own extent state.
      AMUMLNoteShape referentialCopy = (AMUMLNoteShape)super.clone();

      referentialCopy.m_extentManager = (AMDiagramNode)m_extentManager.clone();

      return referentialCopy;
    }
    catch (Exception e) {
      // Any failure is printed and null is returned, so callers must check for a null clone.
      e.printStackTrace();
    }
    return null;
  }
  //---  CONSTRUCTORS  --------------------------------------------------------------------END
  
  //-----------------------------------------------------------------------------------------------
  //---  EXTENT METHODS  ------------------------------------------------------------START
  public void storeGraphicalData()
  {
    super.storeGraphicalData();
    
    // Base data is stored before the helper's extent data, and restoreGraphicalData keeps the same
    // order.
    m_extentManager.storeGraphicalData();
  }
  
  public void restoreGraphicalData()
  {
    super.restoreGraphicalData();
    
    m_extentManager.restoreGraphicalData();
  }
  
  public void onMove(DrawingContext dc, DiagramView diagram, int button, float dx, float dy, boolean shift, boolean z, boolean dragCopy) 
  {
    // The base move receives the delta adjusted by the helper, not the raw dx and dy.
    MRDimension mrdim = m_extentManager.restrictMove(diagram, getRectTrackerStartDP(), dx, dy);
 
    super.onMove(dc, diagram, button, mrdim.width, mrdim.height, shift, z, dragCopy);
  }
  
  //----[ method implementation from AMExtentManagable interface ]
  public boolean isRestrictedMovementShape()
  {
    return m_extentManager.isRestrictedMovementShape();
  }
  
  //----[ method implementation from AMExtentManagable/AMNode interfaces ]
  public void setExtent(Rectangle2D.Float extent)
  {
    // Extent writes go to the helper; setSuperExtent is the path back to the inherited storage.
    m_extentManager.setExtent(extent);
  }
  
  //----[ method implementation from AMExtentManagable interface ]
  protected Rectangle2D.Float getExtentStorage()
  {
    return m_extentManager.getExtentStorage();
  }

  //----[ method implementation for AMDiagramNode delegate ]
  public void descShape(Rectangle2D.Float p_descShape, int DISPLAY_LEVEL)
  {
    // DISPLAY_LEVEL is ignored and the single-argument overload is called.
    descShape(p_descShape);
  }

  //----[AMExtentManagable interface requires these next three ]
  public void setSwimlaneDiagramExtent(Rectangle2D.Float p_swimlaneDiagramExtent)
  {
    m_extentManager.setSwimlaneDiagramExtent(p_swimlaneDiagramExtent);
  }

  public Rectangle2D.Float getSwimlaneDiagramExtent(Rectangle2D.Float p_swimlaneDiagramExtent)
  {
    return m_extentManager.getSwimlaneDiagramExtent(p_swimlaneDiagramExtent);
  }

  public Rectangle2D.Float getOtherExtentStorage()
  {
    return m_extentManager.getOtherExtentStorage();
  }
  
  //----[AMNode interface requires this method]
  public Rectangle2D.Float getExtentStorage(int DISPLAY_LEVEL)
  {
    // DISPLAY_LEVEL is ignored; this returns the same as getExtentStorage().
    return m_extentManager.getExtentStorage();
  }
  
  //----[ method implementation from AMNode interface ]
  public Rectangle2D.Float getExtent(Rectangle2D.Float swimlaneDiagramExtent)
  {
    return m_extentManager.getExtent(swimlaneDiagramExtent);
  }

  //----[ method implementation from AMNode interface ]
  public Rectangle2D.Float getSuperExtent(Rectangle2D.Float extent)
  {
    // Calls the inherited getExtent directly, bypassing the helper so the helper can reach the
    // base extent without recursing.
    return super.getExtent(extent);
  }
  
  //----[ method implementation from AMNode interface ]
  public Rectangle2D.Float getSuperExtentStorage()
  {
    return super.getExtentStorage();
  }
  
  //----[ method implementation from AMNode interface ]
  public void setSuperExtent(Rectangle2D.Float extent)
  {
    super.setExtent(extent);
  }
  //---  EXTENT METHODS  --------------------------------------------------------------END
  //-----------------------------------------------------------------------------------------------

}/// END - class AMUMLNoteShape
