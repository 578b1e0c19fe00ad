package oracle.bm.diagrammer;

public class BaseDiagramView extends PageView
{
}
