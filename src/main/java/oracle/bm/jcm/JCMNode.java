package oracle.bm.jcm;

import oracle.bm.commonIde.node.DiagramNode;

/** The navigator node of a Java class diagram file. */
public class JCMNode extends DiagramNode
{
  public JCMNode()
  {
    super(JCMConstants.s_DIAGRAM_OPP);
  }
}
