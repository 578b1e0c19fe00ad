package oracle.bm.activitymodel;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.util.Filter;

/**
 * Allows to find root partition shape in the nested hierarchy
 */
public final class RootPartitionFilter implements Filter {
  final AMDiagram diagram;
  DiagramElement root;


  /**
   * Finds root shape
   */
  void initRoot() {
    root = diagram.getDefaultPartition();
  }

  @Override
  public boolean accept(final DiagramElement object) {
    // Identity match against the partition read by initRoot at construction. If the diagram's
    // default partition changes, initRoot must run again.
    return object == root;
  }

  @Override
  public String toString() {
    return "isRootPartition()";
  }

  public RootPartitionFilter(AMDiagram diagram) {
    this.diagram = diagram;
    initRoot();
  }
}
