/*
 * Runs an automatic layout over a diagram or one of its containers while the diagram's resize lock
 * is held. It gathers the parent's nodes and the whole diagram's edges that pass the diagram's
 * layout filter. It grows the selection with nodes inside selected containers and edges touching
 * selected nodes, then builds layout nodes and edges for both the full set and the selection. It
 * then starts a TSawyer layout whose finish callback shrinks the diagram pages. Errors are shown
 * as an alert over the parent frame, and a change event is fired afterward in every case.
 */
package oracle.bm.diagrammer;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.layout.GraphLayoutFactory;
import oracle.bm.diagrammer.layout.LayoutConnectionPoint;
import oracle.bm.diagrammer.layout.LayoutEdge;
import oracle.bm.diagrammer.layout.LayoutFinished;
import oracle.bm.diagrammer.layout.LayoutNode;
import oracle.bm.diagrammer.layout.impl.tsawyer.TSawyerLayoutFactory;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.ui.CustomLayoutResult;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRInsets;
import oracle.bm.util.alert.Util;

/**
 *  Lays out the selection inside BaseDiagram's performDiagramResizeLockedAction method
 *
 */
public final class DiagramResizeAction implements LockedAction {

    /**
     * Container whose shapes are laid out: either the diagram itself or an element container
     * within it.
     */
    private final DiagramElementContainer parent;

    /**
     * Changed in place by `performAction`, which adds descendant nodes and incident edges to it.
     */
    private final ShapeSet selection;

    private final Rectangle2D.Float layoutArea;

    private final MRInsets insets;

    private final Point2D.Float start;

    private final CustomLayoutResult layoutResult;

    final BaseDiagram diagram;

    /**
     * Returns Boolean true whether or not the layout succeeded, because failures are reported by
     * alert instead of being thrown to the caller.
     */
    public Object performAction() throws Exception {
        try {
            diagram.performDiagramResizeLockedAction(new LockedAction() {
                public Object performAction() throws Exception {
                    // get LayoutFactory
                    GraphLayoutFactory factory = new TSawyerLayoutFactory();

                    // filter
                    Filter layoutFilter = diagram.getLayoutFilter();

                    // collect nodes to be layouted
                    Filter.AndFilter andFilter = new Filter.AndFilter(layoutFilter, Filter.NODE);
                    Iterator nodes = null;
                    // A Diagram supplies nodes from its content map; any other container supplies
                    // them from its own shape set.
                    if (parent.isDiagram()) {
                        nodes = (((Diagram) parent).getContentMap()).shapes(andFilter);
                    } else {
                        nodes = parent.getShapeSet().shapes(andFilter);
                    }
                    BaseShapeSet nodeMap = new BaseShapeSet();
                    while (nodes.hasNext()) {
                        BaseDiagramNode node = (BaseDiagramNode) nodes.next();
                        // A node is pulled into the selection only when one of its ancestors is
                        // already selected. It is added to `nodeMap` either way.
                        if (!selection.contains(node)) {
                            if (selection.containsAncestorOf(node)) {
                                // node is a child of a selected container and selected too
                                selection.addShape(node);
                            }
                        }
                        nodeMap.addShape(node);
                    }
                    // create layoutnodes for all elements
                    LayoutNode[] layoutNodes = new LayoutNode[nodeMap.size()];
                    // Every shape in `nodeMap` came through `andFilter`, so this pass yields
                    // exactly `nodeMap.size()` nodes and fills the array without gaps.
                    nodes = nodeMap.shapes(andFilter);
                    for (int i = 0; nodes.hasNext();) {
                        BaseDiagramNode node = (BaseDiagramNode) nodes.next();
                        layoutNodes[i++] = factory.createNode(node);
                    }

                    // collect edges to be layouted
                    Filter.AndFilter edgeFilter = new Filter.AndFilter(layoutFilter, Filter.EDGE);
                    // Edges come from the whole diagram's content map even when the parent is a
                    // nested container.
                    Iterator edges = (diagram.getContentMap()).shapes(edgeFilter);
                    BaseShapeSet edgeMap = new BaseShapeSet();
                    while (edges.hasNext()) {
                        BaseDiagramEdge edge = (BaseDiagramEdge) edges.next();
                        // select edge if it is incident to any selected element
                        if (!selection.contains(edge)) {
                            // An edge with either end selected joins the selection. For example,
                            // an edge from a selected node A to an unselected node B is laid out
                            // with the selection.
                            if (selection.contains(edge.getSrcNode())
                                || selection.contains(edge.getDstNode())) {
                                selection.addShape(edge);
                            }
                        }
                        // add edges to edgemap
                        if (!edgeMap.contains(edge)) {
                            edgeMap.addShape(edge);
                        }
                    }
                    // create layoutedges for all elements
                    LayoutEdge[] layoutEdges = new LayoutEdge[edgeMap.size()];
                    edges = edgeMap.shapes(edgeFilter);
                    for (int i = 0; edges.hasNext();) {
                        BaseDiagramEdge edge = (BaseDiagramEdge) edges.next();
                        layoutEdges[i++] = factory.createEdge(edge);
                    }

                    // collect nodes too be layouted; if selection contains all elements, 
                    // then all elements are layouted
                    if (selection.size(andFilter) == layoutNodes.length) {
                        nodes = nodeMap.shapes(andFilter);
                    } else {
                        nodes = selection.shapes(andFilter);
                    }
                    // create layoutnodes for all selected elements
                    LayoutNode[] selectedLayoutNodes = new LayoutNode[selection.size(andFilter)];
                    for (int i = 0; nodes.hasNext();) {
                        BaseDiagramNode node = (BaseDiagramNode) nodes.next();
                        // A separate layout node is built for each selected node, apart from the
                        // one in `layoutNodes`, and only this copy receives connection points.
                        LayoutNode lnode = factory.createNode(node);
                        selectedLayoutNodes[i++] = lnode;
                        // set connection points (locked or moveable)
                        ConnectionPoint[] cps = node.getConnectionPoints();
                        for (int j = 0; j < cps.length; j++) {
                            ConnectionPoint cp = cps[j];
                            LayoutConnectionPoint lcp = factory.createConnectionPoint(cp);
                            // Fixed connection points are locked in place; all others may be moved
                            // by the layout.
                            lcp.setMoveable(!cp.isFixed()); // make moveable if CP isn't fixed
                            lnode.addConnectionPoint(lcp);
                        }
                    }

                    // create layoutedges for all selected elements
                    LayoutEdge[] selectedLayoutEdges = new LayoutEdge[selection.size(edgeFilter)];
                    // Edge filtering is applied again here, so selected edges rejected by the
                    // layout filter are left out.
                    edges = selection.shapes(edgeFilter);
                    for (int i = 0; edges.hasNext();) {
                        BaseDiagramEdge edge = (BaseDiagramEdge) edges.next();
                        selectedLayoutEdges[i++] = factory.createEdge(edge);
                    }

                    diagram.getApplicationContext().getParentFrame();
                    // Once the layout reports completion, the diagram pages are shrunk to fit the
                    // new placement.
                    LayoutFinished layoutFinishedListener = new LayoutFinished() {
                        public void finished() {
                            diagram.shrinkDiagramPages();
                        }
                    };

                    // create layout
                    factory.createLayout(parent,
                                         layoutFinishedListener,
                                         layoutNodes,
                                         layoutEdges,
                                         selectedLayoutNodes,
                                         selectedLayoutEdges,
                                         layoutArea,
                                         insets,
                                         start,
                                         layoutResult).startLayout();

                    return new Boolean(true);
                }
            });
        } catch (Exception ex) {
            // Any exception, including one from the locked action, is converted to an alert and
            // shown over the application's parent frame.
            Util.returnException(ex).showAlert(diagram.getApplicationContext().getParentFrame());
        } finally {
            // Runs after both success and failure, so document listeners are notified either way.
            diagram.notifyDocChange(new DiagramChangeEvent(this, 1));
        }

        return new Boolean(true);
    }

    /**
     * Only stores the arguments; nothing is laid out until `performAction` is called.
     */
    public DiagramResizeAction(BaseDiagram diagram,
                               DiagramElementContainer parent,
                               ShapeSet selection,
                               Rectangle2D.Float layoutArea,
                               MRInsets insets,
                               Point2D.Float start,
                               CustomLayoutResult layoutResult) {
        super();

        this.layoutResult = layoutResult;

        this.start = start;

        this.insets = insets;

        this.layoutArea = layoutArea;

        this.selection = selection;

        this.parent = parent;

        this.diagram = diagram;

    }

}
