/*
 * Activity shapes hand their geometry to an AMDiagramNode delegate that keeps two extents, one
 * used while swimlanes show and one while they are hidden. Extent reads, writes, storage and
 * movement restriction all go through the delegate. getSuperExtent, getSuperExtentStorage and
 * setSuperExtent reach the base class's own extent storage without passing through the delegate.
 * Graphical data is stored and restored in the base first and then in the delegate. The node's
 * lane is found through its data element's partition reference, which differs for subactivity
 * states.
 */
package oracle.bm.activitymodel.shape;

import java.awt.geom.Rectangle2D;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.activitymodel.shape.layout.AMActivityNodeLayoutManager;
import oracle.bm.baseactivitymodel.shape.AMBaseActivityNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMSubActivityMachine;

/**
 * An activity on an activity diagram: it belongs to the swimlane of its partition, and drilling
 * down opens the activity's own diagram.
 */
public class AMActivityNode extends AMBaseActivityNode implements AMExtentManagable, AMNode
{
  /**
   * Holds this node's pair of extents; clone gives each copy its own.
   */
  private AMDiagramNode m_extentManager;

  public AMActivityNode(ElementReference er, ElementReference owningElement, boolean swimlanesShowing)
  {
    super(er);
    m_extentManager = new AMDiagramNode((DiagramNode)this, swimlanesShowing);
    setOwningElement(owningElement);
  }

  public AMActivityNode(InfoMap map)
  {
    super(map);
    // A node read from stored data starts with swimlanes taken as hidden, and the delegate then
    // restores its extents from the data already loaded by the base constructor.
    m_extentManager = new AMDiagramNode((DiagramNode)this, false);
    m_extentManager.restoreGraphicalData();
  }

  public Object clone()
  {
    AMActivityNode copy = (AMActivityNode)super.clone();
    // Without this, the copy and the original would share one delegate and so one pair of extents.
    if (copy != null)
      copy.m_extentManager = (AMDiagramNode)m_extentManager.clone();
    return copy;
  }

  protected ShapeLayoutManager createLayoutManager()
  {
    return new AMActivityNodeLayoutManager(this);
  }

  /** The partition reference of an activity or a subactivity state. */
  public static MetaReference partitionReference(DataElement de)
  {
    return de.getMetaType().isTypeOf(MMSubActivityMachine.ME$) ? MMSubActivityMachine.PARTITION_REFERENCE : MMActivity.PARTITION_REFERENCE;
  }

  /** The lane of the activity's partition; the diagram's default lane when it has none there. */
  public AMSwimlane getSwimlaneNode()
  {
    AMDiagram diagram = (AMDiagram)getDiagram();
    if (diagram == null)
      return null;
    DataElement de = getDataElement();
    // With no data element, no partition, or a partition whose shape is missing or not a lane, the
    // default partition is returned; null comes back only when the node is on no diagram.
    CID partition = de == null ? null : (CID)de.getProperty(partitionReference(de));
    DiagramShape lane = partition == null ? null : diagram.getShapeByReference(oracle.bm.common.Util.makeER(partition));
    return lane instanceof AMSwimlane ? (AMSwimlane)lane : diagram.getDefaultPartition();
  }

  /** Opens the diagram of the activity (of the activity a subactivity state shows). */
  public void doDrillDown() throws Exception
  {
    DataElement activity = getDataElement();
    // A subactivity state opens the activity it shows, found through its activity reference; if
    // that lookup gives null, nothing opens.
    if (activity != null && activity.getMetaType().isTypeOf(MMSubActivityMachine.ME$))
      activity = (DataElement)activity.getCacheUser().getReferencedElement(activity, MMSubActivityMachine.ACTIVITY_REFERENCE);
    if (activity != null)
      ((AMDiagram)getDiagram()).drillDown(activity);
  }

  // ---- the two extents, kept by the AMDiagramNode delegate

  public void storeGraphicalData()
  {
    super.storeGraphicalData();
    m_extentManager.storeGraphicalData();
  }

  public void restoreGraphicalData()
  {
    super.restoreGraphicalData();
    m_extentManager.restoreGraphicalData();
  }

  public void onMove(DrawingContext dc, DiagramView view, int button, float dx, float dy, boolean shift, boolean z, boolean dragCopy)
  {
    // The delegate may replace dx and dy with restricted offsets, computed from the tracker's
    // start rectangle in device coordinates, and the base move then uses those.
    MRDimension d = m_extentManager.restrictMove(view, getRectTrackerStartDP(), dx, dy);
    super.onMove(dc, view, button, d.width, d.height, shift, z, dragCopy);
  }

  public boolean isRestrictedMovementShape()
  {
    return m_extentManager.isRestrictedMovementShape();
  }

  public void setExtent(Rectangle2D.Float extent)
  {
    m_extentManager.setExtent(extent);
  }

  protected Rectangle2D.Float getExtentStorage()
  {
    return m_extentManager.getExtentStorage();
  }

  public void descShape(Rectangle2D.Float extent, int displayLevel)
  {
    // The display level is ignored: every level gets the same outline.
    descShape(extent);
  }

  public void setSwimlaneDiagramExtent(Rectangle2D.Float extent)
  {
    m_extentManager.setSwimlaneDiagramExtent(extent);
  }

  public Rectangle2D.Float getSwimlaneDiagramExtent(Rectangle2D.Float extent)
  {
    return m_extentManager.getSwimlaneDiagramExtent(extent);
  }

  public Rectangle2D.Float getOtherExtentStorage()
  {
    return m_extentManager.getOtherExtentStorage();
  }

  public Rectangle2D.Float getExtentStorage(int displayLevel)
  {
    // The display level is ignored here too, and the delegate's current storage is returned.
    return m_extentManager.getExtentStorage();
  }

  public Rectangle2D.Float getExtent(Rectangle2D.Float extent)
  {
    return m_extentManager.getExtent(extent);
  }

  public Rectangle2D.Float getSuperExtent(Rectangle2D.Float extent)
  {
    // The base storage is copied into the caller's rectangle, which is then returned, so the
    // caller owns the result.
    extent.setRect(super.getExtentStorage());
    return extent;
  }

  public Rectangle2D.Float getSuperExtentStorage()
  {
    return super.getExtentStorage();
  }

  public void setSuperExtent(Rectangle2D.Float extent)
  {
    super.setExtent(extent);
  }
}
