package oracle.bm.diagrammer.layout.impl.tsawyer;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.layout.GraphLayout;
import oracle.bm.diagrammer.layout.LayoutEdge;
import oracle.bm.diagrammer.layout.LayoutFinished;
import oracle.bm.diagrammer.layout.LayoutNode;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.ui.CustomLayoutResult;
import oracle.bm.render.geom.MRInsets;

/**
 * A layered (hierarchical) layout: each edge between two moved nodes points down, a node sits
 * one layer below the deepest node that points to it (cycles are broken where first met), nodes
 * in a layer are ordered by the mean position of the nodes above them, and layers are stacked
 * from the start point, one spacing apart. Edges are then rerouted straight.
 */
public class TSawyerLayout implements GraphLayout
{
  /** space between nodes and between layers, in logical points */
  public static final float s_SPACING = 40f;

  private final DiagramElementContainer m_container;
  private final LayoutFinished m_finished;
  private final LayoutEdge[] m_allEdges;
  private final LayoutNode[] m_nodes;
  private final LayoutEdge[] m_edges;
  private final Rectangle2D.Float m_area;
  private final MRInsets m_insets;
  private final Point2D.Float m_start;

  public TSawyerLayout(DiagramElementContainer container, LayoutFinished finished, LayoutNode[] allNodes,
                       LayoutEdge[] allEdges, LayoutNode[] nodes, LayoutEdge[] edges, Rectangle2D.Float area,
                       MRInsets insets, Point2D.Float start, CustomLayoutResult result)
  {
    m_container = container;
    m_finished = finished;
    m_allEdges = allEdges != null ? allEdges : new LayoutEdge[0];
    m_nodes = nodes != null ? nodes : new LayoutNode[0];
    m_edges = edges != null ? edges : new LayoutEdge[0];
    m_area = area;
    m_insets = insets != null ? insets : new MRInsets();
    m_start = start;
  }

  private LayoutNode find(Map<DiagramElement, LayoutNode> byShape, DiagramElement e)
  {
    while (e != null)
    {
      LayoutNode n = byShape.get(e);
      if (n != null)
      {
        return n;
      }
      e = e.getParentDiagramElement();
    }
    return null;
  }

  /** Layer of every node: longest path from the nodes nothing points to. */
  static Map<LayoutNode, Integer> layers(List<LayoutNode> nodes, Map<LayoutNode, List<LayoutNode>> succ)
  {
    Map<LayoutNode, Integer> layer = new HashMap<LayoutNode, Integer>();
    Set<LayoutNode> onPath = new HashSet<LayoutNode>();
    for (LayoutNode n : nodes)
    {
      depth(n, 0, layer, onPath, succ);
    }
    return layer;
  }

  private static void depth(LayoutNode n, int d, Map<LayoutNode, Integer> layer, Set<LayoutNode> onPath,
                            Map<LayoutNode, List<LayoutNode>> succ)
  {
    Integer old = layer.get(n);
    if (onPath.contains(n) || (old != null && old >= d))
    {
      return;
    }
    layer.put(n, d);
    onPath.add(n);
    for (LayoutNode s : succ.get(n))
    {
      depth(s, d + 1, layer, onPath, succ);
    }
    onPath.remove(n);
  }

  public void startLayout()
  {
    Map<DiagramElement, LayoutNode> byShape = new HashMap<DiagramElement, LayoutNode>();
    List<LayoutNode> nodes = new ArrayList<LayoutNode>();
    Map<LayoutNode, List<LayoutNode>> succ = new HashMap<LayoutNode, List<LayoutNode>>();
    Map<LayoutNode, List<LayoutNode>> pred = new HashMap<LayoutNode, List<LayoutNode>>();
    for (LayoutNode n : m_nodes)
    {
      byShape.put(n.getNode(), n);
      nodes.add(n);
      succ.put(n, new ArrayList<LayoutNode>());
      pred.put(n, new ArrayList<LayoutNode>());
    }
    for (LayoutEdge le : m_edges)
    {
      BaseDiagramEdge e = le.getEdge();
      LayoutNode a = find(byShape, e.getSrcNode()), b = find(byShape, e.getDstNode());
      if (a != null && b != null && a != b)
      {
        // the end an edge points to goes on top, as a superclass does above its subclasses
        succ.get(b).add(a);
        pred.get(a).add(b);
      }
    }
    final Map<LayoutNode, Integer> layer = layers(nodes, succ);
    int layerCount = 0;
    for (Integer l : layer.values())
    {
      layerCount = Math.max(layerCount, l + 1);
    }
    List<List<LayoutNode>> rows = new ArrayList<List<LayoutNode>>();
    for (int i = 0; i < layerCount; i++)
    {
      rows.add(new ArrayList<LayoutNode>());
    }
    for (LayoutNode n : nodes)
    {
      rows.get(layer.get(n)).add(n);
    }
    final Map<LayoutNode, Float> order = new HashMap<LayoutNode, Float>();
    float x0 = (m_start != null ? m_start.x : m_area != null ? m_area.x : 0) + m_insets.left;
    float y = (m_start != null ? m_start.y : m_area != null ? m_area.y : 0) + m_insets.top;
    for (List<LayoutNode> row : rows)
    {
      for (LayoutNode n : row)
      {
        float sum = 0;
        int count = 0;
        for (LayoutNode p : pred.get(n))
        {
          if (order.containsKey(p))
          {
            sum += order.get(p);
            count++;
          }
        }
        order.put(n, count == 0 ? Float.MAX_VALUE / 2 + n.getRect().x : sum / count);
      }
      row.sort(new Comparator<LayoutNode>()
      {
        public int compare(LayoutNode a, LayoutNode b)
        {
          return Float.compare(order.get(a), order.get(b));
        }
      });
      float x = x0;
      float rowHeight = 0;
      for (LayoutNode n : row)
      {
        Rectangle2D.Float r = n.getRect();
        r.x = x;
        r.y = y;
        n.setRect(r);
        order.put(n, x + r.width / 2);
        x += r.width + s_SPACING;
        rowHeight = Math.max(rowHeight, r.height);
      }
      y += rowHeight + s_SPACING;
    }
    for (LayoutNode n : nodes)
    {
      n.applyChanges();
    }
    for (LayoutEdge e : m_allEdges)
    {
      if (byShape.containsKey(e.getEdge().getSrcNode()) || byShape.containsKey(e.getEdge().getDstNode())
          || contains(m_edges, e))
      {
        e.applyChanges(null);
      }
    }
    if (m_finished != null)
    {
      m_finished.finished();
    }
  }

  private static boolean contains(LayoutEdge[] edges, LayoutEdge e)
  {
    for (LayoutEdge x : edges)
    {
      if (x == e)
      {
        return true;
      }
    }
    return false;
  }

  public DiagramElementContainer getContainer()
  {
    return m_container;
  }
}
