package oracle.bm.diagrammer.shape;

public class MutliLineTextShape extends TextShape
{
}
