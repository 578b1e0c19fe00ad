package oracle.bm.diagrammer.util;

import java.util.Enumeration;
import java.util.Iterator;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElement;

/**
 * The top-level shapes of a diagram as a map by uid, read in z-order.
 */
public interface ShapeMap
{
  Iterator shapes();

  Iterator shapes(Filter filter);

  Enumeration elements();

  int size();

  DiagramElement getShapeByDrUID(long drUID);

  boolean contains(DiagramElement element);

  /** The element is refreshed when the referenced model element changes, not only its own. */
  void registerInterest(ElementReference reference, DiagramElement element);
}
