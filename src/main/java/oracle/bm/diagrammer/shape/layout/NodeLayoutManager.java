package oracle.bm.diagrammer.shape.layout;

public interface NodeLayoutManager extends ShapeLayoutManager
{
}
