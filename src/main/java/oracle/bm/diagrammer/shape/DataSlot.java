package oracle.bm.diagrammer.shape;

public class DataSlot implements DiagramElement
{
}
