/*
 * Holds diagram elements in a list whose order is the drawing order. draw goes from the start of
 * the list, while hit testing goes from the end, so the last element counts as topmost. The
 * notifying add and remove post an UPDATE DiagramChangeEvent to the element's diagram, covering
 * its extent. Beyond membership, the set answers lookups by id, reference, class, type and filter,
 * and returns snapshot iterators. It also paints, hit-tests, reorders, answers containment
 * queries, straightens or warps edges, and exports shape cores or a tree model that descends into
 * containers.
 */
package oracle.bm.diagrammer.util;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRTransform;

/**
 * A ShapeSet kept in z-order (first is at the back) without duplicates. The notifying add and
 * remove tell the element's diagram to repaint it (a selection uses them too, so they do not mark
 * the diagram modified; the diagram's own add and remove do).
 */
public class BaseShapeSet implements ShapeSet, Cloneable, java.io.Serializable
{
  /**
   * reorderByZOrder and getChildrenOf add to this list directly, without the duplicate check;
   * their results stay free of duplicates because this list is.
   */
  protected ArrayList<DiagramElement> m_elements = new ArrayList<DiagramElement>();

  public BaseShapeSet()
  {
  }

  /**
   * Copies through addShapeNoNotify, so null and repeated elements from other are dropped and no
   * diagram is told.
   */
  public BaseShapeSet(ShapeSet other)
  {
    for (Iterator it = other.elements(); it.hasNext();)
    {
      addShapeNoNotify((DiagramElement)it.next());
    }
  }

  /**
   * A new list holding the same element objects; the elements themselves are not copied.
   */
  public ShapeSet copy()
  {
    return new BaseShapeSet(this);
  }

  /** Tells the element's diagram that the element's area needs painting again. */
  private static void markModified(DiagramElement s)
  {
    // An element that is not on a diagram is skipped without any event.
    Diagram d = s.getDiagram();
    if (d != null)
    {
      // The extent is read after the list has changed, so the event carries the element's current
      // area.
      d.notifyDocChange(new DiagramChangeEvent(s, s.getExtent(new Rectangle2D.Float()), DiagramChangeEvent.UPDATE));
    }
  }

  public boolean addShape(DiagramElement s)
  {
    // false covers both null and an element already present; in either case no event is sent.
    boolean added = addShapeNoNotify(s);
    if (added)
    {
      markModified(s);
    }
    return added;
  }

  public boolean addShapeNoNotify(DiagramElement s)
  {
    if (s == null || m_elements.contains(s))
    {
      return false;
    }
    return m_elements.add(s);
  }

  public boolean removeShape(DiagramElement s)
  {
    // An element that is not in the set gives false and no event.
    boolean removed = removeShapeNoNotify(s);
    if (removed)
    {
      markModified(s);
    }
    return removed;
  }

  public boolean removeShapeNoNotify(DiagramElement s)
  {
    return m_elements.remove(s);
  }

  /**
   * Always answers true.
   */
  public boolean performPostSelectionUpdateNotify()
  {
    return true;
  }

  public boolean removeAllShapes()
  {
    // The contents are copied before the clear so that each removed element can still get its own
    // event; the events are sent only once the list is already empty.
    List<DiagramElement> old = new ArrayList<DiagramElement>(m_elements);
    boolean removed = removeAllShapesNoNotify();
    for (DiagramElement s : old)
    {
      markModified(s);
    }
    return removed;
  }

  public boolean removeAllShapesNoNotify()
  {
    boolean any = !m_elements.isEmpty();
    m_elements.clear();
    return any;
  }

  /**
   * Elements of other that are not here are ignored, and no diagram is told.
   */
  public void subtract(ShapeSet other)
  {
    for (Iterator it = other.elements(); it.hasNext();)
    {
      m_elements.remove(it.next());
    }
  }

  public int size()
  {
    return m_elements.size();
  }

  public int size(Class clazz)
  {
    return size(new Filter.ClassFilter(clazz));
  }

  /**
   * A null filter counts every element.
   */
  public int size(Filter filter)
  {
    int n = 0;
    for (DiagramElement e : m_elements)
    {
      if (filter == null || filter.accept(e))
      {
        n++;
      }
    }
    return n;
  }

  public boolean isEmpty()
  {
    return m_elements.isEmpty();
  }

  /**
   * The last element is the one drawn last, that is, the topmost.
   */
  public DiagramElement getLastElement()
  {
    return m_elements.isEmpty() ? null : m_elements.get(m_elements.size() - 1);
  }

  public DiagramElement getElement(int index)
  {
    // An index out of range gives null instead of throwing.
    return index >= 0 && index < m_elements.size() ? m_elements.get(index) : null;
  }

  /** The union of the extents of the elements; an empty rectangle for an empty set. */
  public Rectangle2D.Float getExtent(Rectangle2D.Float r)
  {
    if (r == null)
    {
      r = new Rectangle2D.Float();
    }
    boolean first = true;
    // One rectangle is reused for each element's extent.
    Rectangle2D.Float e = new Rectangle2D.Float();
    for (DiagramElement s : m_elements)
    {
      s.getExtent(e);
      if (first)
      {
        // The first extent seeds r and later ones are merged in; for example, (0,0,10,10) and
        // (20,5,10,10) give (0,0,30,15).
        r.setRect(e);
        first = false;
      }
      else
      {
        r.add(e);
      }
    }
    if (first)
    {
      // For an empty set, whatever r held is replaced by a zero-sized rectangle at the origin.
      r.setRect(0, 0, 0, 0);
    }
    return r;
  }

  public Point2D.Float getCenterPoint(Point2D.Float p)
  {
    if (p == null)
    {
      p = new Point2D.Float();
    }
    // For an empty set this is (0,0), because the extent is a zero-sized rectangle at the origin.
    Rectangle2D.Float r = getExtent(new Rectangle2D.Float());
    p.setLocation(r.getCenterX(), r.getCenterY());
    return p;
  }

  public boolean contains(long drUID)
  {
    return getShapeByDrUID(drUID) != null;
  }

  public boolean contains(DiagramElement shape)
  {
    return m_elements.contains(shape);
  }

  public boolean contains(ElementReference r)
  {
    return getShapeByReference(r) != null;
  }

  public boolean contains(Filter f)
  {
    for (DiagramElement e : m_elements)
    {
      if (f.accept(e))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * A linear search that returns the first match counting from the back of the z-order.
   */
  public DiagramElement getShapeByDrUID(long drUID)
  {
    for (DiagramElement e : m_elements)
    {
      if (e.getDrUID() == drUID)
      {
        return e;
      }
    }
    return null;
  }

  public DiagramElement getShapeByReference(ElementReference r)
  {
    // A null reference finds nothing. Otherwise r.equals is used against each element's primary
    // element.
    if (r == null)
    {
      return null;
    }
    for (DiagramElement e : m_elements)
    {
      if (r.equals(e.getPrimaryElement()))
      {
        return e;
      }
    }
    return null;
  }

  public InfoMap[] cloneCores()
  {
    return cloneCores(false);
  }

  /**
   * The cores of the shapes; with attention to containment the cores of the shapes held in
   * containers follow, each naming its container's element under "parentReference".
   */
  public InfoMap[] cloneCores(boolean attentiontocontainment)
  {
    // Elements that are not diagram shapes are left out.
    List<InfoMap> cores = new ArrayList<InfoMap>();
    for (DiagramElement e : m_elements)
    {
      if (e.isDiagramShape())
      {
        cores.add(((DiagramShape)e).cloneCore(false));
        if (attentiontocontainment && e.isDiagramElementContainer())
        {
          // A container's children come right after it, depth first, so the order is parent,
          // child, grandchild and so on.
          addChildCores((DiagramElementContainer)e, cores);
        }
      }
    }
    return cores.toArray(new InfoMap[cores.size()]);
  }

  private static void addChildCores(DiagramElementContainer container, List<InfoMap> cores)
  {
    ShapeSet children = container.getShapeSet();
    if (children == null)
    {
      return;
    }
    for (Iterator it = children.elements(); it.hasNext();)
    {
      DiagramElement child = (DiagramElement)it.next();
      if (child.isDiagramShape())
      {
        InfoMap core = ((DiagramShape)child).cloneCore(false);
        // Names only the direct container, so a grandchild carries the reference of its own
        // container, not of the top-level one.
        core.put("parentReference", container.getPrimaryElement());
        cores.add(core);
        if (child.isDiagramElementContainer())
        {
          addChildCores((DiagramElementContainer)child, cores);
        }
      }
    }
  }

  public ElementReference[] getElementReferences()
  {
    List<ElementReference> refs = new ArrayList<ElementReference>();
    for (DiagramElement e : m_elements)
    {
      ElementReference r = e.getPrimaryElement();
      // Each reference appears once, in the order it was first seen; elements with no primary
      // element add nothing.
      if (r != null && !refs.contains(r))
      {
        refs.add(r);
      }
    }
    return refs.toArray(new ElementReference[refs.size()]);
  }

  public HashSet getRegisteredTypes()
  {
    HashSet types = new HashSet();
    for (DiagramElement e : m_elements)
    {
      if (e.getPrimaryElement() != null)
      {
        // Elements with no primary element add nothing to the result.
        types.add(e.getPrimaryElement().getType());
      }
    }
    return types;
  }

  public DiagramElement[] getDiagramElements()
  {
    return m_elements.toArray(new DiagramElement[m_elements.size()]);
  }

  /** Iterators work on a snapshot, so the set may change while one is in use. */
  public Iterator shapes()
  {
    // Removing through this iterator changes only the copy, never the set.
    return new ArrayList<DiagramElement>(m_elements).iterator();
  }

  public Iterator elements()
  {
    return shapes();
  }

  /**
   * A null filter yields every element, in z-order.
   */
  public Iterator shapes(Filter f)
  {
    List<DiagramElement> list = new ArrayList<DiagramElement>();
    for (DiagramElement e : m_elements)
    {
      if (f == null || f.accept(e))
      {
        list.add(e);
      }
    }
    return list.iterator();
  }

  public Iterator shapes(Class clazz)
  {
    return shapes(clazz, true);
  }

  public Iterator shapes(Class clazz, boolean includeDescendants)
  {
    List<DiagramElement> list = new ArrayList<DiagramElement>();
    for (DiagramElement e : m_elements)
    {
      // With includeDescendants set, subclasses of clazz match as well; without it only the exact
      // class does.
      if (includeDescendants ? clazz.isInstance(e) : e.getClass() == clazz)
      {
        list.add(e);
      }
    }
    return list.iterator();
  }

  /** Elements of the given element type (a String) or registered shape. */
  public Iterator shapes(Object shapeType)
  {
    List<DiagramElement> list = new ArrayList<DiagramElement>();
    for (DiagramElement e : m_elements)
    {
      // A RegisteredElement is compared by identity. Any other value is compared with the type of
      // the primary element through that type's equals, and elements with no primary element never
      // match.
      if (shapeType instanceof RegisteredElement ? e.getRegisteredElement() == shapeType
          : e.getPrimaryElement() != null && e.getPrimaryElement().getType().equals(shapeType))
      {
        list.add(e);
      }
    }
    return list.iterator();
  }

  public void draw(DrawingContext dc, ViewContext vws)
  {
    // Iterates over a copy, so drawing may change the set without breaking the loop.
    for (DiagramElement e : new ArrayList<DiagramElement>(m_elements))
    {
      if (e.isVisible())
      {
        e.draw(dc, vws);
      }
    }
    // Highlights are drawn after every element, so they appear on top; this happens only when the
    // view's highlight set is a HighlightShapeSet, and only for levels above 0.
    ShapeSet highlights = vws == null ? null : vws.getHighlightSet();
    if (highlights instanceof HighlightShapeSet)
    {
      HighlightShapeSet hs = (HighlightShapeSet)highlights;
      for (DiagramElement e : m_elements)
      {
        int level = hs.getHighlightLevel(e);
        if (level > 0)
        {
          e.drawHighlight(dc, level);
        }
      }
    }
  }

  public void drawAsThumbnail(DrawingContext dc)
  {
    for (DiagramElement e : new ArrayList<DiagramElement>(m_elements))
    {
      if (e.isVisible())
      {
        e.drawAsThumbnail(dc);
      }
    }
  }

  /**
   * The topmost hit among the shapes (last in z-order first), leaving out skipShapes, edges in
   * skipEdges and shapes whose registration ignores hits while chosenOne is being placed.
   */
  public HitTest hitTestDP(MRTransform xform, Rectangle2D.Float rect, ShapeSet skipShapes, RegisteredShape chosenOne,
                           ShapeSet skipEdges, boolean strict)
  {
    // Walks from the end so the topmost shape is tested first; the first hit that is not null is
    // returned.
    for (int i = m_elements.size() - 1; i >= 0; i--)
    {
      DiagramElement e = m_elements.get(i);
      // Skips non-shapes and invisible elements, and also edges listed in skipEdges.
      if (!e.isDiagramShape() || !e.isVisible() || (skipShapes != null && skipShapes.contains(e))
          || (skipEdges != null && e.isDiagramEdge() && skipEdges.contains(e)))
      {
        continue;
      }
      // Skips shapes whose registered shape ignores hits for chosenOne.
      if (chosenOne != null && e.getRegisteredElement() instanceof RegisteredShape
          && ((RegisteredShape)e.getRegisteredElement()).hasHitTestIgnoreType(chosenOne))
      {
        continue;
      }
      HitTest h = ((DiagramShape)e).hitTestDP(xform, rect, strict);
      if (h != null)
      {
        return h;
      }
    }
    return null;
  }

  public HitTest hitTestDP(MRTransform xform, Rectangle2D.Float rect, ShapeSet skipShapes, boolean strict)
  {
    return hitTestDP(xform, rect, skipShapes, null, null, strict);
  }

  public HitTest hitTestDP(MRTransform xform, Point2D.Float p, ShapeSet skipShapes, RegisteredShape chosenOne,
                           boolean strict)
  {
    // The point is tested as a rectangle of zero width and height.
    return hitTestDP(xform, new Rectangle2D.Float(p.x, p.y, 0, 0), skipShapes, chosenOne, null, strict);
  }

  public HitTest hitTestDP(MRTransform xform, Point2D.Float p, ShapeSet skipShapes, boolean strict)
  {
    return hitTestDP(xform, p, skipShapes, null, strict);
  }

  /** The edges that cross r. */
  public List withinRectLP(Rectangle2D.Float r)
  {
    List list = new ArrayList();
    for (DiagramElement e : m_elements)
    {
      // Only edges are tested; other shapes are never returned even if they touch r.
      if (e.isDiagramEdge() && ((DiagramShape)e).touchesRectLP(r))
      {
        list.add(e);
      }
    }
    return list;
  }

  public void adjustOffsets(float dx, float dy)
  {
    // Iterates over a copy, so shapes may change the set while they are moved.
    for (DiagramElement e : new ArrayList<DiagramElement>(m_elements))
    {
      if (e.isDiagramShape())
      {
        ((DiagramShape)e).adjustOffset(dx, dy);
      }
    }
  }

  public void adjustOffsetsDueToParentResize(float dx, float dy)
  {
    for (DiagramElement e : new ArrayList<DiagramElement>(m_elements))
    {
      if (e.isDiagramShape())
      {
        ((DiagramShape)e).adjustOffsetDueToParentResize(dx, dy);
      }
    }
  }

  public void bringElementToFront(DiagramElement s)
  {
    // Moves the element to the end, where it is drawn last and hit first; an element that is not
    // in the set is left out.
    if (m_elements.remove(s))
    {
      m_elements.add(s);
    }
  }

  public void putElementAtBack(DiagramElement s)
  {
    if (m_elements.remove(s))
    {
      // Moves the element to index 0, where it is drawn first and hit last.
      m_elements.add(0, s);
    }
  }

  /** A copy in z-order with the elements f accepts moved to the front, keeping their order. */
  public ShapeSet reorderByZOrder(Filter f)
  {
    // For example, [a, b, c] with f accepting only a gives [b, c, a]; a null filter gives a plain
    // copy.
    BaseShapeSet result = new BaseShapeSet();
    List<DiagramElement> front = new ArrayList<DiagramElement>();
    for (DiagramElement e : m_elements)
    {
      if (f != null && f.accept(e))
      {
        front.add(e);
      }
      else
      {
        result.m_elements.add(e);
      }
    }
    result.m_elements.addAll(front);
    return result;
  }

  public ShapeSet getComponentShapesAndChildren()
  {
    // Only descendants are collected, not the containers themselves, and a repeated descendant is
    // kept once.
    BaseShapeSet result = new BaseShapeSet();
    for (DiagramElement e : m_elements)
    {
      if (e.isDiagramElementContainer())
      {
        addDescendants((DiagramElementContainer)e, result);
      }
    }
    return result;
  }

  private static void addDescendants(DiagramElementContainer c, BaseShapeSet into)
  {
    if (c.getShapeSet() == null)
    {
      return;
    }
    for (Iterator it = c.getShapeSet().elements(); it.hasNext();)
    {
      DiagramElement child = (DiagramElement)it.next();
      into.addShapeNoNotify(child);
      if (child.isDiagramElementContainer())
      {
        addDescendants((DiagramElementContainer)child, into);
      }
    }
  }

  public ShapeSet getChildrenOf(DiagramElementContainer container)
  {
    BaseShapeSet result = new BaseShapeSet();
    for (DiagramElement e : m_elements)
    {
      // The parent is compared by identity, and only direct children count.
      if (e.getParentDiagramElement() == container)
      {
        result.m_elements.add(e);
      }
    }
    return result;
  }

  public TopLevelShape getFirstTopLevelShape()
  {
    for (DiagramElement e : m_elements)
    {
      if (e.isTopLevelShape())
      {
        return (TopLevelShape)e;
      }
    }
    return null;
  }

  public int getZOrderIndex(DiagramElement s)
  {
    return m_elements.indexOf(s);
  }

  public boolean allAreDragCopyable()
  {
    // An empty set counts as not drag-copyable.
    if (m_elements.isEmpty())
    {
      return false;
    }
    for (DiagramElement e : m_elements)
    {
      if (!e.isDragCopyable())
      {
        return false;
      }
    }
    return true;
  }

  private int countChildrenOf(DiagramElementContainer container)
  {
    int n = 0;
    for (DiagramElement e : m_elements)
    {
      if (e.getParentDiagramElement() == container)
      {
        n++;
      }
    }
    return n;
  }

  public boolean allAreChildrenOf(DiagramElementContainer container)
  {
    // True only if the set is not empty and every element's direct parent is container.
    return !m_elements.isEmpty() && countChildrenOf(container) == m_elements.size();
  }

  public boolean containsChildrenOf(DiagramElementContainer container)
  {
    return countChildrenOf(container) > 0;
  }

  public boolean containsMultipleChildrenOf(DiagramElementContainer container)
  {
    return countChildrenOf(container) > 1;
  }

  public boolean containsAncestorOf(DiagramElement s)
  {
    // Starts at s's parent, so s itself being in the set does not count.
    for (DiagramElement p = s.getParentDiagramElement(); p != null; p = p.getParentDiagramElement())
    {
      if (m_elements.contains(p))
      {
        return true;
      }
    }
    return false;
  }

  /** Puts both ends of every edge in the set back on their ends' outlines. */
  public void warpEdges()
  {
    for (DiagramElement e : new ArrayList<DiagramElement>(m_elements))
    {
      if (e.isDiagramEdge())
      {
        DiagramEdge edge = (DiagramEdge)e;
        // An end with no node is left alone; the other end is still warped, using its node's
        // current extent.
        if (edge.getSrcNode() != null)
        {
          edge.warpEnd(true, edge.getSrcNode(), edge.getSrcNode().getExtent(new Rectangle2D.Float()));
        }
        if (edge.getDstNode() != null)
        {
          edge.warpEnd(false, edge.getDstNode(), edge.getDstNode().getExtent(new Rectangle2D.Float()));
        }
      }
    }
  }

  /** Puts the edges ending on the nodes of the set back on their outlines. */
  public void warpNodeEdges()
  {
    for (DiagramElement e : new ArrayList<DiagramElement>(m_elements))
    {
      // Only elements that are both diagram nodes and EdgeTargetElements are asked to warp.
      if (e.isDiagramNode() && e instanceof EdgeTargetElement)
      {
        ((EdgeTargetElement)e).warpEdgeEnds();
      }
    }
  }

  public void straightenEdges()
  {
    for (DiagramElement e : new ArrayList<DiagramElement>(m_elements))
    {
      if (e.isDiagramEdge())
      {
        ((DiagramEdge)e).straightenLine(null, true);
      }
    }
  }

  /** A tree of the elements under a root of the given name, containers showing their contents. */
  public TreeModel getItemTree(String rootName)
  {
    // The root's user object is the given name, and every other node holds a DiagramElement.
    DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootName);
    addTreeNodes(root, this);
    return new DefaultTreeModel(root);
  }

  private static void addTreeNodes(DefaultMutableTreeNode parent, ShapeSet set)
  {
    for (Iterator it = set.elements(); it.hasNext();)
    {
      DiagramElement e = (DiagramElement)it.next();
      DefaultMutableTreeNode node = new DefaultMutableTreeNode(e);
      parent.add(node);
      // The recursion goes down only into containers whose shape set is not null.
      if (e.isDiagramElementContainer() && ((DiagramElementContainer)e).getShapeSet() != null)
      {
        addTreeNodes(node, ((DiagramElementContainer)e).getShapeSet());
      }
    }
  }

  public String toString()
  {
    // Uses the list's own text, for example "ShapeSet[a, b]".
    return "ShapeSet" + m_elements;
  }
}
