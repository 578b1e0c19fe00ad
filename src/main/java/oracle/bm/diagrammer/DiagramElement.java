package oracle.bm.diagrammer;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.accessibility.Accessible;

import oracle.bm.data.ElementContainer;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;

/**
 * Interface implemented by everything that can be contained on a Diagram. This
 * includes Diagram, Shape and DataSlot.
 * 
 * NOTE: fast and dirty instanceof checks such as isDiagram() and isDiagramShape() are
 * preferred over Java's alternatives such as "this instanceof DiagramElement"
 * Java's instanceof mechanism is not fast enough for Diagrammer's drawing
 * purposes.
 */
public interface DiagramElement extends ElementContainer
{
    /**
     * A static bitfield constant used for identifying the derived type of this
     * DiagramElement.
     */
    static int s_DIAGRAM = 0x1;
    /**
     * A static bitfield constant used for identifying the derived type of this
     * DiagramElement.
     */
    static int s_DIAGRAM_SHAPE = 0x2;
    /**
     * A static bitfield constant used for identifying the derived type of this
     * DiagramElement.
     */
    static int s_DATASLOT = 0x4;
    /**
     * A static bitfield constant used for identifying the derived type of this
     * DiagramElement.
     */
    static int s_DATASLOT_HOLDER = 0x8;
    /**
     * A static bitfield constant used for identifying the derived type of this
     * DiagramElement.
     */
    static int s_DIAGRAM_ELEMENT_CONTAINER = 0x10;
    /**
     * A static bitfield constant used for identifying the derived type of this
     * DiagramElement.
     */
    static int s_TOP_LEVEL_SHAPE = 0x80;
    /**
     * Each type constant is a distinct single bit, so several can be OR-ed into one mask.
     */
    static int s_EDGE_TARGET_ELEMENT = 0x100;
    static int s_FORMATTED_SHAPE = 0x200;
    static int s_CONNECTION_POINT = 0x400;
    static int s_DIAGRAM_NODE = 0x1000;
    static int s_DIAGRAM_EDGE = 0x2000;
    static int s_LIST_SHAPE = 0x4000;

    /**
     * Determines whether or not this DiagramElement represents a Diagram.
     * 
     * @return boolean true if it is a Diagram
     */
    public boolean isDiagram();

    /**
     * Determines whether or not this DiagramElement represents a DiagramShape.
     * 
     * @return boolean true if it is a DiagramShape
     */
    public boolean isDiagramShape();

    /**
     * Determines whether or not this DiagramElement represents a DataSlot
     * 
     * @return boolean true if it is a DataSlot
     */
    public boolean isDataSlot();

    public boolean isDataSlotHolder();

    /**
     * Determines whether or not this DiagramElement is a container that can
     * hold, and would be persisted with, other elements including shapes.
     * 
     * @return boolean true if this element is a container
     */
    public boolean isDiagramElementContainer();

    public boolean isTopLevelShape();

    public boolean isEdgeTargetElement();

    public boolean isFormattedShape();

    public boolean isListShape();

    public boolean isConnectionPoint();

    public boolean isDiagramNode();

    public boolean isDiagramEdge();

    public long getDrUID();

    public RegisteredElement getRegisteredElement();

    /**
     * Export the extent of this shape in diagram coordinates.
     * 
     * @param bounds
     *            provided for performance
     * @return the bounding rect of this shape in diagram coordinates
     */
    public Rectangle2D.Float getExtent(Rectangle2D.Float bounds);

    /**
     * Return false if we are degenerate or not rendered
     */
    public boolean isVisible();

    public boolean isDragCopyable();

    public boolean isMoving();

    /**
     * Returns whether this element can be potentially considered for layout
     * processing. Elements could be exempt for a variety of reasons.
     * 
     * @param flags
     *            delivers addition information to determine layoutability
     */
    public boolean isLayoutable(int flags);

    /**
     * Sets this element's parent accordingly. Used for maintaining hierarchy
     * relationships.
     * 
     * @param parent
     *            this element's parent element. Expected to be a container.
     */
    public void setParentDiagramElement(DiagramElement parent);

    /**
     * Returns this element's parent in the hierarchy.
     * 
     * @return DiagramElement a DiagramElement representing the this
     *         DiagramElement's parent object in the hierarchy.
     */
    public DiagramElement getParentDiagramElement();

    public void setPrimaryElement(ElementReference primaryElement);

    public Diagram getDiagram();

    public void registerInterest(DiagramElement element);

    public void denyInterest(DiagramElement element);

    public void registerInterest(ElementReference reference, DiagramElement altParent);

    public void denyInterest(ElementReference reference, DiagramElement altParent);

    public String getName();

    /**
     * Draws this element onto the Graphics2D context located in the
     * DrawingContext.
     * 
     * @param dc parameters, including the Graphics2D context, for drawing
     *            the DiagramElement.
     */
    public void draw(DrawingContext dc, ViewContext context);

    /**
     * Draws things that don't live in our box, but are painted live anyway
     * @param dc parameters, including the Graphics2D context, for drawing
     *            the DiagramElement.
     */
    public void drawTransients(DrawingContext dc, ViewContext context);

    /**
     * Draw any shadows if they are on but don't if they are off. In either case
     * take up no damage box room.
     */
    public void drawShadow(DrawingContext dc);

    /**
     * Renders a highlight effect on the shape.
     * 
     * @param dc the basics for drawing
     * @param state the appropriate SHAPE_SELECTED or CONTENTS_SELECTED levels
     */
    public void drawHighlight(DrawingContext dc, int state);

    /**
     * Render in miniature off screen. This version draws unformatted data.
     */
    public void drawAsThumbnail(DrawingContext dc);

    /**
     * Given the mouse position determine what cursor icon to use
     * 
     * @param x the x position of the mouse in display points
     * 
     * @param y the y position of the mouse in display points
     * 
     * @return the java.awt.Cursor type code indicating the cursor to use
     */
    public int getCursor(int x, int y);

    public Accessible getAccessibleShape(DiagramView view);

    public static class Util
    {
        private Util()
        {
        }

        /**
         * Returns a common parent between two elements within the same diagram.
         * 
         * @see DiagramElementContainer
         * @return DiagramElementContainer represents where the element pair
         *         resides.
         */
        public static DiagramElementContainer getCommonParent(DiagramElement p1, DiagramElement p2)
        {
            // A connection point is replaced by its parent first, so the search starts above the
            // shape the point sits on.
            if (p1.isConnectionPoint()) {
                p1 = p1.getParentDiagramElement();
            }
            if (p2.isConnectionPoint()) {
                p2 = p2.getParentDiagramElement();
            }

            // Only container ancestors of p1 are collected, and p1 itself is never one of them.
            // The result is therefore a strict ancestor of both elements. It is null if either
            // element has no parent or the two chains share no container.
            List path1Containers = new ArrayList();
            DiagramElement element = p1.getParentDiagramElement();

            while (element != null) {
                if (element.isDiagramElementContainer()) {
                    path1Containers.add(element);
                }

                element = element.getParentDiagramElement();
            }
            element = p2.getParentDiagramElement();

            while (element != null) {
                // The list holds only containers, so the first match walking up from p2 is the
                // nearest shared container. The cast relies on isDiagramElementContainer() being
                // true only for DiagramElementContainer implementations.
                if (path1Containers.contains(element)) {
                    return (DiagramElementContainer) element;
                }

                element = element.getParentDiagramElement();
            }
            return null;
        }

        /**
         * Counts parent steps from each element up to their common container. Example: two shapes
         * directly inside the same container give 2, and each extra level of nesting on either
         * side adds 1. The walks start at the original elements, not at the substituted parents,
         * so a connection point adds one step.
         */
        public static int getDistance(DiagramElement elementA, DiagramElement elementB)
        {
            DiagramElementContainer commonParent = getCommonParent(elementA, elementB);
            // Asserts run only when enabled. Otherwise a null container lets both walks run to the
            // root, and the result is the sum of both chain lengths.
            assert commonParent != null : "Both element must be on the same diagram";

            int distance = 0;
            DiagramElement element = elementA;

            while (element != commonParent && element != null) {
                distance++;

                element = element.getParentDiagramElement();
            }
            element = elementB;

            while (element != commonParent && element != null) {
                distance++;

                element = element.getParentDiagramElement();
            }
            return distance;
        }

        /**
         * Sorts the given list in place and returns that same list. Edges are keyed by the y of
         * their path end point, and everything else by the top of its extent. bottomUp puts larger
         * y first.
         */
        public static List sortElementsByY(List elements, final boolean bottomUp)
        {
            // Two scratch rectangles are reused by every comparison of this sort instead of
            // allocating one per compare. For an edge only x and y are written, which is all the
            // comparison reads.
            final Rectangle2D.Float r1 = new Rectangle2D.Float();
            final Rectangle2D.Float r2 = new Rectangle2D.Float();

            Collections.sort(elements, new Comparator() {

                public int compare(Object o1, Object o2)
                {
                    DiagramElement element1 = (DiagramElement) o1;
                    DiagramElement element2 = (DiagramElement) o2;

                    if (element1.isDiagramEdge()) {
                        Point2D.Float endPoint = ((DiagramEdge) element1).getPathRef().getEndPoint();

                        r1.x = endPoint.x;
                        r1.y = endPoint.y;
                    } else {
                        element1.getExtent(r1);
                    }
                    if (element2.isDiagramEdge()) {
                        Point2D.Float endPoint = ((DiagramEdge) element2).getPathRef().getEndPoint();

                        r2.x = endPoint.x;
                        r2.y = endPoint.y;
                    } else {
                        element2.getExtent(r2);
                    }
                    // Equal y returns 0, and Collections.sort is stable, so tied elements keep
                    // their input order.
                    if (r1.y == r2.y) {
                        return 0;
                    }
                    if (r1.y < r2.y) {
                        return bottomUp ? 1 : -1;
                    }
                    return bottomUp ? -1 : 1;
                }
            });

            return elements;
        }
    }
}
