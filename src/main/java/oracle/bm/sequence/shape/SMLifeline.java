package oracle.bm.sequence.shape;

import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.sequence.event.LifelineChangeEvent;
import oracle.bm.uml.metamodel.MMLifeline;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMProperty;

/**
 * The lifeline of a sequence diagram. Its name slot edits the name of the property the lifeline
 * represents; the type line shows that property's classifier. Its connection points are its
 * execution occurrences. Moving it tells the diagram (LifelineChangeEvent), so the layout
 * engine can lay the lifelines out again.
 */
public class SMLifeline extends Lifeline
{
  public SMLifeline(ElementReference primaryElement)
  {
    super(primaryElement);
  }

  public SMLifeline(InfoMap root)
  {
    super(root);
    ConnectionPoint[] plain = getConnectionPoints();
    for (int i = 0; i < plain.length; i++)
      removeConnectionPoint(plain[i]);
    InfoSet cps = (InfoSet)root.get(s_CONNECTION_POINTS);
    for (Iterator it = cps == null ? null : cps.iterator(); it != null && it.hasNext();)
      addConnectionPoint(new ExecutionOccurrence((InfoMap)it.next()));
  }

  protected void createSymbolicShapes()
  {
    setExtentShown(false);
    ObjectLifelineLayout layout = new ObjectLifelineLayout(getLayoutConstraintObject(), this, false, false);
    setLayoutManager(layout);
    layout.addShape(new Pregnant(getGraphicalProperties()), s_SHAPE_PREGNANT);
    layout.addShape(createChildShape("TEXT", layout.getSavedCore(s_SHAPE_NAME)), s_SHAPE_NAME);
    layout.addShape(createChildShape("TEXT", layout.getSavedCore(s_SHAPE_TYPE)), s_SHAPE_TYPE);
    layout.addShape(new Pregnant(getGraphicalProperties()), s_SHAPE_TAIL);
  }

  /** The name is the represented property's, edited in place on the property. */
  protected void loadNameFrom(IProjectCache cache, DataElement lifeline) throws Exception
  {
    DataElement property = cache.getReferencedElement(lifeline, MMLifeline.REPRESENTS);
    DiagramShape name = getShape(s_SHAPE_NAME);
    if (property == null || name == null)
    {
      super.loadNameFrom(cache, lifeline);
      return;
    }
    ElementReference er = oracle.bm.common.Util.makeER(property);
    getRelatedElementReferences().add(er);
    getDiagram().getContentMap().registerInterest(er, this);
    Object n = property.getProperty(MMModelElement.NAME);
    name.setDisplayProperty("textShape", new InfoTuple(er, n == null ? "" : n));
    name.setDisplayProperty("dataSlotProperty", MMModelElement.NAME.getName());
    DataElement type = cache.getReferencedElement(property, MMProperty.TYPE);
    // a Java class is no element of the model: its name-based id holds its qualified name
    CID typeId = (CID)property.getProperty(MMProperty.TYPE);
    DiagramShape typeShape = getShape(s_SHAPE_TYPE);
    if (typeShape != null)
      typeShape.setDisplayProperty("textShape", new InfoTuple(DataSlot.s_LABEL, type != null ? ": " + type.getProperty(MMModelElement.NAME)
        : typeId instanceof CID.NameBased ? ": " + typeId.getUMLPath().substring(typeId.getUMLPath().lastIndexOf('.') + 1) : ""));
    if (type != null)
    {
      getRelatedElementReferences().add(oracle.bm.common.Util.makeER(type));
      getDiagram().getContentMap().registerInterest(oracle.bm.common.Util.makeER(type), this);
    }
  }

  /** The execution occurrence at the given height, or null. */
  public ExecutionOccurrence getExecutionOccurrenceAt(float y)
  {
    ConnectionPoint[] points = getConnectionPoints();
    for (int i = 0; i < points.length; i++)
    {
      Rectangle2D.Float r = points[i].getExtent(new Rectangle2D.Float());
      if (y >= r.y && y <= r.y + r.height)
        return (ExecutionOccurrence)points[i];
    }
    return null;
  }

  /** The lowest bottom of the head and the execution occurrences. */
  public float getBottomOfContents()
  {
    DiagramShape type = getShape(s_SHAPE_TYPE);
    float bottom = type == null ? getExtent(new Rectangle2D.Float()).y : (float)type.getExtent(new Rectangle2D.Float()).getMaxY();
    ConnectionPoint[] points = getConnectionPoints();
    for (int i = 0; i < points.length; i++)
      bottom = Math.max(bottom, (float)points[i].getExtent(new Rectangle2D.Float()).getMaxY());
    return bottom;
  }

  /** Its messages end on its execution occurrences: they are drawn again from where those are. */
  public void warpEdgeEnds(long excludeUid)
  {
    super.warpEdgeEnds(excludeUid);
    DiagramEdge[] edges = getEdges();
    for (int i = 0; i < edges.length; i++)
    {
      if (edges[i].getDrUID() != excludeUid && edges[i].getSrcNode() instanceof ExecutionOccurrence)
        edges[i].warpEnd(true, edges[i].getSrcNode(), null);
      if (edges[i].getDrUID() != excludeUid && edges[i].getDstNode() instanceof ExecutionOccurrence)
        edges[i].warpEnd(false, edges[i].getDstNode(), null);
    }
  }

  public void endMove()
  {
    super.endMove();
    if (getDiagram() != null)
      getDiagram().notifyDocChange(new LifelineChangeEvent(this, LifelineChangeEvent.LIFELINE_MOVED));
  }
}
