/*
 * Diagram edge whose path ends in the same arrowhead whether it is built from a reference and two
 * end elements or restored from an InfoMap. Both constructors pass a label setting of zero to the
 * base edge, and JCMImplements draws an identical arrowhead.
 */
package oracle.bm.jcm.shape;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ArrowHead;

public class JCMExtends extends BaseDiagramEdge 
{
    private static int s_LABELS = 0;
    public static final String s_NAME_PORT = "portName";

    public JCMExtends(ElementReference primaryElement,
                      EdgeTargetElement srcEl, EdgeTargetElement dstEl)
    {
        super(primaryElement, s_LABELS, srcEl, dstEl);
        getPathRef().setLastGlyph(new ArrowHead(536870913, 6f, 6f, 100f));
    }

    /**
     * Restored edges and those made when classes are dropped get the same arrowhead.
     */
    public JCMExtends(InfoMap storage)
    {
        super(storage, s_LABELS);
        getPathRef().setLastGlyph(new ArrowHead(536870913, 6f, 6f, 100f));
    }
}
