package oracle.bm.diagrammer.datatransfer;

public class DiagramShapeTransferable implements java.awt.datatransfer.Transferable
{
}
