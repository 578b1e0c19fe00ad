package oracle.bm.diagrammer.track;

public class MoveTracker extends ModularTracker
{
}
