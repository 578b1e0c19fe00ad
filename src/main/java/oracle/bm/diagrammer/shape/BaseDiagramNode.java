package oracle.bm.diagrammer.shape;

public class BaseDiagramNode extends BaseFormattedShape implements DiagramNode
{
}
