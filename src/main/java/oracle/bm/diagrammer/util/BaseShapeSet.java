package oracle.bm.diagrammer.util;

public class BaseShapeSet implements ShapeSet
{
}
