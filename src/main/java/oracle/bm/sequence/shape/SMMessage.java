package oracle.bm.sequence.shape;

import oracle.bm.common.shape.CDiagramEdge;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.EdgeTargetElement;

/** A message: an arrow from one execution occurrence to another, named on its starboard side. */
public class SMMessage extends CDiagramEdge
{
  public SMMessage(ElementReference id, EdgeTargetElement source, EdgeTargetElement target)
  {
    super(id, s_M_NAME_STARBORD, source, target);
  }

  public SMMessage(InfoMap data)
  {
    super(data, s_M_NAME_STARBORD);
  }
}
