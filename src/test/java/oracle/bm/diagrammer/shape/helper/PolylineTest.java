/*
 * Builds small polylines from flat coordinate lists and checks them point by point. The checks
 * cover point edits, moves given in display units through a zoom transform, ends brought onto a
 * node rectangle, the pig's-ear loop, hit testing, deep cloning and interpolation along the path.
 */
package oracle.bm.diagrammer.shape.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.render.geom.MRViewportTransform;

import org.junit.Test;

/**
 * The geometry an edge's path rests on: editing points, moving by display points, bringing an
 * end onto a node's outline, pig's ears, hit testing and copying.
 */
public class PolylineTest
{
  private static Polyline line(float... xy)
  {
    // Coordinates are read in pairs, so (0, 0, 50, 0) gives two points and an odd trailing value
    // is dropped by the integer division.
    Point2D.Float[] pts = new Point2D.Float[xy.length / 2];
    for (int i = 0; i < pts.length; i++)
    {
      pts[i] = new Point2D.Float(xy[2 * i], xy[2 * i + 1]);
    }
    return new Polyline(pts);
  }

  @Test
  public void editingKeepsStartAndEnd()
  {
    Polyline p = line(0, 0, 50, 0, 50, 50, 100, 50);
    // Removing intermediate points keeps only the two ends of the four.
    p.removeIntermediatePoints();
    assertEquals(2, p.getPointCount());
    assertEquals(new Point2D.Float(100, 50), p.getEndPoint());
    // The new point goes between the start and the end, and setStartPoint then replaces point 0
    // without adding one, so the count is 3.
    p.insertPointAt(1, new Point2D.Float(0, 50));
    p.setStartPoint(new Point2D.Float(0, -10));
    assertEquals(3, p.getPointCount());
    assertEquals(new Point2D.Float(0, -10), p.getPointAt(0));
    assertEquals(new Point2D.Float(0, 50), p.getPointAt(1));
  }

  @Test
  public void translateInDisplayPointsMovesOnlyTheChosenEnds()
  {
    Polyline p = line(0, 0, 50, 0, 100, 0);
    MRViewportTransform zoom = new MRViewportTransform();
    zoom.setWindowExt(1, 1);
    // A window extent of 1 against a viewport extent of 2 is a zoom of 2, so the display move (20,
    // 10) is the logical move (10, 5).
    zoom.setViewportExt(2, 2);
    // With these flags the start stays put while the middle and end points move: (50, 0) becomes
    // (60, 5) and (100, 0) becomes (110, 5).
    p.translateDP(20, 10, false, true, zoom);
    assertEquals(new Point2D.Float(0, 0), p.getStartPoint());
    assertEquals(new Point2D.Float(60, 5), p.getPointAt(1));
    assertEquals(new Point2D.Float(110, 5), p.getEndPoint());
  }

  @Test
  public void endsAreBroughtOntoTheOutline()
  {
    Rectangle2D.Float node = new Rectangle2D.Float(100, 0, 50, 40);
    Polyline p = line(0, 20, 60, 20);
    // The node spans x 100 to 150. An end at (60, 20), short of it, is extended to the left edge
    // at (100, 20).
    p.extendEndOrWarpTowardsCenter(node, false, false);
    assertEquals(new Point2D.Float(100, 20), p.getEndPoint());
    Polyline q = line(0, 20, 130, 5);
    // This end starts inside the node at (130, 5); with the last flag true it is also brought to x
    // 100.
    q.extendEndOrWarpTowardsCenter(node, false, true);
    assertEquals(100f, q.getEndPoint().x, 0.01f);
  }

  @Test
  public void pigsEarLoopsRoundTheTopRightCorner()
  {
    Polyline p = line(0, 0, 1, 1);
    // For a 100 by 60 rectangle, the loop leaves the right edge at its midpoint (100, 30), turns
    // 40 beyond the top-right corner at (140, -40), and comes back onto the top edge at (60, 0).
    p.createWellFormedPigsEar(new Rectangle2D.Float(0, 0, 100, 60), 1);
    assertEquals(5, p.getPointCount());
    assertEquals(new Point2D.Float(100, 30), p.getStartPoint());
    assertEquals(new Point2D.Float(140, -40), p.getPointAt(2));
    assertEquals(new Point2D.Float(60, 0), p.getEndPoint());
  }

  @Test
  public void hitTestsAndCopies()
  {
    Polyline p = line(0, 0, 100, 0, 100, 100);
    // The point (102, 50) is 2 from the vertical segment between points 1 and 2, within the
    // tolerance of 3. The point (50, 50) is near no segment.
    assertEquals(2, p.hitSegment(new Point2D.Float(102, 50), 3));
    assertEquals(-1, p.hitSegment(new Point2D.Float(50, 50), 3));
    // (99, 1) lies within 3 of point 1 at (100, 0).
    assertEquals(1, p.hitPoint(new Point2D.Float(99, 1), 3));
    Polyline copy = (Polyline)p.clone();
    // Changing the copy's point leaves the original at 0, which shows the clone holds its own
    // point objects.
    copy.getPointAt(0).x = 7;
    assertEquals(0f, p.getPointAt(0).x, 0);
    assertNotSame(p.getPointAt(1), copy.getPointAt(1));
    // The path is 200 long, so 0.75 is 150 along: the full first segment of 100, then 50 down the
    // second, giving (100, 50).
    assertEquals(new Point2D.Float(100, 50), p.getPointAlong(0.75f));
  }
}
