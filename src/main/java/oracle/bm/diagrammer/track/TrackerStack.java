package oracle.bm.diagrammer.track;

public class TrackerStack
{
}
