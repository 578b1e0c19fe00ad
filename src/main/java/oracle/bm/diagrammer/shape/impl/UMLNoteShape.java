package oracle.bm.diagrammer.shape.impl;

public class UMLNoteShape extends oracle.bm.diagrammer.shape.BaseDiagramNode
{
}
