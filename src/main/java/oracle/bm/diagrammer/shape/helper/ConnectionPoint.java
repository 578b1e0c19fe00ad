package oracle.bm.diagrammer.shape.helper;

public class ConnectionPoint
{
}
