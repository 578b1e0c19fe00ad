package oracle.bm.diagrammer.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import oracle.bm.diagrammer.DiagramElement;

/**
 * The ShapeMap of a diagram: a view of the diagram's top-level shape set.
 */
public class BaseShapeMap implements ShapeMap
{
  private final ShapeSet m_shapes;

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

  /** The shape set this map shows. */
  public ShapeSet getShapeSet()
  {
    return m_shapes;
  }
}
