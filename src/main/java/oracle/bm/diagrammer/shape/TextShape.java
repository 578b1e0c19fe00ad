package oracle.bm.diagrammer.shape;

public class TextShape extends BaseFormattedShape
{
}
