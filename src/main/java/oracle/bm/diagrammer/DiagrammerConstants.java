package oracle.bm.diagrammer;

public interface DiagrammerConstants
{
}
