package oracle.bm.diagrammer.redact.impl;

public class NoteRedactor extends oracle.bm.diagrammer.redact.BaseRedactor
{
}
