package oracle.bm.diagrammer.track;

public abstract class ModularTracker
{
}
