package oracle.bm.diagrammer.shape.layout;

public class BaseEdgeLayoutManager implements ShapeLayoutManager
{
}
