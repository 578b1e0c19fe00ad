package oracle.bm.diagrammer.util;

public class ShapeHierarchy
{
}
