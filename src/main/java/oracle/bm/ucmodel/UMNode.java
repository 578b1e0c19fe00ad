package oracle.bm.ucmodel;

import oracle.bm.commonIde.node.DiagramNode;
import oracle.bm.ucmodel.registry.RUsecaseDiagramComponent;

/**
 * The navigator node of a use case diagram file.
 */
public class UMNode extends DiagramNode
{
  public UMNode()
  {
    super(RUsecaseDiagramComponent.s_DIAGRAM_TYPE);
  }
}
