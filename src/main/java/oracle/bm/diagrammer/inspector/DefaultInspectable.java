package oracle.bm.diagrammer.inspector;

public class DefaultInspectable
{
}
