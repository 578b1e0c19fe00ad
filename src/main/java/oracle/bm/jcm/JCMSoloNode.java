package oracle.bm.jcm;

import oracle.bm.commonIde.node.DiagramNode;

/** The navigator node of a standalone Java class diagram file. */
public class JCMSoloNode extends DiagramNode
{
  public JCMSoloNode()
  {
    super(JCMConstants.s_DIAGRAM_STANDALONE);
  }
}
