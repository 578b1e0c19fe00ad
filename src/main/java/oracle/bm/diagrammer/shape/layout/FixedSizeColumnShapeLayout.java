/*
 * Column layout that sizes its node exactly to its contents. Height is the sum of the visible
 * shapes' natural heights plus the owner's fixed extra height, and width is the widest natural
 * width, both optionally rounded up to the grid. Every constructor turns off header filling. No
 * grab bars are drawn, and isFixedSize reports true, which container layouts check when refitting
 * around their children.
 */
package oracle.bm.diagrammer.shape.layout;

import java.awt.geom.Rectangle2D.Float;
import java.util.Iterator;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;

public class FixedSizeColumnShapeLayout extends ColumnShapeLayout implements NodeLayoutManager
{

  public FixedSizeColumnShapeLayout(DiagramNode pOwner, boolean allowMinimum, boolean allowMaximum)
  {
    super(pOwner, allowMinimum, allowMaximum);
    setFillHeader(false);
  }

  public FixedSizeColumnShapeLayout(DiagramNode pOwner, boolean pAppend)
  {
    super(pOwner, pAppend, false);
    setFillHeader(false);
  }

  public FixedSizeColumnShapeLayout(InfoMap infoMap, DiagramNode owner,
      boolean allowMinimum, boolean allowMaximum)
  {
    super(infoMap, owner, allowMinimum, allowMaximum);
    setFillHeader(false);
  }

  public FixedSizeColumnShapeLayout(InfoMap infoMap, DiagramNode owner,
      boolean append)
  {
    super(infoMap, owner, append, false);
    setFillHeader(false);
  }

  public Float calcMinimumSize(Float min)
  {
    // Minimum size uses the same calculation with both dimensions allowed, so minimum and default
    // sizes match.
    return calcDefaultSize(min, true, true);
  }

  public Float calcDefaultSize(Float recommended, boolean canPassMinimum, boolean canPassMaximum)
  {
    float totalHeight = 0;
    float lfMaxColumnWidth = 0.0f;
    ColumnShapeLayout.ColumnShapeTupple anElement = null;
    // Without a document the spacing is zero, but it is only used when a document has snapping on.
    float lfGridSpacing = m_owner.getDocument() != null ? m_owner.getDocument().getGridSpacing() : 0.0f;

    for (Iterator i = m_contents.iterator(); i.hasNext();)
    {
      anElement = (ColumnShapeLayout.ColumnShapeTupple) i.next();
      DiagramShape lo = anElement.m_shape;
      if (!lo.isVisible()) continue;
   
      Float anoShapeExtent = new Float(); 
      lo.getExtent(anoShapeExtent);
      // Each visible shape's natural size is taken from its current extent, and the cast requires
      // it to be a FormattedShape.
      MRDimension anoSizeToUse = ((FormattedShape)lo).calcNaturalSize(new MRDimension(anoShapeExtent.width, anoShapeExtent.height)); 
      
      totalHeight += anoSizeToUse.height;
      
      if (anoSizeToUse.width > lfMaxColumnWidth) lfMaxColumnWidth = anoSizeToUse.width;
    }

    // The owner's fixed extra height is added once, after all shapes are summed.
    totalHeight += m_owner.getMinSizeFixedExtraDim().height;
    float lfSnappedWidth = lfMaxColumnWidth;
    float lfSnappedHeight = totalHeight;
    
    if (m_owner.getDocument() != null && m_owner.getDocument().isGridSnapOn())
    {
      // Rounding is always upward, e.g. height 47 on grid 10 gives ceil(4.7) = 5, so 50.
      lfSnappedHeight = ((float)Math.ceil(lfSnappedHeight/lfGridSpacing))*lfGridSpacing;
      lfSnappedWidth = ((float)Math.ceil(lfSnappedWidth/lfGridSpacing))*lfGridSpacing;
    }

    // Height changes only when canPassMinimum and width only when canPassMaximum, and a zero total
    // leaves that dimension unchanged.
    if (lfSnappedHeight > 0 && canPassMinimum) recommended.height = lfSnappedHeight;
    if (lfSnappedWidth > 0 && canPassMaximum) recommended.width = lfSnappedWidth;
    return recommended;
  }
  
  public void drawGrabBars(DrawingContext dc)
  {
  }

  public boolean isFixedSize()
  {
    return true;
  }
}
