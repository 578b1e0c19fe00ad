package oracle.bm.diagrammer;

public class ThumbnailView extends javax.swing.JPanel
{
}
