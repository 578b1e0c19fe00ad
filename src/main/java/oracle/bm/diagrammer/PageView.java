package oracle.bm.diagrammer;

public abstract class PageView extends javax.swing.JPanel implements DiagramView
{
}
