package oracle.bm.diagrammer.layout;

/**
 * One run of an automatic layout over nodes and edges; startLayout places them and then tells
 * its LayoutFinished.
 */
public interface GraphLayout
{
  void startLayout();
}
