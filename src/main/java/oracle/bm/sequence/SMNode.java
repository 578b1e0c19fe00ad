package oracle.bm.sequence;

import oracle.bm.commonIde.node.DiagramNode;
import oracle.bm.sequence.registry.RSequenceDiagramComponent;

/** The navigator node of a sequence diagram file. */
public class SMNode extends DiagramNode
{
  public SMNode()
  {
    super(RSequenceDiagramComponent.s_DIAGRAM_TYPE);
  }
}
