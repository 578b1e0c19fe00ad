package oracle.bm.typemodel;

import oracle.bm.commonIde.node.DiagramNode;

/**
 * The navigator node of a class diagram file.
 */
public class TMNode extends DiagramNode implements TMConstants
{
    public TMNode()
    {
        super(s_DIAGRAM_TYPE);
    }
}
