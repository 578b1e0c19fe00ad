package oracle.bm.diagrammer.layout;

public interface GraphLayout
{
}
