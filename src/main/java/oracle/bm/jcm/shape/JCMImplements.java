/*
 * Diagram edge whose path ends in the same arrowhead as JCMExtends. The arrowhead is set both by
 * the constructor taking a reference and two end elements and by the one restoring from an
 * InfoMap, and each passes a label setting of zero to the base edge.
 */
package oracle.bm.jcm.shape;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ArrowHead;

public class JCMImplements extends BaseDiagramEdge 
{
    private static int s_LABELS = 0;

    public JCMImplements(ElementReference primaryElement,
                         EdgeTargetElement srcEl, EdgeTargetElement dstEl)
    {
        super(primaryElement, s_LABELS, srcEl, dstEl);
        getPathRef().setLastGlyph(new ArrowHead(536870913, 6f, 6f, 100f));
    }

    /**
     * Restored edges and those made when classes are dropped get the same arrowhead.
     */
    public JCMImplements(InfoMap storage)
    {
        super(storage, s_LABELS);
        getPathRef().setLastGlyph(new ArrowHead(536870913, 6f, 6f, 100f));
    }
}
