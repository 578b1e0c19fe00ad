package oracle.bm.diagrammer.shape.layout;

public class ColumnShapeLayout extends BaseNodeLayoutManager
{
}
