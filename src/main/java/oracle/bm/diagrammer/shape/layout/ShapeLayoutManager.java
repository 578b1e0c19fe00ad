package oracle.bm.diagrammer.shape.layout;

public interface ShapeLayoutManager
{
}
