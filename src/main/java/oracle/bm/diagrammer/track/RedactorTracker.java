package oracle.bm.diagrammer.track;

public class RedactorTracker extends ModularTracker
{
}
