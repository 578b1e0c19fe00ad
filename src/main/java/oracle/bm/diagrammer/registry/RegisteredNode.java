/*
 * Declares what a registered node type must supply to the diagrammer. It covers checks on whether
 * a container or edge may host the node, and several ways to create a DiagramNode: interactively
 * from a frame, optionally with a CreateContext, or from an existing ElementReference, optionally
 * at a point. It also covers default state, size and coordinates, reparenting, inclusion and
 * drill-down. CreateContext collects extra shapes into a ShapeHierarchy, and
 * MultiNodeCreateLayoutController lays out a container's shapes inside a given rectangle.
 */
package oracle.bm.diagrammer.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.ShapeHierarchy;
import oracle.bm.render.geom.MRDimension;

public interface RegisteredNode extends RegisteredContainer, RegisteredShape {
    boolean isThisAValidContext(DiagramElementContainer paramDiagramElementContainer);

    boolean isThisAValidEdgeContext(DiagramEdge paramDiagramEdge);

    DiagramNode createNode(Frame paramFrame, boolean paramBoolean, DiagramElementContainer paramDiagramElementContainer) throws Exception;

    DiagramNode createNode(Frame paramFrame, boolean paramBoolean, DiagramElementContainer paramDiagramElementContainer, CreateContext paramCreateContext)
            throws Exception;

    MultiNodeCreateLayoutController getMultiCreateLayoutController();

    /**
     * Unlike the other creation methods, this overload declares Throwable, so callers must catch
     * Throwable rather than Exception.
     */
    DiagramNode createNode(ElementReference paramElementReference, DiagramElementContainer paramDiagramElementContainer) throws Throwable;

    DiagramNode createNode(ElementReference paramElementReference, DiagramElementContainer paramDiagramElementContainer,
                           Point2D.Float paramFloat) throws Exception;

    Object getDefaultState();

    MRDimension getDefaultSize(Object paramObject);

    boolean isSizeable(Object paramObject);

    /**
     * Takes the same arguments as getDefaultCoordinate, so a caller can ask this first and then
     * fetch the value with the same view, flag and state object.
     */
    boolean hasDefaultCoordinate(DiagramView paramDiagramView, boolean paramBoolean, Object paramObject);

    float getDefaultCoordinate(DiagramView paramDiagramView, boolean paramBoolean, Object paramObject);

    void reparentNode(DiagramElementContainer paramDiagramElementContainer, DiagramNode paramDiagramNode) throws Exception;

    DiagramNode includeOnDiagram(Frame paramFrame, DiagramElementContainer paramDiagramElementContainer) throws Exception;

    boolean canDrillDown(DiagramShape paramDiagramShape);

    ElementReference[] getDrillDownElements(DiagramElementContainer paramDiagramElementContainer, ElementReference paramElementReference);

    public static abstract interface MultiNodeCreateLayoutController {
        public abstract void layout(DiagramElementContainer paramDiagramElementContainer, Rectangle2D.Float paramFloat, ShapeHierarchy paramShapeHierarchy);
    }

    /**
     * Because it is declared inside an interface, this class is implicitly public and static, so
     * it can be created without any RegisteredNode instance.
     */
    final class CreateContext {
        private ShapeHierarchy m_additionalShapes;

        public CreateContext() {
            init();
        }

        /**
         * Package-private; each call replaces the hierarchy with a new empty one, which discards
         * any shapes gathered so far.
         */
        void init() {
            this.m_additionalShapes = new ShapeHierarchy();
        }

        /**
         * Returns the field itself rather than a copy, so shapes added through the result land in
         * this context.
         */
        public ShapeHierarchy getAdditionalShapes() {
            return this.m_additionalShapes;
        }
    }
}
