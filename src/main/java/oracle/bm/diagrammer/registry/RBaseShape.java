package oracle.bm.diagrammer.registry;

import java.awt.geom.Point2D;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.commonIde.explorer.ExplorerDiagramElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.MRImage;

/**
 * A base implementation of the RegisteredShape interface. It provides a number of sensible defaults. Developers can
 * extend this as a means of minimal implementation needed to register conforming shapes with the diagrammer core.
 * 
 */
public abstract class RBaseShape extends RBaseRegisteredElement implements RegisteredShape {

    /**
     * Constructor
     */
    public RBaseShape(Class clz) {
        // The class stored here is what returnClassForShape hands to createShape by default. It
        // therefore needs public constructors matching the parameter types asked for there: an
        // InfoMap alone, or GraphicalProperties with an optional leading InfoMap in
        // NonPresentableShape.
        m_shape = clz;
    }

    /**
     * See NLS string in the interface RegisteredElement
     */
    public boolean isRegisteredDiagram() {
        return false;
    }

    /**
     * See NLS string in the interface RegisteredElement
     */
    public boolean isRegisteredShape() {
        return true;
    }

    /**
     * See NLS string in the interface RegisteredElement
     */
    public boolean isRegisteredEdge() {
        return false;
    }

    /**
     * See NLS string in the interface RegisteredElement
     */
    public boolean isRegisteredNode() {
        return false;
    }

    /**
     * See NLS string in the interface RegisteredElement
     */
    public boolean isRegisteredContainer() {
        return false;
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public boolean isThisShapeAvaliable(final Diagram diagram) {
        // This spelling only delegates, so override isThisShapeAvailable to have both names give
        // the same answer.
        return isThisShapeAvailable(diagram);
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public boolean isThisShapeAvailable(final Diagram diagram) {
        return true;
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public boolean isDuplicatableAtOtherLevels() {
        // Follows isDuplicatable unless overridden, so by default duplication at other levels is
        // not allowed either.
        return isDuplicatable();
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public boolean isDuplicatable() {
        return false;
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public boolean isRemovableFromContext(final ShapeSet shapeSet, final DiagramElement sourceShape, boolean allAtLevel) {
        // only diagram shapes can be removed from context
        return !sourceShape.isDiagramShape() ? false : true;
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public Object[] getShapeStates(Object view) {
        return new Object[] { "iconic", "symbolic" };
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public boolean isValidShapeState(Object state) {
        // States are read with a null view, so an override of getShapeStates must cope with null
        // and return states that hold for any view.
        Object[] states = getShapeStates(null);
        if (states != null) {
            // The search order does not affect the result, since any match returns true. A null
            // state throws NullPointerException here unless the state list is empty.
            for (int i = states.length - 1; i > -1; i--)
                if (state.equals(states[i]))
                    return true;
            return false;
        }
        // A null state list means no state is valid.
        return false;
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public Object getDefaultState() {
        // *it is an implementation requirement that UIConstants.STATE_SYMBOLIC is always implemented
        return "symbolic";
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public String getCreateEditDataSlot(final DiagramShape shape) {
        return null;
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public boolean defersCreateEdit(final DiagramShape diagramShape) {
        return false;
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public TopLevelShape getDeferredCreateEditShape(final DiagramShape diagramShape) {
        return null;
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public String getDeferredCreateEditDataSlot(final DiagramShape diagramShape) {
        return null;
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public void removeElement(DiagramElement diagramElement, boolean clearUI) throws Exception {
        // Edges are removed as well, since ignoreEdges is passed as false.
        removeElement(diagramElement, clearUI, false);
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public void removeElement(DiagramElement diagramElement, boolean clearUI, boolean ignoreEdges) throws Exception {
        // Non-shape elements are left untouched and none of their edges are removed.
        if (!diagramElement.isDiagramShape()) {
            // this core does not interface with it
            return;
        }

        DiagramShape shape = (DiagramShape) diagramElement;
        shape.storeGraphicalData();

        // Only the attached edges are detached here; the shape itself stays in its parent.
        if (!ignoreEdges && diagramElement.isEdgeTargetElement()) {
            // remove edges from shape sets
            DiagramEdge[] edges = ((EdgeTargetElement) shape).getEdges();
            Diagram diagram2 = shape.getDiagram();
            for (int e = 0; e < edges.length; e++) {
                DiagramElementContainer parent = edges[e] == null ? null : (DiagramElementContainer) edges[e].getParentDiagramElement();
                // the object may be dead
                if (edges[e] != null && parent != null) {
                    // the edge may already have been removed from the parent
                    if (parent.contains(edges[e])) {
                        // Removing only edges the parent still contains makes a second removal of
                        // the same edge a no-op, e.g. an edge shared by two removed shapes.
                        parent.removeShape(edges[e]);
                    }
                }
            }
        }
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public ArrayList getTrashedEdgesOppositeEnds(DiagramElement diagramElement, ArrayList edgeEnds) {
        // Non-shapes contribute nothing, and the list comes back unchanged.
        if (!diagramElement.isDiagramShape()) {
            // this core does not interface with it
            return edgeEnds;
        }

        DiagramShape shape = (DiagramShape) diagramElement;
        if (diagramElement.isEdgeTargetElement()) {
            // collect the opposite ends of the edges still in their shape sets
            DiagramEdge[] edges = ((EdgeTargetElement) shape).getEdges();
            Diagram diagram2 = shape.getDiagram();
            for (int e = 0; e < edges.length; e++) {
                DiagramElementContainer parent = edges[e] == null ? null : (DiagramElementContainer) edges[e].getParentDiagramElement();
                // the object may be dead
                if (edges[e] != null && parent != null) {
                    // the edge may already have been removed from the parent
                    if (parent.contains(edges[e])) {
                        // now keep a list of the other end
                        if (edges[e].getSrcNode().equals(diagramElement)) {
                            // When this element is the source, the destination is the opposite
                            // end; otherwise the source is. A self-loop records this element
                            // itself, and an end reached by two edges is added twice.
                            edgeEnds.add(edges[e].getDstNode());
                        } else {
                            edgeEnds.add(edges[e].getSrcNode());
                        }
                    }
                }
            }
        }

        // Recursing into child shapes collects the edges attached anywhere inside a trashed node,
        // so the list covers the whole subtree.
        if (shape.isDiagramNode()) {
            ShapeSet shapeSet = ((DiagramNode) shape).getShapeSet();
            // A node without a shape set has no children to visit.
            if (shapeSet == null) {
                return edgeEnds;
            }
            // check the children out
            DiagramElement[] removedElements = shapeSet.getDiagramElements();

            for (int i = 0; i < removedElements.length; i++) {
                // Every child is cast to DiagramShape. Children without a registered element are
                // skipped, and their edges are not collected.
                DiagramShape s = (DiagramShape) removedElements[i];
                if (s.getRegisteredElement() != null) {
                    // The same list is passed down and returned, so children append to it in turn.
                    edgeEnds = s.getRegisteredElement().getTrashedEdgesOppositeEnds(s, edgeEnds);
                }
            }
            return edgeEnds;
        }
        return edgeEnds;
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public void updatePresentationData(DiagramShape diagramShape) {
        // Only fires a change event through the diagram; nothing on the shape itself is altered
        // here.
        diagramShape.getDiagram().notifyDocChange(
                new ShapeChangeEvent(diagramShape, // source
                        diagramShape, // shape
                        14));
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public boolean isPresentable() {
        return true;
    }

    /**
     * See NLS string in RegisteredShape
     */
    public boolean isExplorable() {
        return true;
    }

    /**
     * See NLS string in RegisteredShape
     */
    public Object getPreferencesUI(RegisteredDiagram rdiagram, String shapetype, String name) {
        // stub for CoreConfig interface
        return null;
    }

    /**
     * See NLS string in the interface RegisteredElement
     */
    public String getPresentationName() {
        // Placeholder built from the runtime class via Class.toString, e.g. "!NLS class
        // some.pkg.RFoo".
        return "!NLS " + getClass();
    }

    /**
     * See NLS string in the interface RegisteredElement
     */
    public final Icon getPresentationIcon(int size) {
        // The icon is cached on the first call, so later calls return that icon whatever size they
        // ask for.
        if (m_icon == null) {
            m_icon = fetchPresentationIcon(size);
        }
        return m_icon;
    }

    /**
     * Override in derived classes to produce appropriate Icons. The default behaviour is to return the "Help" icon
     */
    protected Icon fetchPresentationIcon(int size) {
        // The path is resolved from RBaseShape, not from the subclass.
        return new ImageIcon(RBaseShape.class.getResource("/oracle/bm/diagrammer/images/Help.gif"));
    }

    /**
     * See NLS string in the interface RegisteredElement
     */
    public MRImage getPresentationImage() {
        // Note: This method is tailored for the use of RegisteredDiagram palette population and its use of an MRImage.
        if (m_image == null) {
            // An image from fetchPresentationImage takes precedence. Otherwise the icon is
            // wrapped, which requires it to be an ImageIcon. This also caches the icon at size 1
            // if none was cached yet.
            m_image = fetchPresentationImage();
            if (m_image == null)
                m_image = new MRImage.AWTMRImage(((ImageIcon) getPresentationIcon(1))
                        .getImage());
        }
        return m_image;
    }

    /**
     * Override in derived classes to produce appropriate images. The default implementation will return an SVG
     * image sourced from the URL specified by fetchPresentationImagePath.
     */
    protected MRImage fetchPresentationImage() {
        String imagePath = fetchPresentationImagePath();
        if (imagePath != null) {
            // The path is resolved through getClass(), so a relative path is looked up in the
            // subclass's package. The assertion only runs when assertions are enabled.
            assert (imagePath.indexOf(".svg") != -1) : "Code only deals with svgs in this context";
            return new MRImage.SVGMRImage(getClass().getResource(imagePath));
        }
        return null;
    }

    /**
     * Override in derived classes to specify the URL to the image. Return null if no image is defined for the concrete
     * RegisteredShape.
     */
    protected String fetchPresentationImagePath() {
        return null;
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public void setDefaultCore(DiagramShape diagramShape) {
        // The DiagramShape has already initialized its Core from Diagram defaults
        // (This could also be done at initialization of a Core)

        InfoMap core = diagramShape.getDiagram().getRegisteredDiagram().getDefaultShapeCore(
                diagramShape.getPrimaryElement().getType());
        // Assumes the default core holds "graphicalData" and "displayPreference" entries; a
        // missing graphicalData entry throws NullPointerException.
        InfoMap graphicalData = (InfoMap) core.get("graphicalData");

        diagramShape.intergrateColorFontPrefs((GraphicalProperties) graphicalData
                .getProperty("graphicalProperties"), (InfoMap) core
                .get("displayPreference"));
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public GraphicalProperties getDefaultGraphicalProperties(Diagram diagram, String type) {

        InfoMap core = diagram.getRegisteredDiagram().getDefaultShapeCore(type);
        InfoMap graphicalData = (InfoMap) core.get("graphicalData");

        return (GraphicalProperties) graphicalData.getProperty("graphicalProperties");
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public InfoMap[] getRelatedObjects(DiagramShape diagramShape) throws Exception {
        return null;
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public InfoMap[] getImplementationObjects(DiagramShape diagramShape) throws Exception {
        return null;
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public boolean hasRelatedObjects(DiagramShape diagramShape) {
        return false;
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public boolean hasImplementationObjects(DiagramShape diagramShape) {
        return false;
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public void postProcessShow(DiagramShape diagramShape) {
        return;
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public DiagramShape createShape(DiagramElementContainer parent, InfoMap infoMap) throws Exception {

        // The parent is not passed on, and the shape class receives the InfoMap as its sole
        // constructor argument. returnClassForShape is called with null, so overrides must accept
        // a null reference.
        return createShape(returnClassForShape(null), s_infoMapParam, new Object[] { infoMap });
    }

    /**
     * General helper method for creating a shapes given constructor information
     */
    protected DiagramShape createShape(Class clz, Class[] constructorTypes, Object[] constructorArgs) throws Exception {
        // getConstructor finds only public constructors with exactly these parameter types, and
        // throws NoSuchMethodException otherwise.
        Constructor shapeConstructor = clz.getConstructor(constructorTypes);
        if (shapeConstructor == null) {
            throw new IllegalStateException("No constructor found");
        }
        DiagramShape shape = null;
        try {
            return (DiagramShape) shapeConstructor.newInstance(constructorArgs);
        }
        catch (InvocationTargetException ite) {
            // if shape creation fails output the exception and rethrow its cause
            ite.printStackTrace();
            // A checked or runtime exception from the constructor is rethrown unwrapped, so
            // callers see the real cause. Errors stay wrapped in the InvocationTargetException.
            if (ite.getTargetException() instanceof Exception) {
                throw (Exception) ite.getTargetException();
            } else {
                throw (ite);
            }
        }
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public InfoMap deepCopyShape(InfoMap shape, Point2D.Float target, DeepCopyFacility.DeepCopyResult deepCopyResult,
            Map stopMap, Diagram destinationDiagram) {
        // uses of elements must be replaced with copies
        ElementReference oldRef = (ElementReference) shape.getProperty("elementReference");

        // The given map is modified in place and returned, with its reference swapped for the one
        // the deep-copy results map it to.
        shape.setProperty("elementReference", (ElementReference) deepCopyResult.getResults().get(oldRef));

        return shape;
    }

    /**
     * Helper method that parameterizes the Class to be used when new instances of a shape are created. By default it
     * returns the Class passed as an argument to this (or derived) classes constructor.
     */
    protected Class returnClassForShape(ElementReference ref) {
        // The reference is ignored here. Overrides may choose a class per reference, but must
        // handle the null passed by createShape(parent, infoMap).
        return m_shape;
    }

    /**
     * Useful class for building a shape whose job is purely to represent a layout piece - such as a compartment - and
     * may never be instantiated as a physical UI element.
     */
    public static class NonPresentableShape extends RBaseShape implements RegisteredFormattedShape {
        /**
         * Constructor
         */
        public NonPresentableShape(Class clz) {
            super(clz);
        }

        /**
         * See NLS string in the interface RegisteredShape
         */
        public boolean isPresentable() {
            return false;
        }

        /**
         * See NLS string in the interface RegisteredShape
         */
        public boolean isRemovableFromContext(ShapeSet shapeSet, DiagramElement sourceShape, boolean allAtLevel) {
            // Unlike the base rule, a layout piece can be removed from context whatever the source
            // element is.
            return true;
        }

        /**
         * See NLS string in the interface RegisteredFormattedShape
         */
        public DiagramShape createNewInstance(GraphicalProperties graphicalProperties) {
            try {
                // Any failure, including a missing constructor, yields null instead of an
                // exception, so callers must check for null.
                return createShape(m_shape, new Class[] { GraphicalProperties.class },
                        new Object[] { graphicalProperties });
            }
            catch (Exception e) {
                // TODO log message
            }
            return null;
        }

        /**
         * See NLS string in the interface RegisteredFormattedShape
         */
        public DiagramShape createNewInstance(InfoMap infoMap, GraphicalProperties graphicalProperties) {
            // Same contract as above: null on any failure.
            try {
                return createShape(m_shape, new Class[] { InfoMap.class, GraphicalProperties.class }, new Object[] {
                        infoMap, graphicalProperties });
            }
            catch (Exception e) {
                // TODO log message
            }
            return null;
        }
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public boolean validate(DiagramShape diagramShape) throws Exception {
        return diagramShape.validate();
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public ExplorerDiagramElement createExplorerElement(String name, ElementReference elementReference, boolean isPattern) {
        return new ExplorerDiagramElement(name, // name
                elementReference, // elementReference
                this, // registeredElement
                isPattern); // template
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public boolean hasHitTestIgnoreType(RegisteredShape other) {
        return false;
    }

    /**
     * See NLS string in the interface RegisteredShape
     */
    public int getRequiredHighlighting() {
        return 2;
    }

    /**
     * Parameter-type arrays for reflective constructor lookup, filled in by the static block
     * below. They are shared across all instances, so callers must not alter their contents.
     */
    protected static final Class[] s_infoMapParam = new Class[1];
    protected static final Class[] s_elemRefParam = new Class[1];

    protected Class m_shape;
    private Icon m_icon;
    private MRImage m_image;

    static {
        s_infoMapParam[0] = InfoMap.class;
        s_elemRefParam[0] = ElementReference.class;
    }

}
