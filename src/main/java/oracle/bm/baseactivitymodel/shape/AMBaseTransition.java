package oracle.bm.baseactivitymodel.shape;

import java.awt.geom.Point2D;

import oracle.bm.baseactivitymodel.shape.layout.AMBaseTransitionLayoutManager;
import oracle.bm.common.shape.CDiagramEdge;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ArrowHead;
import oracle.bm.diagrammer.shape.layout.BaseEdgeLayoutManager;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMTransition;

/**
 * A flow from one activity, object state or pseudostate to another: an arrow with the name of
 * its trigger event as a label that the user can move away from the middle of the line and
 * resize (the offset and width are kept with the edge).
 */
public class AMBaseTransition extends CDiagramEdge
{
  private static final String s_LABEL_OFFSET = "labelOffset";
  private static final String s_LABEL_WIDTH = "labelWidth";

  public AMBaseTransition(ElementReference er, EdgeTargetElement src, EdgeTargetElement dst)
  {
    super(er, DiagramEdge.s_M_SRC_WITHERSHINS, src, dst);
    getPathRef().setLastGlyph(new ArrowHead(ArrowHead.OPEN_HEAD, 6f, 6f, 100f));
  }

  public AMBaseTransition(InfoMap map)
  {
    super(map, DiagramEdge.s_M_SRC_WITHERSHINS);
    getPathRef().setLastGlyph(new ArrowHead(ArrowHead.OPEN_HEAD, 6f, 6f, 100f));
  }

  protected BaseEdgeLayoutManager createLayoutManager()
  {
    return new AMBaseTransitionLayoutManager(this);
  }

  /** The label shows the name of the event that triggers the transition, if any. */
  protected void loadNameFrom(IProjectCache cache, DataElement elem) throws Exception
  {
    DiagramShape label = getShape("srcWithershins");
    if (label == null)
      return;
    DataElement trigger = elem.getProperty(MMTransition.TRIGGER_EVENT_REFERENCE) == null ? null
      : (DataElement)cache.getReferencedElement(elem, MMTransition.TRIGGER_EVENT_REFERENCE);
    label.setDisplayProperty("textShape", new InfoTuple(DataSlot.s_LABEL, trigger == null ? "" : trigger.getProperty(MMModelElement.NAME)));
    label.setVisible(trigger != null);
  }

  /** The middle of the line, where the label sits before it is moved. */
  public Point2D.Float getLabelPointToOffset()
  {
    Point2D.Float a = getStartPoint(), b = getEndPoint();
    if (a == null || b == null)
      return new Point2D.Float();
    return new Point2D.Float((a.x + b.x) / 2, (a.y + b.y) / 2);
  }

  public MRDimension getOffset()
  {
    MRDimension d = (MRDimension)getGraphicalData().get(s_LABEL_OFFSET);
    return d != null ? d : new MRDimension(4f, 4f);
  }

  public void setOffset(MRDimension offset)
  {
    getGraphicalData().put(s_LABEL_OFFSET, offset);
  }

  public float getMaxLabelWidth()
  {
    Float w = (Float)getGraphicalData().get(s_LABEL_WIDTH);
    return w != null ? w.floatValue() : 150f;
  }

  public void setMaxLabelWidth(float width)
  {
    getGraphicalData().put(s_LABEL_WIDTH, Float.valueOf(width));
  }
}
