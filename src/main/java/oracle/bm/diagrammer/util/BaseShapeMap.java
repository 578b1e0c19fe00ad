package oracle.bm.diagrammer.util;

public class BaseShapeMap implements ShapeMap
{
}
