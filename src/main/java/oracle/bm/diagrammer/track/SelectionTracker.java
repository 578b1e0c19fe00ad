package oracle.bm.diagrammer.track;

public class SelectionTracker extends ModularTracker
{
}
