package oracle.bm.diagrammer.shape.helper.edgedist;

import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;

/**
 * Abstraction for a particular distribution of two related edge target elements.
 */
public abstract class EdgeDistType {
  protected EdgeTargetElement m_targetA;
  protected EdgeTargetElement m_targetB;
  protected static final float MIN_DIST_FROM_CORNER = 5.0f;
  protected static final float MIN_DIST_BETWEEN_VERT = 6.0f;
  protected static final float MIN_DIST_BETWEEN_HORZ_WITH_LABELS = 8.0f;
  protected static final float MIN_DIST_BETWEEN_HORZ_WITHOUT_LABELS = 15.0f;
  protected static final float FIRST_TOP_BOTTOM_HORZ_DIST = 30.0f;
  protected static final float FIRST_LEFT_RIGHT_VERT_DIST = 30.0f;

  public EdgeDistType(EdgeTargetElement targetA, EdgeTargetElement targetB) {
    this.m_targetA = targetA;
    this.m_targetB = targetB;
  }

  /**
   * Picks the distribution from the two extents. horzOverlap is the y-range test and vertOverlap
   * is the x-range test. For A = (0,0,10,10) and B = (20,5,10,10) only the y ranges meet, which
   * gives HorzOverlapEdgeDistType.
   */
  public static EdgeDistType create(EdgeTargetElement targetA, EdgeTargetElement targetB) {
    // Use the simple "bounds intersection" algorithm to determine overlap.
    boolean horzOverlap = hasOverlap(targetA, targetB, false);
    boolean vertOverlap = hasOverlap(targetA, targetB, true);
    boolean horzNoOverlap = hasNoOverlap(targetA, targetB, true);

    // Order matters: overlap on both axes is checked first. Targets that only touch along an edge
    // count neither as overlapping nor as strictly apart, so they end up in TRToBLEdgeDistType.
    if (horzOverlap && vertOverlap) {
      return new ActualOverlapEdgeDistType(targetA, targetB);
    } else if (horzOverlap) {
      return new HorzOverlapEdgeDistType(targetA, targetB);
    } else if (vertOverlap) {
      return new VertOverlapEdgeDistType(targetA, targetB);
    } else if (horzNoOverlap) {
      return new TLToBREdgeDistType(targetA, targetB);
    } else {
      return new TRToBLEdgeDistType(targetA, targetB);
    }
  }

  /**
   * Gets the overlap condition given an orientation. If performing horizontal overlap, then overlap occurs if their
   * left or right edge lay within the other's. And for vertical overlap, if their top or bottom edges lay within the
   * other's.
   *
   * @param targetA - first target element
   * @param targetB - second target element
   * @param horizontalOverlap - horizontal or vertical
   * @return if overlap is true
   */
  private static boolean hasOverlap(EdgeTargetElement targetA, EdgeTargetElement targetB, boolean horizontalOverlap) {
    Rectangle2D.Float rect1 = targetA.getExtent(new Rectangle2D.Float());
    Rectangle2D.Float rect2 = targetB.getExtent(new Rectangle2D.Float());
    if (horizontalOverlap) {
      // The true branch compares x ranges and the false branch compares y ranges. The tests are
      // strict, so ranges 0..10 and 10..20 do not overlap.
      return (((rect1.x + rect1.width) > rect2.x) && (rect1.x < (rect2.x + rect2.width)));
    } else {
      return (((rect1.y + rect1.height) > rect2.y) && (rect1.y < (rect2.y + rect2.height)));
    }
  }

  /**
   * Gets whether the targets are fully separated diagonally. If the flag is set, one target lies entirely to the
   * top-left of the other; otherwise one target lies entirely to the top-right of the other.
   *
   * @param targetA - first target element
   * @param targetB - second target element
   * @param horizontalOverlap top-left/bottom-right or top-right/bottom-left
   * @return if no overlap is true
   */
  private static boolean hasNoOverlap(EdgeTargetElement targetA, EdgeTargetElement targetB,
                                       boolean horizontalOverlap) {
    Rectangle2D.Float rect1 = targetA.getExtent(new Rectangle2D.Float());
    Rectangle2D.Float rect2 = targetB.getExtent(new Rectangle2D.Float());
    if (horizontalOverlap) {
      // True when one target ends strictly before the other on both axes. A = (0,0,5,5) and B =
      // (10,10,5,5) qualify.
      return (((rect1.x + rect1.width) < rect2.x) && ((rect1.y + rect1.height) < rect2.y))
              || (((rect2.x + rect2.width) < rect1.x) && ((rect2.y + rect2.height) < rect1.y));
    } else {
      return (((rect1.x + rect1.width) < rect2.x) && ((rect2.y + rect2.height) < rect1.y))
              || (((rect2.x + rect2.width) < rect1.x) && ((rect1.y + rect1.height) < rect2.y));
    }
  }

  /**
   * Distributes the edges given to the derived algorithm.
   *
   * @param edges - edges to be distributed
   */
  public abstract void distributeEdges(DiagramEdge[] edges);

  /**
   * Re-snaps the edge ends to their nodes and invalidates the edge layouts.
   */
  public void invalidate(DiagramEdge[] edgeArray) {
    // The source end is re-snapped before the destination end, then the layout is invalidated. An
    // empty array does nothing.
    for (int i = 0; i < edgeArray.length; i++) {
      edgeArray[i].nodeSnapIntersect(edgeArray[i].getSrcNode(), true);
      edgeArray[i].nodeSnapIntersect(edgeArray[i].getDstNode(), false);
      edgeArray[i].invalidateLayout();
    }
  }
}
