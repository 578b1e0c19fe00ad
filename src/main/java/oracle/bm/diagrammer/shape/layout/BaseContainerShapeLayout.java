/*
 * Lays out a container node whose children are placed freely. It draws the node as a rounded box
 * with a dashed inner rectangle at the container insets. After drops and drags it grows, moves or
 * refits the container around its children. Sizing methods pad the children's bounds by container
 * inset plus border, then shift child offsets opposite to the container's move so children stay in
 * place on the diagram. Afterwards a parent node's layout manager may be asked to repeat the
 * operation, and the parent's layout is invalidated. Fixed-size layouts fit the container exactly
 * to its contents instead of only growing.
 */
package oracle.bm.diagrammer.shape.layout;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.Rectangle2D.Float;
import java.util.Iterator;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRInsets;
import oracle.bm.render.geom.MRTransform;

public class BaseContainerShapeLayout extends BaseNodeLayoutManager
{
  static final float s_UNDEFINED = -1.0f;
  private MRInsets containerInsets;
  
  static final float s_FIXED = -2.0f;
  
  static final int s_WAIT = 0;
  static final int s_RESIZE = 1;
  static final int s_GRAB_BAR_BASE = 100;
  
  private int m_mode;
  private int m_grabBar;
  
  public BaseContainerShapeLayout(DiagramNode pOwner)
  {
    super(pOwner);
  }
  
  public BaseContainerShapeLayout(InfoMap loInfoMap, DiagramNode loOwner)
  {
    // The stored InfoMap is not read, matching the empty storeLayout; no layout state is
    // persisted.
    this(loOwner);
  }
  
  /**
   * Children live in the owner's shape set, which the sizing methods read directly, so adding and
   * removing here do nothing.
   */
  public void addShape(DiagramShape pShape, String pName)
  {
  }
  
  public void removeShape(String pName)
  {
  }
  
  public void defaultLayout()
  {
  }
  
  public void hitTestDP(HitTest hitTest, MRTransform loToDrawing, Float pOuterShapeExtent, boolean checkInternal)
  {
  }
  
  public boolean onMouseDown(DiagramMouseEvent evt, HitTest pHitTest) throws Exception
  {
    // Returning false leaves mouse events unconsumed by this layout.
    boolean loResult = false;

    return loResult;
  }

  public boolean onMouseUp(DiagramMouseEvent evt, HitTest pHitTest)
  {
    boolean loResult = false;

    return loResult;
  }
  
  public void processEvent(DiagramTrackerEvent evt) throws Exception
  {
  }
  
  public void storeLayout(InfoMap loInfoMap)
  {
  }
  
  public Float calcMinimumSize(Float min)
  {
    return min;
  }
  
  public Float calcDefaultSize(Float recommended, boolean canPassMinimum, boolean canPassMaximum)
  {
    // With no children the recommended rectangle comes back unchanged.
    if (m_owner.getShapeSet().size() < 1) return recommended;
    
    Float loShapeExtents = m_owner.getShapeSet().getExtent(new Float());
    
    float lfShapeStartColPos = loShapeExtents.x;
    float lfShapeEndColPos = loShapeExtents.x + loShapeExtents.width;
    float lfShapeStartRowPos = loShapeExtents.y;
    float lfShapeEndRowPos = loShapeExtents.y + loShapeExtents.height;
    
    // The current extent is kept to work out how far the container moves, so children can be
    // shifted back.
    Float extent = m_owner.getExtent(new Float());
        
    MRInsets loContainerInsets = m_owner.getContainerInsets(new MRInsets());
    MRInsets loContainerBorder = m_owner.getContainerBorder(new MRInsets());
    
    float lfColPos = recommended.x;
    float lfMaxColPos = recommended.x + recommended.width;
    float lfRowPos  = recommended.y;
    float lfMaxRowPos  = recommended.y + recommended.height;
    
    float lfNewColPos = lfColPos;
    float lfNewMaxColPos = lfMaxColPos;
    float lfNewRowPos = lfRowPos;
    float lfNewMaxRowPos = lfMaxRowPos;
    
    // Horizontal bounds are replaced only when canPassMaximum and vertical ones only when
    // canPassMinimum, each padded by inset plus border. Example: children spanning x 100 to 200
    // with insets 20 and borders 8 give x 72, right edge 228 and width 156.
    if (canPassMaximum) lfNewColPos = lfShapeStartColPos - loContainerInsets.getLeft() - loContainerBorder.getLeft();
    if (canPassMaximum) lfNewMaxColPos = lfShapeEndColPos + loContainerInsets.getRight() + loContainerBorder.getRight();
    if (canPassMinimum) lfNewRowPos = lfShapeStartRowPos - loContainerInsets.getTop() - loContainerBorder.getTop();
    if (canPassMinimum) lfNewMaxRowPos = lfShapeEndRowPos + loContainerInsets.getBottom() + loContainerBorder.getBottom();
    
    recommended.x = lfNewColPos;
    recommended.y = lfNewRowPos;
    recommended.width = (lfNewMaxColPos - lfNewColPos);
    recommended.height = (lfNewMaxRowPos - lfNewRowPos);

    Diagram loDiagram = m_owner.getDiagram();
    if (loDiagram.isGridSnapOn()) {
      // Snapping happens before the offset shift, so children are moved by the snapped
      // displacement.
      m_owner.snapRect(recommended, loDiagram.getGridSpacing());
    }
    
    if (!recommended.equals( extent))
    {
      // Moving the container by (dx, dy) shifts the children by (-dx, -dy); e.g. container x going
      // from 50 to 72 shifts every child by -22.
      m_owner.getShapeSet().adjustOffsets(-(recommended.x - extent.x), -(recommended.y - extent.y));
    }
    return recommended;
  }
  
  public void draw(DrawingContext dc)
  {
    draw(dc, true);
  }
  
  public void drawAsThumbnail(DrawingContext dc)
  {
    draw(dc, false);
  }
  
  public void drawGrabBars(DrawingContext dc)
  {
  }
  
  public void descShape(Float pExtent)
  {
    // calcOuterShape also stores the shape on this layout, so both layout and owner get the same
    // rounded box.
    Shape loOuterShape = calcOuterShape(pExtent);

    m_owner.setOuterShape(loOuterShape);
    m_owner.setInternalShape(new Float(pExtent.x, pExtent.y, pExtent.width,
        pExtent.height));
  }
 
  public Shape calcOuterShape(Float pExtent)
  {
    // Each corner is a quadratic curve spanning 4 units along each side, with the rectangle's
    // corner as control point.
    GeneralPath loRoundBox = new GeneralPath();
    loRoundBox.moveTo(pExtent.x + 4, pExtent.y);
    loRoundBox.lineTo(pExtent.x + pExtent.width - 4, pExtent.y);
    loRoundBox.quadTo(pExtent.x + pExtent.width, pExtent.y, pExtent.x + pExtent.width, pExtent.y + 4);
    loRoundBox.lineTo(pExtent.x + pExtent.width, pExtent.y + pExtent.height - 4);
    loRoundBox.quadTo(pExtent.x + pExtent.width, pExtent.y + pExtent.height, pExtent.x + pExtent.width - 4,
        pExtent.y + pExtent.height);
    loRoundBox.lineTo(pExtent.x + 4, pExtent.y + pExtent.height);
    loRoundBox.quadTo(pExtent.x, pExtent.y + pExtent.height, pExtent.x, pExtent.y + pExtent.height - 4);
    loRoundBox.lineTo(pExtent.x, pExtent.y + 4);
    loRoundBox.quadTo(pExtent.x, pExtent.y, pExtent.x + 4, pExtent.y);
    loRoundBox.closePath();

    setOuterShape(loRoundBox);
    return loRoundBox;
  }
  
  /// start: override BaseNodeLayoutManager /////////////////////////
  
  public synchronized void layoutContents()
  {
    // This layout does not perform actual layout of the node's shapes.
    // It merely sets up the container insets and border.
    m_owner.setContainerInsets(20, 20, 20, 20);
    // With these values each side keeps 28 units (20 inset plus 8 border) between the container
    // edge and the children's bounds in the sizing methods.
    m_owner.setContainerBorder(8, 8, 8, 8);
  }
  
  /// end: override BaseNodeLayoutManager /////////////////////////

  
  protected void draw(DrawingContext pC, boolean bDrawAll)
  {
    pC.setLineColor(m_owner.getLineColor());
    pC.setPaint(m_owner.getFillColor());
    pC.fill(m_owner.getOuterShape());
    pC.draw(m_owner.getOuterShape());
    // The cast requires the boundary shape's bounds to be a Rectangle2D.Float; the inset rectangle
    // becomes the dashed inner frame.
    Float loInternalShapeExtent = (Float) m_owner.getBoundaryShape().getBounds2D();
    MRGeomUtils.inset(loInternalShapeExtent, m_owner.getContainerInsets(new MRInsets()));
    // The stroke is saved and restored so the dashed stroke does not leak into later drawing.
    BasicStroke loSave = pC.getStroke();
    pC.setStroke(MRGeomUtils.CONTAINER_STROKE_DASH);    
    pC.setLineColor(m_owner.getLineColor().darker());
    pC.draw(loInternalShapeExtent);
    pC.setStroke(loSave);
  }
  
  public boolean isContainedShapeLayoutManager()
  {
    return true;
  }
  
  public void performPostDropOperation()
  {
    // Nothing is resized when the container has no children.
    if (m_owner.getShapeSet().size() < 1) return;
    
    Float loShapeExtents = m_owner.getShapeSet().getExtent(new Float());
    
    float lfShapeEndColPos = loShapeExtents.x + loShapeExtents.width;
    float lfShapeEndRowPos = loShapeExtents.y + loShapeExtents.height;
    
    Float extent = m_owner.getExtent(new Float());
    
    MRInsets loContainerInsets = m_owner.getContainerInsets(new MRInsets());
    MRInsets loContainerBorder = m_owner.getContainerBorder(new MRInsets());
    
    // loExtent is the content area: the extent shrunk by insets and then by border on every side.
    Float loExtent = m_owner.getExtent(new Float());
    MRGeomUtils.inset(loExtent, loContainerInsets);
    MRGeomUtils.inset(loExtent, loContainerBorder);

    if (!isFixedSize())
    {
      // the container keeps its top, left corner
      Iterator iterator = m_owner.getShapeSet().elements();
      while (iterator.hasNext())
      {
        DiagramShape anElement = (DiagramShape) iterator.next();
        if (anElement.isDiagramNode())
        {
          float lfColumnDelta = 0.0f;
          float lfRowDelta = 0.0f;
          Float anoShapeExtent = anElement.getExtent(new Float()); 
              
          float lfElStartCol = anoShapeExtent.x;
          float lfElStartRow = anoShapeExtent.y;
          // Deltas start at zero, so a node only moves right or down, by how far its top-left lies
          // outside the content area. Example: content area x 128 and child x 110 give -18, so the
          // child moves by +18.
          float lfLeftColumnDelta = lfElStartCol - loExtent.x + lfColumnDelta;
          float lfTopRowDelta = lfElStartRow - loExtent.y + lfRowDelta;
          
          if (lfLeftColumnDelta < 0) lfColumnDelta -= lfLeftColumnDelta;
          if (lfTopRowDelta < 0) lfRowDelta -= lfTopRowDelta;
          
          anElement.adjustOffset(lfColumnDelta, lfRowDelta);
        } 
      }     
      
      // scale up the container, if it is too small, but don't shrink it.
      extent.width = extent.width < (lfShapeEndColPos - extent.x + loContainerInsets.getRight() + loContainerBorder.getRight()) ?
            (lfShapeEndColPos - extent.x + loContainerInsets.getRight() + loContainerBorder.getRight()) : extent.width; 
      // Width and height each become the larger of the current size and the distance from the
      // container's origin to the children's far edge plus inset and border; e.g. origin x 100,
      // children ending at 300 and padding 28 give at least 228.
      extent.height = extent.height < (lfShapeEndRowPos - extent.y + loContainerInsets.getBottom() + loContainerBorder.getBottom()) ? 
    		  (lfShapeEndRowPos - extent.y + loContainerInsets.getBottom() + loContainerBorder.getBottom()) : extent.height;
    }
    else
    {
      // The old top-left is kept so children can be shifted by the opposite of the container's
      // move.
      float lfUpperLeftColPos = extent.x;
      float lfUpperLeftRowPos = extent.y;
      {
    	 // position the container so it fills the top, left.
        extent.x = loShapeExtents.x - loContainerInsets.getLeft() - loContainerBorder.getLeft();
        extent.y = loShapeExtents.y - loContainerInsets.getTop() - loContainerBorder.getTop();
        
        // make the container fit the contents exactly
        extent.width = loShapeExtents.width + loContainerInsets.getLeft() + loContainerInsets.getRight() + loContainerBorder.getLeft() + loContainerBorder.getRight();
        extent.height = loShapeExtents.height + loContainerInsets.getTop() + loContainerInsets.getBottom() + loContainerBorder.getTop() + loContainerBorder.getBottom();
        
        Diagram loDiagram = m_owner.getDiagram();
        if (loDiagram.isGridSnapOn()) {
          
          // Half a grid spacing, e.g. 5 for spacing 10, is added to width and height before the
          // whole extent is snapped.
          extent.width += loDiagram.getGridSpacing() / 2.0f;
          extent.height += loDiagram.getGridSpacing() / 2.0f;
          m_owner.snapRect(extent, loDiagram.getGridSpacing());
        }
        
        // adjust the shapes contained in the container so they are relative to
        // the container's new location.
        m_owner.getShapeSet().adjustOffsets(-(extent.x - lfUpperLeftColPos), -(extent.y - lfUpperLeftRowPos));
      }
    }
    
    // The computed extent is applied to the owner only here, for both branches.
    m_owner.setExtent(extent);
    
    // force this elements parent if necessary
    DiagramElement parentElement = m_owner.getParentDiagramElement();
    // Only a parent node whose layout manager is fixed size repeats its post-drop pass, refitting
    // itself around this container; any shape parent has its layout invalidated.
    if (parentElement != null && parentElement.isDiagramShape())
    {
      if (parentElement.isDiagramNode())
      {
        if (((DiagramNode) parentElement).getLayoutManager() != null && 
            ((NodeLayoutManager) ((DiagramNode) parentElement).getLayoutManager()).isFixedSize())
        {
          ((NodeLayoutManager) ((DiagramNode) parentElement).getLayoutManager()).performPostDropOperation();
        }
      }
      ((DiagramShape) parentElement).invalidateLayout();
    }
  }
  
  /**
   * Drags are measured against the extent saved before the drag began, while new drops use the
   * current extent.
   */
  public void performDragInternalShapeOperation(ShapeSet set)
  {
    doDragDropInternalShapeOperation(set, m_owner.getPreInternalShapeDragExtent());
  }
  
  public void performDropNewInternalShapeOperation(ShapeSet set)
  {
    doDragDropInternalShapeOperation(set, m_owner.getExtent(new Rectangle2D.Float()));
  }

  // oldExtent is the extent in the layout manager before a drag operation (so we force the container
  // to stay big if it was big before we started manipulating elements and we are deleting small elements.
  private void doDragDropInternalShapeOperation(ShapeSet aRedrawList, Rectangle2D.Float oldExtent)
  {

    // With an empty container there are no children to fit, so nothing changes.
    if (m_owner.getShapeSet().size() < 1) return;
    ShapeSet anoShapeSet = new BaseShapeSet();
    for (int i = 0; i < aRedrawList.size(); i++)
    {
      // Only moved shapes that are direct children of this container count; a data slot counts
      // through its parent when its holder's grandparent is this container.
      if (aRedrawList.getElement(i).getParentDiagramElement().equals(m_owner)) 
        anoShapeSet.addShape(aRedrawList.getElement(i));
      else if (aRedrawList.getElement(i).isDataSlot() &&
              ((DataSlot) aRedrawList.getElement(i)).getDataSlotHolder().getParentDiagramElement() != null && 
              ((DataSlot) aRedrawList.getElement(i)).getDataSlotHolder().getParentDiagramElement().getParentDiagramElement().equals(m_owner)) 
      {
        anoShapeSet.addShape(aRedrawList.getElement(i).getParentDiagramElement());
      }
    }
    
    Float loShapeExtents = anoShapeSet.getExtent(new Float());
    
    float lfShapeStartColPos = loShapeExtents.x;
    float lfShapeEndColPos = loShapeExtents.x + loShapeExtents.width;
    float lfShapeStartRowPos = loShapeExtents.y;
    float lfShapeEndRowPos = loShapeExtents.y + loShapeExtents.height;
    
    Float extent = m_owner.getExtent(new Float());
    Float newExtent = new Float();

    MRInsets loContainerInsets = m_owner.getContainerInsets(new MRInsets());
    MRInsets loContainerBorder = m_owner.getContainerBorder(new MRInsets());

    float lfColPos      = oldExtent.x;
    float lfMaxColPos   = oldExtent.x + oldExtent.width;
    float lfRowPos      = oldExtent.y;
    float lfMaxRowPos   = oldExtent.y + oldExtent.height;
    
    float lfNewColPos      = lfColPos;
    float lfNewMaxColPos   = lfMaxColPos;
    float lfNewRowPos      = lfRowPos;
    float lfNewMaxRowPos   = lfMaxRowPos;
    
    // Each side moves outward only if the moved shapes' padded bounds cross the old extent, so the
    // container grows but never shrinks; fixed-size layouts always take the padded bounds.
    // Example: old left 100, shapes from 110, padding 28 give 82, so the left edge becomes 82.
    if ((lfShapeStartColPos - loContainerInsets.getLeft() - loContainerBorder.getLeft()) < lfColPos || isFixedSize()) lfNewColPos = lfShapeStartColPos - loContainerInsets.getLeft() - loContainerBorder.getLeft();
    if ((lfShapeEndColPos + loContainerInsets.getRight() + loContainerBorder.getRight()) > lfMaxColPos || isFixedSize()) lfNewMaxColPos = lfShapeEndColPos + loContainerInsets.getRight() + loContainerBorder.getRight();
    if ((lfShapeStartRowPos - loContainerInsets.getTop() - loContainerBorder.getTop()) < lfRowPos || isFixedSize()) lfNewRowPos = lfShapeStartRowPos - loContainerInsets.getTop() - loContainerBorder.getTop();
    if ((lfShapeEndRowPos + loContainerInsets.getBottom() + loContainerBorder.getBottom()) > lfMaxRowPos || isFixedSize()) lfNewMaxRowPos = lfShapeEndRowPos + loContainerInsets.getBottom() + loContainerBorder.getBottom();
    
    newExtent.x = lfNewColPos;
    newExtent.y = lfNewRowPos;
    newExtent.width = (lfNewMaxColPos - lfNewColPos);
    newExtent.height = (lfNewMaxRowPos - lfNewRowPos);

    m_owner.getDiagram();

    // The shift is measured from the current extent, not oldExtent, since child offsets are
    // relative to where the container is now.
    if (!newExtent.equals( extent))
      m_owner.getShapeSet().adjustOffsets(-(newExtent.x - extent.x), -(newExtent.y - extent.y));
      
    m_owner.setExtent(newExtent);
    // Edge ends are warped only after the new extent is set on the owner.
    m_owner.warpEdgeEnds();
    
    // force this elements parent if necessary
    DiagramElement parentElement = m_owner.getParentDiagramElement();
    if (parentElement != null && parentElement.isDiagramShape())
    {
      if (parentElement.isDiagramNode())
      {
        if (((DiagramNode) parentElement).getLayoutManager() != null)
        {
          // add the editor element to the shape set being checked (for side by side)
          ShapeSet aCheckedRedrawList = aRedrawList.copy();
          aCheckedRedrawList.addShape(m_owner);
          ((NodeLayoutManager) ((DiagramNode) parentElement).getLayoutManager()).performDragInternalShapeOperation(aCheckedRedrawList);
        }
      }
      ((DiagramShape) parentElement).invalidateLayout();
    }
  }
}
