package oracle.bm.diagrammer.shape.helper.edgedist;

import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;

/**
 * Actual overlap edge distribution algorithm. The two targets overlap both horizontally and vertically.
 *
 * @see EdgeDistType
 */
public class ActualOverlapEdgeDistType extends EdgeDistType {
  public ActualOverlapEdgeDistType(EdgeTargetElement targetA,
                                   EdgeTargetElement targetB) {
    super(targetA, targetB);
  }

  /**
   * Edges keep their current ends and layout here, and invalidate is not called either.
   */
  public void distributeEdges(DiagramEdge[] edgeArray) {
    // No distribution is performed when the targets overlap.
  }
}
