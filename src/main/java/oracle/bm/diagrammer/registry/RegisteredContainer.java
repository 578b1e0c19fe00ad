package oracle.bm.diagrammer.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.DiagramElementContainer;

/**
 * A registered element that other shapes can be dropped into (a diagram, a package, a lane).
 * canAcceptList answers with flag bits (1 auto-group, 4 copy, 8 link; 0 refuses the drop).
 */
public interface RegisteredContainer extends RegisteredElement
{
  int canAcceptList(DiagramElementContainer target, InfoMap[] list, boolean checkForDefault);

  int canAcceptList(DiagramElementContainer target, ElementReference[] list, boolean checkForDefault);

  boolean dropList(Frame frame, DiagramElementContainer targetNode, DiagramElementContainer targetContainer,
                   InfoMap[] list, Point2D.Float startAt, boolean autoGrouping, boolean copy, boolean link)
    throws Exception;

  boolean dropList(Frame frame, DiagramElementContainer targetNode, DiagramElementContainer targetContainer,
                   ElementReference[] list, Point2D.Float startAt, boolean autoGrouping, boolean copy, boolean link)
    throws Exception;
}
