/*
 * Fills shape sets with small nodes, each 40 by 20 and with its own drUID, without firing
 * notifications. The first test checks duplicate refusal, the union extent, z-order moves and
 * lookups by uid and by reference. The second checks that a zero-size hit rectangle finds the
 * topmost shape under it, follows z-order changes and passes over shapes in a skip set.
 */
package oracle.bm.diagrammer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Rectangle2D;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.render.geom.MRViewportTransform;

import org.junit.Test;

/**
 * A shape set keeps z-order without duplicates, answers for its extent, finds by uid and hits the
 * topmost shape first.
 */
public class BaseShapeSetTest
{
  private static BaseDiagramNode node(String id, long uid, float x, float y)
  {
    BaseDiagramNode n = new BaseDiagramNode(ElementReference.createElementReference(id, "T"));
    n.setDrUID(uid);
    n.setExtent(new Rectangle2D.Float(x, y, 40, 20));
    return n;
  }

  @Test
  public void zOrderExtentAndLookups()
  {
    BaseShapeSet set = new BaseShapeSet();
    BaseDiagramNode a = node("a", 1, 0, 0), b = node("b", 2, 30, 10), c = node("c", 3, 100, 50);
    assertTrue(set.addShapeNoNotify(a));
    set.addShapeNoNotify(b);
    set.addShapeNoNotify(c);
    // Adding the same node again returns false and leaves the size at 3.
    assertFalse(set.addShapeNoNotify(a));
    assertEquals(3, set.size());
    // The extent is the union of a (0,0 to 40,20), b (30,10 to 70,30) and c (100,50 to 140,70),
    // which is 0,0 with size 140 by 70.
    assertEquals(new Rectangle2D.Float(0, 0, 140, 70), set.getExtent(new Rectangle2D.Float()));
    set.bringElementToFront(a);
    // Index 0 is the back, so the front of three is index 2.
    assertEquals(2, set.getZOrderIndex(a));
    set.putElementAtBack(c);
    assertEquals(0, set.getZOrderIndex(c));
    assertSame(b, set.getShapeByDrUID(2));
    // A freshly created reference with the same id and type finds c, so lookup compares references
    // by value.
    assertSame(c, set.getShapeByReference(ElementReference.createElementReference("c", "T")));
    assertNull(set.getShapeByDrUID(9));
  }

  @Test
  public void topmostShapeIsHitFirst()
  {
    BaseShapeSet set = new BaseShapeSet();
    BaseDiagramNode a = node("a", 1, 0, 0), b = node("b", 2, 30, 10);
    set.addShapeNoNotify(a);
    set.addShapeNoNotify(b);
    MRViewportTransform identity = new MRViewportTransform();
    // The point (35, 15) lies inside both a and b; b was added later and is on top, so it is hit.
    HitTest hit = set.hitTestDP(identity, new Rectangle2D.Float(35, 15, 0, 0), null, false);
    assertSame(b, hit.getShape());
    set.bringElementToFront(a);
    assertSame(a, set.hitTestDP(identity, new Rectangle2D.Float(35, 15, 0, 0), null, false).getShape());
    assertNull(set.hitTestDP(identity, new Rectangle2D.Float(300, 300, 0, 0), null, false));
    BaseShapeSet skip = new BaseShapeSet();
    skip.addShapeNoNotify(a);
    // With a in the skip set, the hit falls through to b, even though a is now in front.
    assertSame(b, set.hitTestDP(identity, new Rectangle2D.Float(35, 15, 0, 0), skip, false).getShape());
  }
}
