package oracle.bm.activitymodel.shape;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.common.shape.CDiagramNode;
import oracle.bm.data.CID;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.diagrammer.shape.layout.BaseNodeLayoutManager;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRTransform;

/**
 * A vertical lane of an activity diagram, drawn behind the other shapes with its name in a band at
 * its top; a child lane sits in its parent's, below the band. It is there only while the diagram
 * shows swimlanes, and is picked on the diagram by its name band only. Shapes put into it go on
 * the diagram. The lane without a parent is the diagram's own (default) lane.
 */
public class AMSwimlane extends CDiagramNode
{
  public static final float s_HEADER = 24f;
  private static final String s_PARENT = "parentSwimlaneRef";

  public AMSwimlane(ElementReference primary, ElementReference parent)
  {
    super(primary);
    setParentElementReference(parent);
  }

  public AMSwimlane(InfoMap map)
  {
    super(map);
  }

  public ElementReference getParentElementReferenceRef()
  {
    return (ElementReference)getGraphicalData().get(s_PARENT);
  }

  public void setParentElementReference(ElementReference parent)
  {
    if (parent == null)
      getGraphicalData().remove(s_PARENT);
    else
      getGraphicalData().put(s_PARENT, parent);
  }

  public boolean isDefaultSwimlane()
  {
    return getParentElementReferenceRef() == null;
  }

  /** The lane this one is in: a lane on the diagram, else the diagram's default lane. */
  public AMSwimlane getParentSwimlane()
  {
    AMDiagram diagram = (AMDiagram)getDiagram();
    if (isDefaultSwimlane() || diagram == null)
      return null;
    DiagramShape parent = diagram.getShapeByReference(getParentElementReferenceRef());
    return parent instanceof AMSwimlane ? (AMSwimlane)parent : diagram.getDefaultPartition();
  }

  public CID getID()
  {
    return (CID)getPrimaryElement().getReferenceID();
  }

  public boolean isVisible()
  {
    return !isDefaultSwimlane() && getDiagram() instanceof AMDiagram && ((AMDiagram)getDiagram()).isShowSwimlanes();
  }

  public HitTest hitTestDP(MRTransform vp, Rectangle2D.Float pickRect, boolean mustEnclose)
  {
    Rectangle2D.Float band = getExtent(new Rectangle2D.Float());
    band.height = s_HEADER;
    vp.LPtoDP(band);
    return band.intersects(pickRect) || band.contains(pickRect.x, pickRect.y) ? super.hitTestDP(vp, pickRect, mustEnclose) : null;
  }

  public void addShape(DiagramShape shape)
  {
    getDiagram().addShape(shape);
  }

  public void addShape(DiagramShape shape, boolean notify)
  {
    getDiagram().addShape(shape, notify);
  }

  protected void createSymbolicShapes()
  {
    createShapes(new String[] { "nameOfShape" }, new String[] { "TEXT" }, new BaseNodeLayoutManager(this)
    {
      public void layoutContents(Rectangle2D.Float b)
      {
        FormattedShape name = (FormattedShape)getShape("nameOfShape");
        if (name != null)
        {
          MRDimension n = name.calcNaturalSize(new MRDimension());
          float w = Math.min(n.width, b.width - 4);
          name.setExtentFixed(new Rectangle2D.Float(b.x + (b.width - w) / 2, b.y + (s_HEADER - n.height) / 2, w, n.height));
        }
      }

      public void draw(DrawingContext dc)
      {
        Rectangle2D.Float b = m_owner.getExtent(new Rectangle2D.Float());
        dc.setLineColor(m_owner.getLineColor());
        dc.draw(b);
        dc.draw(new Line2D.Float(b.x, b.y + s_HEADER, b.x + b.width, b.y + s_HEADER));
      }
    });
  }
}
