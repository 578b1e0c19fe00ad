package oracle.bm.diagrammer.track;

public class RectangularTracker extends ModularTracker
{
}
