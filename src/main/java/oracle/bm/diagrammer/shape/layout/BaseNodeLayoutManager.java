package oracle.bm.diagrammer.shape.layout;

public abstract class BaseNodeLayoutManager implements NodeLayoutManager
{
}
