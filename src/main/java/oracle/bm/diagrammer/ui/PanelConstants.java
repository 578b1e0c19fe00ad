package oracle.bm.diagrammer.ui;

public interface PanelConstants
{
}
