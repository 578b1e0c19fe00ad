/*
 * Writes a diagram through BaseDiagramWriter to a temporary file and reads it back through
 * BaseDiagramReader, checking that the shape and property maps come back equal. Both sides talk to
 * dynamic-proxy diagrams built by diagram(). The writer's proxy feeds in the given maps. The
 * reader's proxy catches the maps the reader hands back, in a two-slot array: slot 0 for the
 * properties and slot 1 for the layer root.
 */
package oracle.bm.persist.diagram.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.URL;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.util.BaseGraphicalProperties;
import oracle.bm.diagrammer.util.BaseShapeMap;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRInsets;

import org.junit.Test;

public class DiagramRoundTripTest
{
  /** A diagram that hands the given maps to the writer and records what the reader gives it. */
  private static Diagram diagram(final InfoMap props, final InfoMap layers, final InfoMap[] read)
  {
    // A registered diagram whose handler returns null for every method; the diagram handler below
    // returns it for getRegisteredDiagram.
    final Object registered = Proxy.newProxyInstance(RegisteredDiagram.class.getClassLoader(),
      new Class[] { RegisteredDiagram.class }, (p, m, a) -> null);
    InvocationHandler h = (p, m, a) -> {
      switch (m.getName())
      {
        case "getRegisteredDiagram": return registered;
        case "getContentMap": return new BaseShapeMap();
        // The writer passes in a map to fill, so the given properties are copied into it rather
        // than returned.
        case "storeDiagrammerProperties": ((InfoMap)a[0]).putAll(props); return null;
        case "getRootInLayers": return layers;
        // The reader callbacks store their argument in read, so the writer's diagram can be built
        // with a null array and the reader's with null maps.
        case "restoreDiagrammerProperties": read[0] = (InfoMap)a[0]; return null;
        case "createFromRootInLayers": read[1] = (InfoMap)a[0]; return null;
        // Methods not named above answer false when they return boolean, since a null handed back
        // for a primitive boolean result would throw; every other return type gets null.
        default: return m.getReturnType() == Boolean.TYPE ? Boolean.FALSE : null;
      }
    };
    return (Diagram)Proxy.newProxyInstance(Diagram.class.getClassLoader(), new Class[] { Diagram.class }, h);
  }

  @Test
  public void writtenDiagramReadsBackItsShapes() throws Exception
  {
    InfoMap.RootMap shape = new InfoMap.RootMap(
      ElementReference.createElementReference(new URL("file:/model/p/A.java"), "JavaClass"));
    // A fractional width, a label with &, <, > and quotes, a colour with alpha, insets, a set
    // holding a tuple and a null, and an int array give the writer and reader a range of value
    // types to carry.
    shape.put("bounds", new Rectangle2D.Float(10, 20, 100.5f, 50));
    shape.put("label", "A & <B> 'c'");
    shape.put("graphics", BaseGraphicalProperties.createDefault());
    shape.put("fill", new Color(0x12, 0x34, 0x56, 0x78));
    shape.put("insets", new MRInsets(1, 2, 3, 4));
    InfoSet points = new InfoSet();
    points.add(new Point2D.Float(1, 2));
    points.add(new InfoTuple(null, Long.valueOf(7), true));
    points.add(null);
    shape.put("points", points);
    shape.put("widths", new int[] { 3, 5 });
    InfoMap layers = new InfoMap();
    layers.put("A", shape);
    InfoMap props = new InfoMap();
    props.put("pageSize", new MRDimension(800, 600));
    props.put("gridShown", Boolean.TRUE);

    // The file is removed when the JVM exits; the writer and reader both address it by URL.
    File f = File.createTempFile("roundtrip", ".oxd_test");
    f.deleteOnExit();
    URL url = f.toURI().toURL();
    new BaseDiagramWriter().write(diagram(props, layers, null), url);
    InfoMap[] read = new InfoMap[2];
    new BaseDiagramReader().read(diagram(null, null, read), url);

    InfoMap readShape = (InfoMap)read[1].get("A");
    // Arrays compare by identity in equals, so the widths are checked element by element and then
    // removed from both the read and the written shape before the whole layer maps are compared.
    assertArrayEquals(new int[] { 3, 5 }, (int[])readShape.remove("widths"));
    shape.remove("widths");
    assertEquals(layers, read[1]);
    // The read shape keeps the RootMap class of the shape that was written.
    assertTrue(readShape instanceof InfoMap.RootMap);
    assertEquals(props, read[0]);
  }
}
