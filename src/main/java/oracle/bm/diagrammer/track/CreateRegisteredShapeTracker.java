package oracle.bm.diagrammer.track;

public class CreateRegisteredShapeTracker extends ModularTracker
{
}
