package oracle.bm.diagrammer;

public interface DiagramElementContainer extends DiagramElement
{
}
