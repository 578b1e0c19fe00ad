package oracle.bm.diagrammer.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.bm.diagrammer.DiagramElement;

/**
 * Shapes made together (a node and what was created inside it), as a forest: each shape is added
 * under its parent shape, or as a root when the parent is not in the hierarchy.
 */
public class ShapeHierarchy
{
  private final Map<DiagramElement, List<DiagramElement>> m_children = new LinkedHashMap<DiagramElement, List<DiagramElement>>();
  private final List<DiagramElement> m_roots = new ArrayList<DiagramElement>();

  public void add(DiagramElement shape)
  {
    add(shape, shape.getParentDiagramElement());
  }

  public void add(DiagramElement shape, DiagramElement parent)
  {
    if (contains(shape))
    {
      return;
    }
    m_children.put(shape, new ArrayList<DiagramElement>());
    if (parent != null && m_children.containsKey(parent))
    {
      m_children.get(parent).add(shape);
    }
    else
    {
      m_roots.add(shape);
    }
  }

  public boolean contains(DiagramElement shape)
  {
    return m_children.containsKey(shape);
  }

  public List getRootShapes()
  {
    return new ArrayList<DiagramElement>(m_roots);
  }

  public List getChildren(DiagramElement shape)
  {
    List<DiagramElement> c = m_children.get(shape);
    return c == null ? new ArrayList<DiagramElement>() : new ArrayList<DiagramElement>(c);
  }

  /** Every shape, each followed by its children (depth first). */
  public List flattenDepthFirst()
  {
    List<DiagramElement> out = new ArrayList<DiagramElement>();
    for (DiagramElement root : m_roots)
    {
      flatten(root, out);
    }
    return out;
  }

  private void flatten(DiagramElement shape, List<DiagramElement> out)
  {
    out.add(shape);
    for (DiagramElement child : m_children.get(shape))
    {
      flatten(child, out);
    }
  }

  public int size()
  {
    return m_children.size();
  }
}
