package oracle.bm.diagrammer.registry;

public abstract class RBaseCompoundEdge extends RBaseEdge
{
}
