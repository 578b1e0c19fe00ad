package oracle.bm.diagrammer.shape;

public class BaseDiagramEdge implements DiagramEdge
{
}
