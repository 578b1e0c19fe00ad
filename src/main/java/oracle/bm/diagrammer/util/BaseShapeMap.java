/*
 * Answers a diagram's shape queries by passing them to a ShapeSet, which is a new empty
 * BaseShapeSet when none is given. Beside this it keeps a map from element references to the
 * diagram elements that registered interest in each one. The interest map is separate from the
 * shape set: registering does not add a shape, and removing a shape does not drop its interests.
 */
package oracle.bm.diagrammer.util;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElement;

/**
 * The ShapeMap of a diagram: a view of the diagram's top-level shape set.
 */
public class BaseShapeMap implements ShapeMap
{
  private final ShapeSet m_shapes;
  private final Map<Object, Set<DiagramElement>> m_interests = new HashMap<Object, Set<DiagramElement>>();

  public BaseShapeMap()
  {
    this(new BaseShapeSet());
  }

  public BaseShapeMap(ShapeSet shapes)
  {
    m_shapes = shapes;
  }

  public Iterator shapes()
  {
    return m_shapes.shapes();
  }

  public Iterator shapes(Filter filter)
  {
    return m_shapes.shapes(filter);
  }

  public Enumeration elements()
  {
    // With a BaseShapeSet the array is a copy, so later changes to the set do not show up in the
    // enumeration.
    return Collections.enumeration(java.util.Arrays.asList(m_shapes.getDiagramElements()));
  }

  public int size()
  {
    return m_shapes.size();
  }

  public DiagramElement getShapeByDrUID(long drUID)
  {
    return m_shapes.getShapeByDrUID(drUID);
  }

  public boolean contains(DiagramElement element)
  {
    return m_shapes.contains(element);
  }

  public void registerInterest(ElementReference reference, DiagramElement element)
  {
    // Creates the set for a reference the first time it is used; registering the same pair twice
    // keeps a single entry.
    m_interests.computeIfAbsent(reference, r -> new HashSet<DiagramElement>()).add(element);
  }

  /** Whether the element registered interest in one of the references. */
  public boolean isInterested(DiagramElement element, Collection references)
  {
    // Returns at the first reference the element registered for. An empty collection, or an
    // element that never registered, gives false.
    for (Object r : references)
      if (m_interests.containsKey(r) && m_interests.get(r).contains(element))
        return true;
    return false;
  }

  /** The shape set this map shows. */
  public ShapeSet getShapeSet()
  {
    return m_shapes;
  }
}
