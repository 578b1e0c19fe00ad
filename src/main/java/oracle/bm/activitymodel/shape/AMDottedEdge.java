package oracle.bm.activitymodel.shape;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.impl.GenericDottedEdge;

/**
 * The dotted line from a note to the shape it is about (not a model element). Its ends can be
 * pointed at other shapes before it is connected (a pasted copy).
 */
public class AMDottedEdge extends GenericDottedEdge implements AMEdge
{
  public AMDottedEdge(ElementReference er, EdgeTargetElement src, EdgeTargetElement dst, boolean swimlanesShowing)
  {
    super(er, src, dst);
  }

  public AMDottedEdge(InfoMap map)
  {
    super(map);
  }

  public void setSrcReference(ElementReference src)
  {
    getRootDataNode().put(BaseDiagramEdge.s_SOURCE_REF, src);
  }

  public void setDstReference(ElementReference dst)
  {
    getRootDataNode().put(BaseDiagramEdge.s_DESTINATION_REF, dst);
  }
}
