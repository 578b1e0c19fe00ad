package oracle.bm.diagrammer.inspector;

public class SelectedElement
{
}
