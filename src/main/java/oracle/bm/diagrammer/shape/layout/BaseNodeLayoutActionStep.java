package oracle.bm.diagrammer.shape.layout;

public class BaseNodeLayoutActionStep implements oracle.bm.diagrammer.ActionStep
{
}
