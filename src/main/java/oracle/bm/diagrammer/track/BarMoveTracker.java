package oracle.bm.diagrammer.track;

public class BarMoveTracker extends ModularTracker
{
}
