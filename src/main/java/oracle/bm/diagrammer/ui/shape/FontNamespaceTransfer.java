package oracle.bm.diagrammer.ui.shape;

public class FontNamespaceTransfer
{
}
