package oracle.bm.diagrammer.shape;

public class BaseFormattedShape implements FormattedShape
{
}
