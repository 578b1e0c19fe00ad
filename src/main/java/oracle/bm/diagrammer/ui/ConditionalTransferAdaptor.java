package oracle.bm.diagrammer.ui;

public class ConditionalTransferAdaptor
{
}
