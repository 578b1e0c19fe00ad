/*
 * Draws a relationship between entity beans, labelled with its reference ID on one side and a
 * fixed stereotype on the other. An edge built from a saved map may have no source yet. For such
 * an edge, connect asks the edge registered for its element type for the two end references and
 * joins the shapes drawn for them. Otherwise it connects as the base edge does.
 */
package oracle.jdeveloper.ejb.modeler.diagram.shape;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;

/**
 * A relationship between two entity beans, labelled with its name. Made from its reference alone
 * (as the refresh of the diagram does), it finds its ends through its registration.
 */
public class TMEJBRelationship extends BaseDiagramEdge
{
  /**
   * Label flags passed to the base edge by both constructors.
   */
  private static int s_LABELS = 96;

  public TMEJBRelationship(ElementReference er, EdgeTargetElement s, EdgeTargetElement t)
  {
    super(er, s_LABELS, s, t);
  }

  public TMEJBRelationship(InfoMap map)
  {
    super(map, s_LABELS);
  }

  public boolean connect()
  {
    Diagram d = getDiagram();
    // This path is taken only when the edge has no source yet and the diagram registers an edge
    // for its type.
    if (getSrcReference() == null && d != null && d.getRegisteredShape(getPrimaryElement().getType()) instanceof RegisteredEdge)
    {
      ElementReference[] ends = ((RegisteredEdge)d.getRegisteredShape(getPrimaryElement().getType())).fetchEndReferences(getPrimaryElement(), d);
      DiagramShape s = ends == null ? null : d.getShapeByReference(ends[0]);
      DiagramShape t = ends == null ? null : d.getShapeByReference(ends[1]);
      // False when the registration returns no ends or when either end is not drawn as an edge
      // target.
      return s instanceof EdgeTargetElement && t instanceof EdgeTargetElement && connect((EdgeTargetElement)s, (EdgeTargetElement)t);
    }
    return super.connect();
  }

  public void notifyChange() throws Exception
  {
    DiagramShape label = getShape("starbordName");
    if (label != null)
      label.setDisplayProperty("textShape", new InfoTuple(DataSlot.s_LABEL, getPrimaryElement().getReferenceID().toString()));
    label = getShape("portName");
    if (label != null)
      label.setDisplayProperty("textShape", new InfoTuple(DataSlot.s_LABEL, "\u00abEJBRelationship\u00bb"));
    super.notifyChange();
  }
}
