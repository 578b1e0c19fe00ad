package oracle.bm.diagrammer.util;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreeModel;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRTransform;

/** 
 * Interface needed by various interested bits of code that need to keep track 
 * of a collection of <code>DiagramElements</code>.
 * <p>
 * <code>ShapeSet</code> allows for implementations that do not guarantee order
 * or duplicate removal.
 * 
 * @see oracle.bm.diagrammer.DiagramElement
 */
public
interface ShapeSet {
    /**
     * Create and return a copy of the <code>ShapeSet</code>, transfering the members.
     */
    ShapeSet copy();

    /**
     * Add a <code>DiagramElement</code> to the <code>ShapeSet</code>. After adding the
     * item, this will mark the diagram as dirty.
     */
    boolean addShape(DiagramElement s);

    /**
     * Add a <code>DiagramElement</code> to the <code>ShapeSet</code> without notification.
     */
    boolean addShapeNoNotify(DiagramElement s);

    /**
     * Remove a <code>DiagramElement</code> from the <code>ShapeSet</code>. After removing the
     * item, mark the diagram as dirty.
     */
    boolean removeShape(DiagramElement s);

    /**
     * Remove a <code>DiagramElement</code> from the <code>ShapeSet</code> without notification.
     */
    boolean removeShapeNoNotify(DiagramElement s);
    
    /**
     * Performs any cursor related updates that need to be performed after 
     * the selection is made official.
     */
    boolean performPostSelectionUpdateNotify();

    /**
     * Remove all <code>DiagramElements</code> in the <code>ShapeSet</code>. After removing them,
     * mark the diagram as dirty.
     */
    boolean removeAllShapes();

    /**
     * Remove all <code>DiagramElements</code> in the <code>ShapeSet</code> <i>without</i> notification.
     */
    boolean removeAllShapesNoNotify();

    /**
     * A ShapeSet may be unordered and may keep duplicates, so whether one or every copy of a
     * shared member is removed depends on the implementation.
     */
    void subtract(ShapeSet other);

    /**
     * Returns the size of the <code>ShapeSet</code>.
     * 
     * @return an int representing the size of the <code>ShapeSet</code>.
     */
    int size();

    /**
     * Returns the size of the <code>ShapeSet</code> if filtered by the
     * siven class.
     *
     * @return an int representing the size of the <code>ShapeSet</code>
     * filtered by the given class.
     */
    int size(Class clazz);

    /**
     * Returns the size of the <code>ShapeSet</code> if filtered by the given 
     * <code>Filter</code>.
     *
     * @return an int representing the size of the <code>ShapeSet</code>
     * filtered by the given <code>Filter</code>.
     */
    int size(Filter filter);

    /**
     * Returns whether or not the <code>ShapeSet</code> is empty.
     *
     * @return a boolean true if the <code>ShapeSet</code> is empty.
     */
    boolean isEmpty();

    /**
     * Returns the last <code>DiagramElement</code> in the <code>ShapeSet</code>.  If none 
     * exist, return null.
     *
     * @return the last <code>DiagramElement</code> in the group.
     */
    DiagramElement getLastElement();

    /*
     *  If the given index is valid, return the diagram element at the given index.
     */
    DiagramElement getElement(int index);

    // Utility Functions
    
    /**
     * Return the extent of all <code>DiagramElements</code> in the <code>ShapeSet</code>.
     */
    Rectangle2D.Float getExtent(Rectangle2D.Float r);

    /**
     * Calculate the center point of the extent of all the boxes in the <code>ShapeSet</code>.
     */
    Point2D.Float getCenterPoint(Point2D.Float p);

    /**
     * Determine whether or not the <code>ShapeSet</code> contains a<code>DiagramElement</code>.
     */
    boolean contains(long drUID);

    /**
     * Determine whether or not the <code>ShapeSet</code> contains a<code>DiagramElement</code>.
     */
    boolean contains(DiagramElement shape);

    /**
     * Determine whether or not the <code>ShapeSet</code> contains a<code>DiagramElement</code>,
     * given an <code>ElementReference</code>.
     */
    boolean contains(ElementReference r);

    /**
     * Determine whether or not the <code>ShapeSet</code> contains a<code>DiagramElement</code>,
     * given a <code>Filter</code>.
     * @param f the <code>Filter</code>.
     * @returns true if the <code>ShapeSet</code> contains a<code>DiagramElement</code> that is
     * accepted by the <code>Filter</code>.
     */
    boolean contains(Filter f);

    /**
     * Return the <code>DiagramElement</code> with the given DrUID.  If the <code>DiagramElement</code>
     * does not exist in the <code>ShapeSet</code>, null is returned.
     */
    DiagramElement getShapeByDrUID(long drUID);

    /**
     * Return the first <code>DiagramElement</code> that refers to the given <code>ElementReference</code>.  
     * If the <code>DiagramElement</code>
     * does not exist in the <code>ShapeSet</code>, null is returned.
     */
    DiagramElement getShapeByReference(ElementReference r);
    
    /**
     * Return an array of <code>InfoMaps</code> which are actually copies of the 
     * cores from the <code>DiagramElements</code> in the <code>ShapeSet</code>.
     */
    InfoMap[] cloneCores();

    /**
     * Same as <code>cloneCores()</code>, but with the added functionality that
     * the core clones are adjusted to take into account their position
     * in the containment hierarchy, if it specified to do so.
     */
    InfoMap[] cloneCores(boolean attentiontocontainment);

    /**
     * Return an <code>ElementReference</code> array of all the related model 
     * elements of the <code>DiagramElements</code> in the <code>ShapeSet</code>.  
     * This includes primary and visual fragment elements.
     */
    ElementReference[] getElementReferences();

    /**
     * Return a <code>HashSet</code> containing all the <code>String</code> types of all the 
     * <code>DiagramElements</code> in the <code>ShapeSet</code>.  This allows you to figure 
     * out what registered <code>DiagramElements</code> are in the <code>ShapeSet</code>. 
     */
    HashSet getRegisteredTypes();

    /**
     * Return a <code>DiagramElement</code> array for easy unpacking and iteration.
     */
    DiagramElement[] getDiagramElements();

    /**
     * Return an iterator object which returns all the <code>DiagramElements</code> in
     * the <code>ShapeSet</code>. 
     * @returns an Iterator.
     */
    Iterator shapes();

    /**
     * Return an iterator object which returns all the <code>DiagramElements</code> in
     * the <code>ShapeSet</code>. 
     * @returns an Iterator.
     */
    Iterator elements();

    /**
     * Return an iterator object which returns the <code>DiagramElements</code> 
     * matching the specified <code>Filter</code>.
     * 
     * @param f the <code>Filter</code> used to filter the <code>ShapeSet</code>.
     * @return an iterator for the diagram elements passing the filter.
     * @see Filter
     */
    Iterator shapes(Filter f);

    /**
     * Return an iterator object which returns the <code>DiagramElements</code>
     * that belong to the specified class.
     * 
     * @param clazz the class of the <code>DiagramElements</code> which 
     *  are returned by the iterator.
     * @return an iterator for the diagram elements of the specified class.
     * @see Filter
     */
    Iterator shapes(Class clazz);

    /**
     * Return an iterator object which returns the <code>DiagramElements</code>
     * that belong to the class specified by <code>clazz</code> or
     * to any subclass thereof, provided the <code>includeDescendants</code> 
     * flag is true. If the flag is false, then only the exact class matches
     * the specified class.
     * 
     * @param clazz the class of the <code>DiagramElements</code> which 
     *  are returned by the iterator.
     * @return an iterator for the diagram elements of the specified class.  
     * @see DiagramElement
     */
    Iterator shapes(Class clazz, boolean includeDescendants);

    /**
     * Return an iterator object which returns all the <code>DiagramElements</code> in
     * the <code>ShapeSet</code> that match the specified <code>DiagramShape</code> type.
     * 
     * @param shapeType the type of the <code>DiagramElements</code> which
     *  are returned by the iterator.
     * @return an iterator for the diagram elements of the type specified.  
     * @see DiagramElement
     */
    Iterator shapes(Object shapeType);

    /**
     * Draw the <code>ShapeSet</code> and the special decorations for the <code>ShapeSet</code> 
     * such as boundary boxes.
     *
     * @param dc any current drawing context which may use a transformation
     * or clipping region.
     * @param vws the current view information, defining the selection set
     * and the set of elements to be highlighted upon drawing.
     */
    void draw(DrawingContext dc, ViewContext vws);
    
    /**
     * Draw the <code>ShapeSet</code> as a thumbnail, with no options for anything.
     * 
     * @param dc drawing context for this draw operation.
     */
    void drawAsThumbnail(DrawingContext dc);

    /**
     * Hit test for <code>DiagramElements</code> within the <code>ShapeSet</code>.
     *
     * By passing the "strict" boolean, a test can be conducted for selection or
     * pick of a thing, or it can be conducted for location of a place which is
     * best represented by the equivalent of enclosure testing verses overlap
     * testing.
     *
     * @param invertxform the inverted transform.
     * @param hitlassoextent the hit lasso.
     * @param skipShapes the <code>ShapeSet</code> of shapes to be skipped.
     * @param chosenOne a <code>RegisteredShape</code> describing the start of an edge.
     *  This parameter is in case we're creating an edge.
     * @param skipEdges the <code>ShapeSet</code> of edges to which it is attached.
     * @param strict a boolean indicating whether inside box test or overlap box test should
     *  be performed.
     * @return <code>HitTest</code> the first hit test result.
     */
    HitTest hitTestDP(MRTransform invertxform, Rectangle2D.Float hitlassoextent, ShapeSet skipShapes, RegisteredShape chosenOne, ShapeSet skipEdges,
            boolean strict);

    /**
     * Hit test for <code>DiagramElements</code> within the <code>ShapeSet</code>.  
     * Return the first hit test result.
     *
     * By passing the "strict" boolean, a test can be conducted for selection or
     * pick of a thing, or it can be conducted for location of a place which is
     * best represented by the equivalent of enclosure testing verses overlap
     * testing.
     *
     * @param invertxform the inverted transform.
     * @param hitlassoextent the hit lasso.
     * @param skipShapes the <code>ShapeSet</code> of shapes to be skipped.
     * @param strict a boolean indicating whether inside box test or overlap box test should
     *  be performed.
     * @return <code>HitTest</code> the first hit test result.
     */
    HitTest hitTestDP(MRTransform invertxform, Rectangle2D.Float hitlassoextent, ShapeSet skipShapes, boolean strict);

    /**
     * Hit test for <code>DiagramElements</code> within the <code>ShapeSet</code>.  
     *
     * By passing the "strict" boolean, a test can be conducted for selection or
     * pick of a thing, or it can be conducted for location of a place which is
     * best represented by the equivalent of enclosure testing verses overlap
     * testing.
     *
     * @param xform the transform.
     * @param hitpickextent the pick point.
     * @param skipShapes the <code>ShapeSet</code> of shapes to be skipped.
     * @param chosenOne a <code>RegisteredShape</code> describing the start of an edge.
     *  This parameter is in case we're creating an edge.
     * @param strict a boolean indicating whether inside box test or overlap box test should
     *  be performed.
     * @return <code>HitTest</code> the hit test result.
     */
    HitTest hitTestDP(MRTransform xform, Point2D.Float hitpickextent, ShapeSet skipShapes, RegisteredShape chosenOne,
            boolean strict);

    /**
     * Hit test for <code>DiagramElements</code> within the <code>ShapeSet</code>.  
     * Return the first hit test result.
     *
     * By passing the "strict" boolean, a test can be conducted for selection or
     * pick of a thing, or it can be conducted for location of a place which is
     * best represented by the equivalent of enclosure testing verses overlap
     * testing.
     *
     * @param xform the transform.
     * @param hitpickextent the pick point.
     * @param skipShapes the <code>ShapeSet</code> of shapes to be skipped.
     * @param strict a boolean indicating whether inside box test or overlap box test should
     *  be performed.
     * @return <code>HitTest</code> the first hit test result.
     */
    HitTest hitTestDP(MRTransform xform, Point2D.Float hitpickextent, ShapeSet skipShapes, boolean strict);

    /**
     * Returns a <code>List</code> containing every edge that crosses the 
     * passed Rectangle2D.Float.
     * 
     * @param r A Rectangle2D.Float to be matched against every
     * edge in the ShapeSet.
     * @return A list containing every edge that crosses the passed
     * Rectangle. If no match occurs this is the empty List.
     */
    List withinRectLP(Rectangle2D.Float r);

    /**
     * Send adjust position offsets to the current <code>DiagramElements</code> in the <code>ShapeSet</code>.  Offsets are 
     * given in logical coordinates.
     */
    void adjustOffsets(float offsetLPx, float offsetLPy);

    /**
     * Send adjust position offsets due to a parent <code>DiagramShape</code> resizing to the current 
     * <code>DiagramElements</code> in the <code>ShapeSet</code>.  
     * Offsets are given in logical coordinates.
     */
    void adjustOffsetsDueToParentResize(float offsetLPx, float offsetLPy);

    /**
     * Bring the identified <code>DiagramElement</code> to the front in the z-order.  
     * Some assumptions 
     * include (1) the element exists in the <code>ShapeSet</code> and (2) a <code>ListOrderedShapeSet</code> type is
     * used with this method.
     *
     * @param s represents the <code>DiagramElement</code> that will be brought to the front.
     */
    void bringElementToFront(DiagramElement s);

    /**
     * Put the identified <code>DiagramElement</code> at the back in the z-order.  Some assumptions
     * include (1) the element exists in the <code>ShapeSet</code> and (2) a 
     * ListOrderedShapeSet is used with this method.
     *
     * @param s represents the <code>DiagramElement</code> that will be put at the back.
     */
    void putElementAtBack(DiagramElement s);

    /**
     * Reorder the shapes in the <code>ShapeSet</code> according to the 
     * current zorder.  The <code>DiagramElement</code> filters can be used to move shapes 
     * up in the z-order but at the same time maintaining the original z-order between the
     * shapes passing the filter.  
     * 
     * @param f the <code>DiagramElement</code> filter used to move shapes up in the z-order.  
     * If <code>f</code>
     * is null, then the current z-order is maintained.
     *
     * @return ShapeSet the newly created, sorted <code>ShapeSet</code>.
     */
    ShapeSet reorderByZOrder(Filter f);

    /**
     * Get a <code>ShapeSet</code> which makes up all components.  In other words,
     * for selected components, this expands the <code>ShapeSet</code> to include
     * any shape contained by that component.  This does not include
     * the component shape itself either.
     */ 
    ShapeSet getComponentShapesAndChildren();
    
    /**
     * For every shape, check that it's parent is also part of this <code>ShapeSet</code>.
     * If so build a new <code>ShapeSet</code> containing all of the children which pass this
     * criteria that belong to the passed container.
     * 
     * @return the child <code>ShapeSet</code>.
     */
    ShapeSet getChildrenOf(DiagramElementContainer container);

    /**
     * Iterate through the elements in order, looking for the first 
     * <code>TopLevelShape</code>
     *
     * @return the first <code>TopLevelShape</code> in the container or null if there is none.
     */
    TopLevelShape getFirstTopLevelShape();

    /**
     * Get the z-order of the <code>DiagramElement</code>.
     *
     * @returns an integer representing the <code>DiagramElement</code>'s zorder.  If the 
     *  <code>DiagramElement</code> does not exist, then -1 is returned.
     */
    int getZOrderIndex(DiagramElement s);

    /**
     * Determine if all shapes are drag copyable. An 
     * empty <code>ShapeSet</code> will in turn return false.
     */
    boolean allAreDragCopyable();

    /**
     * Determine if all <code>DiagramElements</code> are children of the given container.
     */
    boolean allAreChildrenOf(DiagramElementContainer container);

    /**
     * Determine if some <code>DiagramElements</code> are children of the given container.
     */
    boolean containsChildrenOf(DiagramElementContainer container);

    /**
     * Determine whether or not the <code>ShapeSet</code> has multiple children of
     * the given container.
     */
    boolean containsMultipleChildrenOf(DiagramElementContainer container);

    /**
     * Determine if the <code>ShapeSet</code> contains a<code>DiagramElement</code>
     * which is a <i>parent</i> of the the passed element. 
     * For example, consider the two shapes -- a parent shape and a child shape. 
     * Suppose the <code>ShapeSet</code> contains only the child <code>DiagramElement</code>.  
     * If we test this <code>ShapeSet</code> to contain a<code>DiagramElement</code>
     * which is the <i>parent</i> of the <code>DiagramElement</code> passed into this method,
     * then an affirmative answer is returned.
     * <p>
     * In another example, there are two shapes: (1) a parent shape where (2) a child is
     * contained within.  Suppose that the parent shape is in the <code>ShapeSet</code>
     * and we test whether or not the <code>ShapeSet</code> contains ancestors of the 
     * child shape, then we return an affirmative answer. 
     */
    boolean containsAncestorOf(DiagramElement s);
    
    // Apply to all <code>EdgeShapes</code> in the <code>ShapeSet</code>.
    void warpEdges();

    // Apply only to selected <code>EdgeShapes</code> in the <code>ShapeSet</code>.
    void warpNodeEdges();

    // Apply only to selected <code>EdgeShapes</code> in the <code>ShapeSet</code>.
    void straightenEdges();

    /**
     * rootName is supplied by the caller for the tree's root; the nodes below it are built by the
     * implementation.
     */
    TreeModel getItemTree(String rootName);
}
