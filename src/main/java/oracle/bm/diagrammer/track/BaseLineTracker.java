package oracle.bm.diagrammer.track;

public class BaseLineTracker extends ModularTracker
{
}
