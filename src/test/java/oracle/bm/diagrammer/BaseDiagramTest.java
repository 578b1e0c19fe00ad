/*
 * Registers diagram type "dmtest" once for the class; its component offers two shapes, TNode and
 * TEdge, and each test builds its own BaseDiagram of that type. The helpers node and edge make
 * shapes with fixed references and add them to the diagram, every node 100 by 50 at the given
 * corner. Diagrams are made with a null AppContext, except for auto layout, which gets a proxy
 * context; renaming is driven by a DataChangeEvent sent straight to the diagram.
 */
package oracle.bm.diagrammer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.Iterator;

import oracle.bm.data.ElementReference;
import oracle.bm.data.event.DataChangeEvent;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.diagrammer.registry.RBaseEdge;
import oracle.bm.diagrammer.registry.RBaseNode;
import oracle.bm.diagrammer.registry.RCompositeDiagram;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.persist.diagram.impl.BaseDiagramReader;
import oracle.bm.persist.diagram.impl.BaseDiagramWriter;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs on a small diagram of two nodes joined by an edge: the edge ends on the nodes' outlines
 * and follows a moved node; deleting a node takes its edge along and undo brings both back;
 * copy and paste; and a saved diagram (or its layers) comes back connected.
 */
public class BaseDiagramTest
{
  /**
   * The diagram type name, used for the registration, for every diagram here and as the saved
   * file's extension.
   */
  static final String s_TYPE = "dmtest";

  public static class TNode extends RBaseNode
  {
    public TNode()
    {
      super(BaseDiagramNode.class);
    }

    public DiagramNode createNode(Frame frame, boolean isMulti, DiagramElementContainer dec)
    {
      // The id is "n" followed by the current nanosecond time, so nodes created at different times
      // get distinct references.
      return new BaseDiagramNode(ElementReference.createElementReference("n" + System.nanoTime(), "TNode"));
    }

    /**
     * TNode shapes report themselves duplicatable; copyAndPasteMakesNewShapesAtThePoint copies one
     * of them.
     */
    public boolean isDuplicatable()
    {
      return true;
    }
  }

  public static class TEdge extends RBaseEdge
  {
    public TEdge()
    {
      super(BaseDiagramEdge.class);
    }

    /**
     * Any source and any pair of ends is accepted, so connection rules never stop an edge in these
     * tests.
     */
    public boolean isValidSource(EdgeTargetElement src)
    {
      return true;
    }

    public boolean isValidConnection(EdgeTargetElement start, EdgeTargetElement end)
    {
      return true;
    }
  }

  public static class TComponent extends RBaseDiagramComponent
  {
    public TComponent()
    {
      super("dmtestComponent", true);
    }

    protected void registerElements()
    {
      registerShape("TNode", new TNode());
      registerShape("TEdge", new TEdge());
    }
  }

  public static class TDiagram extends RCompositeDiagram
  {
    public TDiagram()
    {
      super(s_TYPE);
      // The component is registered in the constructor, so its shapes are known as soon as the
      // diagram type is.
      registerDiagramComponent(new TComponent());
    }
  }

  @BeforeClass
  public static void register()
  {
    // Runs once, before any test builds a "dmtest" diagram.
    DiagramRoot.registerDiagram(s_TYPE, new TDiagram());
  }

  /**
   * Places a 100 by 50 node with its top-left corner at (x, y); for example (300, 0) spans x 300
   * to 400 and y 0 to 50.
   */
  private static BaseDiagramNode node(BaseDiagram d, String id, float x, float y)
  {
    BaseDiagramNode n = new BaseDiagramNode(ElementReference.createElementReference(id, "TNode"));
    n.setExtent(new Rectangle2D.Float(x, y, 100, 50));
    d.addShape(n);
    return n;
  }

  private static BaseDiagramEdge edge(BaseDiagram d, BaseDiagramNode a, BaseDiagramNode b)
  {
    // Every edge made here has id "e"; the tests that look an edge up by reference hold only one.
    BaseDiagramEdge e = new BaseDiagramEdge(ElementReference.createElementReference("e", "TEdge"), a, b);
    d.addShape(e);
    return e;
  }

  @Test
  public void edgeEndsOnOutlinesAndFollowsAMovedNode()
  {
    BaseDiagram d = new BaseDiagram(null, s_TYPE, "T");
    BaseDiagramNode a = node(d, "a", 0, 0), b = node(d, "b", 300, 0);
    BaseDiagramEdge e = edge(d, a, b);
    assertSame(a, e.getSrcNode());
    // With a at (0, 0, 100, 50) and b at (300, 0, 100, 50), the edge runs from the midpoint of a's
    // right side, (100, 25), to the midpoint of b's left side, (300, 25).
    assertEquals(new Point2D.Float(100, 25), e.getStartPoint());
    assertEquals(new Point2D.Float(300, 25), e.getEndPoint());
    assertEquals(1, a.getEdges().length);

    // Moving b down 200 puts it at y 200 to 250; after warpEdgeEnds the end is expected on b's top
    // side, y about 200, with x strictly between 300 and 400.
    b.adjustOffset(0, 200);
    b.warpEdgeEnds();
    Point2D.Float end = e.getEndPoint();
    assertEquals(200f, end.y, 0.5f);
    assertTrue(end.x > 300 && end.x < 400);
  }

  @Test
  public void deleteTakesTheEdgeAndUndoBringsBoth() throws Exception
  {
    BaseDiagram d = new BaseDiagram(null, s_TYPE, "T");
    BaseDiagramNode a = node(d, "a", 0, 0), b = node(d, "b", 300, 0);
    BaseDiagramEdge e = edge(d, a, b);
    BaseShapeSet sel = new BaseShapeSet();
    // Only a is selected; deleting it must take the edge along.
    sel.addShapeNoNotify(a);
    d.deleteFromDiagram(sel, true);
    assertFalse(d.contains(a));
    assertFalse(d.contains(e));
    assertEquals(0, b.getEdges().length);

    // Undo brings back both the node and the edge, and b lists the edge again.
    d.undo();
    assertTrue(d.contains(a));
    assertTrue(d.contains(e));
    assertEquals(1, b.getEdges().length);
    d.redo();
    // After redo only b remains, so the single delete removed the edge as well as a.
    assertEquals(1, d.getContents().size());
  }

  @Test
  public void copyAndPasteMakesNewShapesAtThePoint()
  {
    BaseDiagram d = new BaseDiagram(null, s_TYPE, "T");
    BaseDiagramNode a = node(d, "a", 0, 0);
    BaseShapeSet sel = new BaseShapeSet();
    sel.addShapeNoNotify(a);
    // Copy, then paste at (200, 100): the new node keeps a's 100 by 50 size with its corner at the
    // paste point.
    d.copyFromDiagram(sel);
    assertTrue(d.pasteOnToDiagram(null, new Point2D.Float(200, 100), false, false));
    assertEquals(2, d.getContents().size());
    // The pasted node is expected at index 1, after a.
    Rectangle2D.Float r = d.getContents().getElement(1).getExtent(new Rectangle2D.Float());
    assertEquals(new Rectangle2D.Float(200, 100, 100, 50), r);
    // One undo removes the whole paste.
    d.undo();
    assertEquals(1, d.getContents().size());
  }

  @Test
  public void savedFileReopensWithNamesBendsAndConnections() throws Exception
  {
    BaseDiagram d = new BaseDiagram(null, s_TYPE, "T");
    BaseDiagramNode a = node(d, "a", 20, 20), b = node(d, "b", 260, 160);
    ((TextShape)a.getShape(DiagramNode.s_SHAPE_NAME)).setText("ClassA");
    BaseDiagramEdge e = edge(d, a, b);
    // A bend at index 1 lies between the two end points, so the edge has three points.
    e.getPathRef().insertPointAt(1, new Point2D.Float(200, 50));
    // The file takes the diagram type as its extension and is deleted when the JVM exits.
    File f = File.createTempFile("diagram", "." + s_TYPE);
    f.deleteOnExit();
    new BaseDiagramWriter().write(d, f.toURI().toURL());

    BaseDiagram d2 = new BaseDiagram(null, s_TYPE, "T2");
    new BaseDiagramReader().read(d2, f.toURI().toURL());
    // Shapes in the reopened diagram are found by their element references, which must survive
    // writing and reading.
    BaseDiagramNode a2 = (BaseDiagramNode)d2.getShapeByReference(a.getPrimaryElement());
    assertEquals("ClassA", ((TextShape)a2.getShape(DiagramNode.s_SHAPE_NAME)).getText());
    BaseDiagramEdge e2 = (BaseDiagramEdge)d2.getShapeByReference(e.getPrimaryElement());
    assertSame(a2, e2.getSrcNode());
    assertEquals(3, e2.getPointCount());
    assertEquals(new Point2D.Float(200, 50), e2.getPointAt(1));
  }

  @Test
  public void autoLayoutPutsTargetsAboveTheirSources()
  {
    // The proxy context answers false to every method returning boolean and null to every other.
    AppContext ctx = (AppContext)java.lang.reflect.Proxy.newProxyInstance(AppContext.class.getClassLoader(),
      new Class[] { AppContext.class }, (p, m, args) -> m.getReturnType() == Boolean.TYPE ? Boolean.FALSE : null);
    BaseDiagram d = new BaseDiagram(ctx, s_TYPE, "T");
    // All three nodes start at the same corner, so any separation comes from the layout.
    BaseDiagramNode a = node(d, "a", 0, 0), b = node(d, "b", 0, 0), c = node(d, "c", 0, 0);
    edge(d, a, b);
    edge(d, a, c);
    d.doAutoLayout(d.getContents());
    Rectangle2D.Float ra = a.getExtent(null), rb = b.getExtent(null), rc = c.getExtent(null);
    // b and c, both targets of a, share a row; a's top is at or below their bottom edge, and b and
    // c do not overlap.
    assertEquals(rb.y, rc.y, 0f);
    assertTrue(ra.y >= rb.y + rb.height);
    assertFalse(rb.intersects(rc));
  }

  @Test
  public void layersRoundTripReconnectsEdges() throws Exception
  {
    BaseDiagram d = new BaseDiagram(null, s_TYPE, "T");
    BaseDiagramNode a = node(d, "a", 0, 0), b = node(d, "b", 300, 80);
    edge(d, a, b);
    // The diagram is captured as an InfoMap, from which createFromRootInLayers rebuilds its shapes
    // in another diagram.
    InfoMap layers = d.getRootInLayers();

    BaseDiagram d2 = new BaseDiagram(null, s_TYPE, "T2");
    // Three shapes come back: two nodes and the edge.
    assertEquals(3, d2.createFromRootInLayers(layers).size());
    BaseDiagramEdge e2 = null;
    // The last edge met is kept; there is only one.
    for (Iterator it = d2.shapes(); it.hasNext();)
    {
      Object s = it.next();
      if (s instanceof BaseDiagramEdge)
      {
        e2 = (BaseDiagramEdge)s;
      }
    }
    assertNotNull(e2);
    // The rebuilt edge ends on b, matched by reference and extent, and its source node lists
    // exactly that edge.
    assertEquals(ElementReference.createElementReference("b", "TNode"), e2.getDstNode().getPrimaryElement());
    assertEquals(new Rectangle2D.Float(300, 80, 100, 50), e2.getDstNode().getExtent(new Rectangle2D.Float()));
    assertEquals(1, ((BaseDiagramNode)e2.getSrcNode()).getEdges().length);
  }

  @Test
  public void aRenamedElementKeepsItsShape()
  {
    BaseDiagram d = new BaseDiagram(null, s_TYPE, "T");
    BaseDiagramNode a = node(d, "a", 0, 0);
    ElementReference renamed = ElementReference.createElementReference("a2", "TNode");
    DataChangeEvent event = new DataChangeEvent();
    // The event maps a's old reference to "a2"; after notifyDataChanged the same shape object
    // answers to the new reference.
    event.setMovedRenamedElements(java.util.Collections.singletonMap(a.getPrimaryElement(), renamed));
    d.notifyDataChanged(event);
    assertSame(a, d.getShapeByReference(renamed));
  }
}
