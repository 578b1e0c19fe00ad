/*
 * Builds a minimal Diagram as a dynamic proxy and runs a BaseDiagramView's zoom commands against
 * it. The proxy answers the few calls the view needs to lay itself out: the contents, a 600 by 800
 * page at the origin, and a one-by-one page grid. Every other call gets false, zero or null,
 * chosen by return type. The test reads the scale back three ways: through the view's transform,
 * the drawing panel's preferred size, and getScale.
 */
package oracle.bm.diagrammer;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.lang.reflect.Proxy;

import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.util.BaseShapeSet;

import org.junit.Test;

/**
 * Job: open a view on a (here empty, single page) diagram and zoom it through its commands.
 */
public class BaseDiagramViewZoomTest
{
  private static Diagram emptyDiagram()
  {
    // Created once outside the handler, so every getContents call returns the same set.
    final BaseShapeSet contents = new BaseShapeSet();
    return (Diagram)Proxy.newProxyInstance(Diagram.class.getClassLoader(), new Class[] {Diagram.class},
      (proxy, method, args) -> {
        switch (method.getName())
        {
          case "getContents": return contents;
          case "getPageSize": return new Point2D.Float(600, 800);
          case "getPageTopLeft": return new Point2D.Float(0, 0);
          case "getNumberOfPages": return new Dimension(1, 1);
          // Identity hashCode and equals keep the proxy usable in hashed collections. Without
          // these cases, equals would fall through to the boolean default and answer false even
          // for the proxy itself.
          case "hashCode": return System.identityHashCode(proxy);
          case "equals": return proxy == args[0];
        }
        // Primitive return types must get a value, because a proxy handler that returns null for a
        // primitive makes the call throw NullPointerException.
        Class type = method.getReturnType();
        if (type == boolean.class) return Boolean.FALSE;
        if (type == float.class) return 0f;
        if (type == long.class) return 0L;
        if (type == int.class) return 0;
        return null;
      });
  }

  @Test
  public void zoomCommandsScaleTheView()
  {
    BaseDiagramView view = new BaseDiagramView(emptyDiagram());

    // A single zoom-in scales by 1.25, so the logical point (100, 40) maps to (125, 50).
    assertEquals(CmdUIReceiver.Result.HANDLED, view.doCommand(DiagramConstants.CMD_ZOOM_IN));
    Point2D.Float p = new Point2D.Float(100, 40);
    view.getTransform().LPtoDP(p);
    assertEquals(125f, p.x, 0.01f);
    assertEquals(50f, p.y, 0.01f);
    // The panel grows with the page: 600 by 800 at 1.25 gives 750 by 1000.
    assertEquals(new Dimension(750, 1000), view.getDrawingPanel().getPreferredSize());

    view.doCommand(DiagramConstants.CMD_ZOOM_OUT);
    view.doCommand(DiagramConstants.CMD_ZOOM_OUT);
    // From 1.25, two zoom-out steps land on 0.8.
    assertEquals(0.8f, view.getScale(), 0.001f);

    view.doCommand(DiagramConstants.CMD_ZOOM_NORMAL);
    assertEquals(1f, view.getScale(), 0.001f);
  }
}
