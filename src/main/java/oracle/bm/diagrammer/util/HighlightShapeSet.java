package oracle.bm.diagrammer.util;

public class HighlightShapeSet extends BaseShapeSet
{
}
