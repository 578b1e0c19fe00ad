package oracle.bm.diagrammer;

public class BaseDiagram
{
}
