package oracle.bm.diagrammer.ui;

public interface UMLNoteHolder
{
}
