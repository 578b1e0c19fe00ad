/*
 * Lays out a batch of diagram shapes created together and then moves them to where they were
 * placed. The abstract base keeps one CustomLayoutResult whose diagram and container layout type
 * are both the given style. It turns a shape list into layout nodes (with their connection points)
 * and layout edges through a GraphLayoutFactory, then starts a layout inside given bounds. Node
 * and Edge take a ShapeHierarchy flattened depth first and lay it out. They then shift the root
 * shapes to the target location, warp edge ends on every edge target and straighten every edge.
 * Edge first derives its bounds from route points and prunes edges whose endpoints are no longer
 * in the shape set.
 */
package oracle.bm.diagrammer.registry;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.layout.GraphLayoutFactory;
import oracle.bm.diagrammer.layout.LayoutConnectionPoint;
import oracle.bm.diagrammer.layout.LayoutEdge;
import oracle.bm.diagrammer.layout.LayoutFinished;
import oracle.bm.diagrammer.layout.LayoutNode;
import oracle.bm.diagrammer.layout.impl.tsawyer.TSawyerLayoutFactory;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.ui.CustomLayoutResult;
import oracle.bm.diagrammer.util.ShapeHierarchy;
import oracle.bm.render.geom.MRInsets;

public abstract class RDefaultMultiCreateLayoutController
{
  /**
   * Built once in the constructor and handed unchanged to every layout that doLayout creates.
   */
  protected final CustomLayoutResult m_options;

  public RDefaultMultiCreateLayoutController(String style)
  {
    // A null style is refused here, before any option is set.
    if (style == null)
    {
      throw new IllegalArgumentException("style must not be null");
    }

    m_options = new CustomLayoutResult();
    m_options.setDiagramLayoutType(style);
    m_options.setContainerLayoutType(style);
  }

  /**
   * Every element of allShapes is cast to DiagramShape, so the list must hold only shapes. The
   * node and edge arrays are sized from the list as an upper bound.
   */
  protected void layout(DiagramElementContainer context,
                        Rectangle2D.Float bounds,
                        List allShapes)
  {
    final GraphLayoutFactory factory = getLayoutFactory();

    // 3. Setup the tslo layout instances
    final List foundNodes = new ArrayList(allShapes.size());
    final List foundEdges = new ArrayList(allShapes.size());

    createLayoutInstances(factory, context, allShapes, foundNodes,
                          foundEdges);

    // Typed arrays are needed because the factory takes LayoutNode[] and LayoutEdge[], not lists.
    doLayout(factory, context, (LayoutNode[])foundNodes.toArray(new LayoutNode[foundNodes.size()]),
             (LayoutEdge[])foundEdges.toArray(new LayoutEdge[foundEdges.size()]),
             bounds);
  }

  /**
   * The same node and edge arrays are passed for both pairs of arguments. The insets come from the
   * context, and the origin is the top-left corner of bounds. startLayout is called on the new
   * layout at once.
   */
  protected void doLayout(GraphLayoutFactory factory,
                          DiagramElementContainer context, LayoutNode[] nodes,
                          LayoutEdge[] edges, Rectangle2D.Float bounds)
  {
    factory.createLayout(context, getLayoutFinished(),
                         nodes, edges,
                         nodes, edges,
                         bounds,
                         context.getContainerInsets(new MRInsets()),
                         new Point2D.Float(bounds.x,
                                           bounds.y),
                         m_options).startLayout();
  }

  /**
   * The default callback does nothing; a subclass overrides this to act when the layout reports it
   * has finished.
   */
  protected LayoutFinished getLayoutFinished()
  {
    return new LayoutFinished()
    {
      public void finished()
      {
      }
    };
  }

  /**
   * A new TSawyerLayoutFactory is made on every call, so no factory state carries over between
   * layouts.
   */
  protected GraphLayoutFactory getLayoutFactory()
  {
    final GraphLayoutFactory factory = new TSawyerLayoutFactory();
    return factory;
  }

  /**
   * Pass 0 creates only nodes and pass 1 only edges, so every LayoutNode exists before the first
   * LayoutEdge, whatever order the shapes have in the list.
   */
  protected void createLayoutInstances(GraphLayoutFactory factory,
                                     DiagramElementContainer context,
                                     List allShapes,
                                     List foundNodes,
                                     List foundEdges)
  {
    for (int pass = 0; pass < 2; pass++)
    {
      // When the context is itself a DiagramShape, index -1 stands for it. Example: a shape
      // context and 3 shapes give indexes -1, 0, 1, 2 in pass 0, and 0, 1, 2 in pass 1 because -1
      // is skipped.
      for (int i = (context instanceof DiagramShape) ? -1 : 0;
           i < allShapes.size(); i++)
      {
        DiagramShape shape = null;
        if (i == -1)
        {
          if (pass != 0)
          {
            continue;
          }
          shape = (DiagramShape)context;
        }
        else
        {
          shape = (DiagramShape)allShapes.get(i);
        }

        if (pass == 0)
        {
          // Shapes that are neither nodes nor edges get no layout instance at all.
          if (shape.isDiagramNode())
          {
            final LayoutNode ln = factory.createNode((BaseDiagramNode)shape);
            foundNodes.add(ln);

            final ConnectionPoint[] cps =
              ((DiagramNode)shape).getConnectionPoints();
            for (int h = 0;
                 h < cps.length; h++)
            {
              final ConnectionPoint cp = cps[h];
              final LayoutConnectionPoint lcp =
                factory.createConnectionPoint(cp);
              // A connection point may move only if it is not fixed and is connected; an
              // unconnected point stays put even when not fixed.
              lcp.setMoveable(!cp.isFixed() && cp.isConnected());
              ln.addConnectionPoint(lcp);
            }
          }
        }
        else if (pass == 1)
        {
          // Edges are added in list order; the context shape is never turned into an edge.
          if (shape.isDiagramEdge())
          {
            final LayoutEdge le =
              factory.createEdge((BaseDiagramEdge)shape);
            foundEdges.add(le);
          }
        }
      }
    }
  }

  public static class Node
    extends RDefaultMultiCreateLayoutController
    implements RegisteredNode.MultiNodeCreateLayoutController
  {
    public Node(String style)
    {
      super(style);
    }

    /**
     * The root shapes are copied before the layout runs, because their extents after layout decide
     * the final offset.
     */
    public void layout(DiagramElementContainer context,
                       Rectangle2D.Float bounds,
                       ShapeHierarchy hierarchy)
    {
      final List allOriginalShapes =
        new ArrayList(hierarchy.getRootShapes());
      final List allShapes = new ArrayList(hierarchy.flattenDepthFirst());

      // 3. Layout the shapes in the allShapes tree.
      super.layout(context, bounds, allShapes);

      // 4. Offset the root shapes to match the original dropped location
      // of the custom shape by the delta between the bounds of the original
      // shapes and the edited shapes
      final Rectangle2D.Float rootsBounds = new Rectangle2D.Float();
      // Builds the union of the root extents; the first root sets the rectangle and each later one
      // is unioned in. With no roots the rectangle stays empty and nothing is moved.
      for (int h = 0, count = allOriginalShapes.size(); h < count; h++)
      {
        final DiagramShape s = (DiagramShape)allOriginalShapes.get(h);
        if (h == 0)
        {
          rootsBounds.setRect(s.getExtent(new Rectangle2D.Float()));
        }
        else
        {
          Rectangle2D.Float.union(rootsBounds, s.getExtent(new Rectangle2D.Float()), rootsBounds);
        }
      }

      // The delta puts the top-left of the roots' union on the top-left of bounds. Example:
      // bounds.x 100 and union x 40 give deltaX 60.
      final float deltaX = bounds.x - rootsBounds.x;
      final float deltaY = bounds.y - rootsBounds.y;
      for (int rootIndex = 0, nrOfRoots = allOriginalShapes.size();
           rootIndex < nrOfRoots; rootIndex++)
      {
        final DiagramShape shape =
          (DiagramShape)allOriginalShapes.get(rootIndex);
        // Only root shapes get adjustOffset here; descendants are not offset in this loop.
        shape.adjustOffset(deltaX, deltaY);
      }

      // 5. Warp endpoints on placed nodes and straighten edges.
      for (int count = allShapes.size(), index = 0; index < count; index++)
      {
        final DiagramShape shape = (DiagramShape)allShapes.get(index);
        if (shape instanceof EdgeTargetElement)
        {
          ((EdgeTargetElement)shape).warpEdgeEndsNoNotify();
        }
      }

      // A second loop runs after every warp, so all edge ends have moved before any edge is
      // straightened.
      for (int count = allShapes.size(), index = 0; index < count; index++)
      {
        final DiagramShape shape = (DiagramShape)allShapes.get(index);
        if (shape instanceof DiagramEdge)
        {
          ((DiagramEdge)shape).straightenLine(null);
        }
      }
    }
  }

  public static class Edge
    extends RDefaultMultiCreateLayoutController
    implements RegisteredEdge.MultiEdgeCreateLayoutController
  {
    public Edge(String style)
    {
      super(style);
    }

    /**
     * Each entry of points is cast to Point2D.Float. The shapes laid out are the hierarchy minus
     * edges pruned below.
     */
    public void layout(DiagramElementContainer context,
                       EdgeTargetElement src,
                       EdgeTargetElement dst,
                       List points,
                       ShapeHierarchy hierarchy)
    {
      final List allRootShapes =
        new ArrayList(hierarchy.getRootShapes());
      final List allShapes = new ArrayList(hierarchy.flattenDepthFirst());

      // 2. Compute the bounding box of the given points.
      float left = Float.POSITIVE_INFINITY;
      float top = Float.POSITIVE_INFINITY;
      float right = Float.NEGATIVE_INFINITY;
      float bottom = Float.NEGATIVE_INFINITY;

      // Finds the min and max x and y of the points. An empty list leaves the infinities in place,
      // giving an infinite origin and negative infinite size.
      for (int count = points.size(), index = 0; index < count; index++)
      {
        Point2D.Float p = (Point2D.Float)points.get(index);

        if (p.x < left)
        {
          left = p.x;
        }

        if (p.x > right)
        {
          right = p.x;
        }

        if (p.y < top)
        {
          top = p.y;
        }

        if (p.y > bottom)
        {
          bottom = p.y;
        }
      }

      // The +1 makes the box inclusive. Example: points (10,20) and (50,30) give (10,20,41,11); a
      // single point gives a 1 by 1 box.
      Rectangle2D.Float bounds = new Rectangle2D.Float(left, top, right - left + 1, bottom - top + 1);

      //
      // It was possible to delete the source/destination nodes of the edge in the
      // pre-layout phase. This is bad as the edge route connects to nodes that no
      // longer exist. We prune the list of remaining shapes however to check if
      // each edge is still connected, directly or through ancestors. It is not
      // correct to delete any edge through an ancestor as it on a different model.
      //
      // A map is created of all shapes in our subtree which is searched to see if
      // an edge endpoint would be disconnected after pruning.
      //
      Map lookup = new HashMap();
      // Maps each DrUID to its shape; if two shapes share a UID, the later one in depth-first
      // order wins.
      for (int count = allShapes.size(), index = 0; index < count; index++)
      {
        DiagramShape shape = (DiagramShape)allShapes.get(index);
        final long uid = shape.getDrUID();
        lookup.put(new Long(uid), shape);
      }

      //
      // Prune until no more changes, since we do not know the order the edges
      // will be considered.
      //
      boolean changed = true;
      // Each scan rebuilds the survivor list from allShapes. Removing an edge stops the scan and
      // starts a new one, so the loop ends only after a full scan removes nothing, and rebuild
      // then holds every surviving shape.
      List rebuild = new ArrayList(allShapes.size());
      while (changed)
      {
        changed = false;

        //
        // Copy all shapes that where not deleted in the lookup table
        //
        rebuild.clear();
        for (int count = allShapes.size(), index = 0; index < count; index++)
        {
          DiagramShape shape = (DiagramShape)allShapes.get(index);
          if (lookup.containsKey(new Long(shape.getDrUID())))
          {
            //
            // Remove dead edges whose endpoints have been pruned
            //
            if (shape.isDiagramEdge())
            {
              DiagramEdge edge = (DiagramEdge)shape;
              EdgeTargetElement node = edge.getSrcNode();
              // The source counts as connected if it, or any ancestor reached by
              // getParentDiagramElement, is still in the lookup. Example: the source is missing
              // but its parent is present, so the edge is kept.
              if (!lookup.containsKey(new Long(node.getDrUID())))
              {
                DiagramElement anc = null;
                anc = node;
                while (anc != null &&
                       !lookup.containsKey(new Long(anc.getDrUID())))
                {
                  anc = anc.getParentDiagramElement();
                }

                //
                // If not found by walking up the node's ancestors,
                // we have a dangling endpoint.
                //
                if (anc == null)
                {
                  Long key = new Long(edge.getDrUID());
                  lookup.remove(key);
                  changed = true;
                  // Leaves the scan at once; rebuild is cleared and refilled on the next while
                  // pass.
                  break;
                }
              }

              // The destination is checked the same way, but only once the source check has
              // passed.
              node = edge.getDstNode();
              if (!lookup.containsKey(new Long(node.getDrUID())))
              {
                DiagramElement anc = null;
                anc = node;
                while (anc != null &&
                       !lookup.containsKey(new Long(anc.getDrUID())))
                {
                  anc = anc.getParentDiagramElement();
                }

                //
                // If not found by walking up the node's ancestors,
                // we have a dangling endpoint.
                //
                if (anc == null)
                {
                  Long key = new Long(edge.getDrUID());
                  lookup.remove(key);
                  changed = true;
                  break;
                }
              }
            }

            //
            // Shape or edge has not been pruned, so rebuild it
            //
            rebuild.add(shape);
          }
        }
      }

      // Only the pruned list is laid out, but the warp and straighten loops below still walk
      // allShapes, pruned edges included.
      super.layout(context, bounds, rebuild);

      // Fit the connected root shapes together to the new location
      Rectangle2D.Float oldBounds = new Rectangle2D.Float();
      // Only root nodes count toward the old bounds; root edges neither shape them nor get moved.
      boolean foundNode = false;
      for (int index = 0, count = allRootShapes.size(); index < count; index++)
      {
        final DiagramShape shape = (DiagramShape)allRootShapes.get(index);
        if (shape.isDiagramNode())
        {
          Rectangle2D nshape = shape.getExtent(new Rectangle2D.Float());
          if (foundNode)
          {
            Rectangle2D.Float.union(oldBounds, nshape, oldBounds);
          }
          else
          {
            oldBounds.setRect(nshape);
            foundNode = true;
          }
        }
      }

      // Skipped when no root node was found or the union has zero width or height. Otherwise the
      // union's centre moves to the centre of the point box. Example: bounds (10,20,41,11) has
      // centre (30.5,25.5), and old bounds (0,0,20,10) have centre (10,5), giving a delta of
      // (20.5,20.5).
      if (!oldBounds.isEmpty())
      {
        final float deltaX =
          bounds.x + bounds.width / 2 - (oldBounds.x + oldBounds.width / 2);
        final float deltaY =
          bounds.y + bounds.height / 2 - (oldBounds.y + oldBounds.height / 2);
        for (int index = 0, count = allRootShapes.size(); index < count;
             index++)
        {
          DiagramShape shape = (DiagramShape)allRootShapes.get(index);
          if (shape.isDiagramNode())
          {
            shape.adjustOffset(deltaX, deltaY);
          }
        }
      }

      // 5. Warp endpoints on placed nodes and straighten edges.
      for (int count = allShapes.size(), index = 0; index < count; index++)
      {
        final DiagramShape shape = (DiagramShape)allShapes.get(index);
        if (shape instanceof EdgeTargetElement)
        {
          ((EdgeTargetElement)shape).warpEdgeEndsNoNotify();
        }
      }

      // Straightening runs only after every edge target has warped its edge ends in the loop
      // above.
      for (int count = allShapes.size(), index = 0; index < count; index++)
      {
        final DiagramShape shape = (DiagramShape)allShapes.get(index);
        if (shape instanceof DiagramEdge)
        {
          ((DiagramEdge)shape).straightenLine(null);
        }
      }
    }
  }
}
