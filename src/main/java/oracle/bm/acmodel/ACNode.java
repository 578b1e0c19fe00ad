package oracle.bm.acmodel;

import oracle.bm.acmodel.registry.RAnalysisDiagramComponent;
import oracle.bm.commonIde.node.DiagramNode;

/**
 * The navigator node of an analysis class diagram file.
 */
public class ACNode extends DiagramNode
{
    public ACNode()
    {
        super(RAnalysisDiagramComponent.s_DIAGRAM_TYPE);
    }
}
