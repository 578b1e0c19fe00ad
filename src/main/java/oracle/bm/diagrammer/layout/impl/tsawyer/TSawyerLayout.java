// Stand-in for the graph layout library's layout: a plain one of its own, in the styles below.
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
 * Lays out the nodes to move, from the start point, in the style the CustomLayoutResult names for
 * their level (the diagram's, the container's for nodes inside a container shape):
 * - "HierarchicalTTB" (also when none is named), "HierarchicalBTT", "HierarchicalLTR",
 *   "HierarchicalRTL": layers one spacing apart in the named direction; the node an edge between
 *   two moved nodes points to comes a layer before the edge's other end, as a superclass before its
 *   subclasses (cycles are broken where first met); nodes in a layer are ordered by the mean
 *   position of the nodes they point to;
 * - "Grid": rows and columns of cells as large as the largest node, as near a square as the count
 *   allows, in the order the nodes are read (top to bottom, left to right);
 * - "Symmetric": evenly around a circle, in that order.
 * Edges are then rerouted straight.
 */
public class TSawyerLayout implements GraphLayout
{
  /** space between nodes and between layers, in logical points: room for the labels of edges between them */
  public static final float s_SPACING = 100f;

  private final DiagramElementContainer m_container;
  private final LayoutFinished m_finished;
  private final LayoutEdge[] m_allEdges;
  private final LayoutNode[] m_nodes;
  private final LayoutEdge[] m_edges;
  private final Rectangle2D.Float m_area;
  private final MRInsets m_insets;
  private final Point2D.Float m_start;
  private final CustomLayoutResult m_result;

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
    m_result = result;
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
    float x0 = (m_start != null ? m_start.x : m_area != null ? m_area.x : 0) + m_insets.left;
    float y0 = (m_start != null ? m_start.y : m_area != null ? m_area.y : 0) + m_insets.top;
    String style = style();
    if ("Grid".equals(style) || "Symmetric".equals(style))
    {
      nodes.sort(new Comparator<LayoutNode>()
      {
        public int compare(LayoutNode a, LayoutNode b)
        {
          int byRow = Float.compare(a.getRect().y, b.getRect().y);
          return byRow != 0 ? byRow : Float.compare(a.getRect().x, b.getRect().x);
        }
      });
      if ("Grid".equals(style))
      {
        grid(nodes, x0, y0);
      }
      else
      {
        circle(nodes, x0, y0);
      }
    }
    else
    {
      layered(nodes, succ, pred, style, x0, y0);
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

  /** The style named for the nodes' level: the container's when they lie in a container shape. */
  private String style()
  {
    if (m_result == null)
    {
      return null;
    }
    DiagramElement holder = m_nodes.length > 0 ? m_nodes[0].getNode().getParentDiagramElement() : m_container;
    return holder != null && !holder.isDiagram() ? m_result.getContainerLayoutType() : m_result.getDiagramLayoutType();
  }

  /** Layers one after the other in the style's direction, top to bottom unless it names another. */
  private static void layered(List<LayoutNode> nodes, Map<LayoutNode, List<LayoutNode>> succ,
                              Map<LayoutNode, List<LayoutNode>> pred, String style, float x0, float y0)
  {
    // across: layers go left to right (or right to left); back: in the opposite direction
    boolean across = "HierarchicalLTR".equals(style) || "HierarchicalRTL".equals(style);
    boolean back = "HierarchicalBTT".equals(style) || "HierarchicalRTL".equals(style);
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
    float along = across ? x0 : y0;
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
        order.put(n, count == 0 ? Float.POSITIVE_INFINITY : sum / count);
      }
      row.sort(new Comparator<LayoutNode>()
      {
        public int compare(LayoutNode a, LayoutNode b)
        {
          int byOrder = Float.compare(order.get(a), order.get(b));
          return byOrder != 0 || order.get(a) < Float.POSITIVE_INFINITY ? byOrder
              : Float.compare(a.getRect().x, b.getRect().x);
        }
      });
      float side = across ? y0 : x0;
      float depth = 0;
      for (LayoutNode n : row)
      {
        Rectangle2D.Float r = n.getRect();
        r.x = across ? along : side;
        r.y = across ? side : along;
        n.setRect(r);
        order.put(n, side + (across ? r.height : r.width) / 2);
        side += (across ? r.height : r.width) + s_SPACING;
        depth = Math.max(depth, across ? r.width : r.height);
      }
      along += depth + s_SPACING;
    }
    if (back)
    {
      // the other way: each node mirrored within the layers' span
      float end = along - s_SPACING;
      for (LayoutNode n : nodes)
      {
        Rectangle2D.Float r = n.getRect();
        r.x = across ? x0 + end - r.x - r.width : r.x;
        r.y = across ? r.y : y0 + end - r.y - r.height;
        n.setRect(r);
      }
    }
  }

  /** Rows and columns of cells as large as the largest node, one spacing apart. */
  private static void grid(List<LayoutNode> nodes, float x0, float y0)
  {
    int columns = (int)Math.ceil(Math.sqrt(nodes.size()));
    float width = 0, height = 0;
    for (LayoutNode n : nodes)
    {
      width = Math.max(width, n.getRect().width);
      height = Math.max(height, n.getRect().height);
    }
    for (int i = 0; i < nodes.size(); i++)
    {
      Rectangle2D.Float r = nodes.get(i).getRect();
      r.x = x0 + (i % columns) * (width + s_SPACING);
      r.y = y0 + (i / columns) * (height + s_SPACING);
      nodes.get(i).setRect(r);
    }
  }

  /** Evenly around a circle, the first node on top, neighbours the largest node and a spacing apart. */
  private static void circle(List<LayoutNode> nodes, float x0, float y0)
  {
    float size = 0;
    for (LayoutNode n : nodes)
    {
      size = Math.max(size, (float)Math.hypot(n.getRect().width, n.getRect().height));
    }
    float radius = nodes.size() < 2 ? 0 : (size + s_SPACING) / (2 * (float)Math.sin(Math.PI / nodes.size()));
    for (int i = 0; i < nodes.size(); i++)
    {
      double angle = 2 * Math.PI * i / nodes.size() - Math.PI / 2;
      Rectangle2D.Float r = nodes.get(i).getRect();
      r.x = x0 + size / 2 + radius + radius * (float)Math.cos(angle) - r.width / 2;
      r.y = y0 + size / 2 + radius + radius * (float)Math.sin(angle) - r.height / 2;
      nodes.get(i).setRect(r);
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
