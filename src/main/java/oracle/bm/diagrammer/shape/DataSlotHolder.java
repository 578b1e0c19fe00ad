package oracle.bm.diagrammer.shape;

public interface DataSlotHolder
{
}
