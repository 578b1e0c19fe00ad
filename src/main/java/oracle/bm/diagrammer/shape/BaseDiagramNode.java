package oracle.bm.diagrammer.shape;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.registry.RegisteredContainer;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.registry.RegisteredFormattedShape;
import oracle.bm.diagrammer.registry.RegisteredNode;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.diagrammer.shape.layout.BaseNodeLayoutManager;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.bm.diagrammer.shape.layout.NodeLayoutManager;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRImage;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRInsets;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.render.geom.MRViewportTransform;
import oracle.bm.util.alert.CWException;

/**
 * A node: a top-level shape that stands for a model element, drawn through its layout manager
 * from named child shapes (name, stereotype, compartments), that edges end on and that can hold
 * other shapes. Its state ("iconic", "symbolic" or "expanded") picks which child shapes it makes:
 * createIconShapes, createSymbolicShapes or createExpandedSymbolicShapes, each followed by the
 * matching customize hook. Edges are kept by uid; the edges themselves live in their container.
 */
public class BaseDiagramNode extends BaseDiagramShape
  implements DiagramNode, EdgeTargetElement, DiagramElementContainer
{
  public static final String s_STATE_ICONIC = "iconic";
  public static final String s_STATE_SYMBOLIC = "symbolic";
  public static final String s_STATE_EXPANDED = "expanded";
  public static final String s_SHAPE_STATE_KEY = "shapeState";
  public static final String s_LAYOUT_CONSTRAINT = "layoutConstraint";
  public static final String s_CONNECTION_POINTS = "connectionPoints";
  /** smallest node, in logical points */
  public static final float s_MIN_SIZE = 10f;

  private final int m_registrationID;
  private ShapeLayoutManager m_layout;
  private final BaseShapeSet m_contents = new BaseShapeSet();
  private final InfoSet m_relatedReferences = new InfoSet();
  /** uid of each edge ending here, to the connection point it ends on (or null) */
  private final Map<Long, ConnectionPoint> m_srcEdges = new LinkedHashMap<Long, ConnectionPoint>();
  private final Map<Long, ConnectionPoint> m_dstEdges = new LinkedHashMap<Long, ConnectionPoint>();
  private final List<ConnectionPoint> m_connectionPoints = new ArrayList<ConnectionPoint>();
  private Shape m_outerShape;
  private Shape m_internalShape;
  private Shape m_boundaryShape;
  private MRDimension m_minSizeFixedExtra = new MRDimension();
  private MRInsets m_containerInsets = new MRInsets();
  private MRInsets m_containerBorder = new MRInsets();
  private boolean m_extentShown = true;
  private boolean m_layoutValid;
  private boolean m_shapesCreated;
  private DiagramShape m_currentEditShape;
  private Rectangle2D.Float m_preDragExtent;
  private transient Rectangle2D.Float m_moveStart;

  public BaseDiagramNode(ElementReference primaryElement)
  {
    this(primaryElement, 0);
  }

  /**
   * registrationID is kept for the subclass (getRegistrationID); the framework does not read it.
   */
  public BaseDiagramNode(ElementReference primaryElement, int registrationID)
  {
    super(primaryElement);
    m_registrationID = registrationID;
    init();
  }

  public BaseDiagramNode(InfoMap root)
  {
    super(root);
    m_registrationID = 0;
    init();
    InfoSet cps = (InfoSet)root.get(s_CONNECTION_POINTS);
    if (cps != null)
    {
      for (Iterator it = cps.iterator(); it.hasNext();)
      {
        addConnectionPoint(new ConnectionPoint((InfoMap)it.next()));
      }
    }
  }

  private void init()
  {
    setTypeMask(getTypeMask() | s_TOP_LEVEL_SHAPE | s_DIAGRAM_NODE | s_EDGE_TARGET_ELEMENT
                | s_DIAGRAM_ELEMENT_CONTAINER);
    if (getGraphicalData().get(s_SHAPE_STATE_KEY) == null)
    {
      getGraphicalData().put(s_SHAPE_STATE_KEY, s_STATE_SYMBOLIC);
      m_stateDefaulted = true;
    }
  }

  /** Whether the state is the stand-in given before the registered node's default is known. */
  private boolean m_stateDefaulted;

  public int getRegistrationID()
  {
    return m_registrationID;
  }

  // ---- creation of the child shapes

  /**
   * Makes the child shapes for the node's state (once), and lays the node out: a node with no
   * size yet gets its default size.
   */
  public void initShape(boolean forLayout, boolean forDisplay) throws CWException
  {
    super.initShape(forLayout, forDisplay);
    if (m_stateDefaulted && getRegisteredNode() != null && getRegisteredNode().getDefaultState() != null)
      getGraphicalData().put(s_SHAPE_STATE_KEY, getRegisteredNode().getDefaultState());
    m_stateDefaulted = false;
    createShapesForState();
    Rectangle2D.Float extent = getExtentStorage();
    if (extent.width <= 0 || extent.height <= 0)
    {
      defaultSize(true, true);
      RegisteredNode rn = getRegisteredNode();
      MRDimension d = rn == null ? null : rn.getDefaultSize(getNodeState());
      if (d != null && (d.width > extent.width || d.height > extent.height))
      {
        setExtent(new Rectangle2D.Float(extent.x, extent.y, Math.max(d.width, extent.width),
                                        Math.max(d.height, extent.height)));
      }
    }
    else
    {
      layoutContents();
    }
  }

  protected void createShapesForState()
  {
    if (m_shapesCreated)
    {
      return;
    }
    m_shapesCreated = true;
    Object state = getNodeState();
    if (s_STATE_ICONIC.equals(state))
    {
      createIconShapes();
      customizeIconShapes(100);
    }
    else if (s_STATE_EXPANDED.equals(state))
    {
      createExpandedSymbolicShapes();
      customizeExpandedSymbolicShapes(100);
    }
    else
    {
      createSymbolicShapes();
      customizeSymbolicShapes(100);
    }
    customizeInternalShapes(100);
    if (m_layout == null)
    {
      setLayoutManager(new ColumnShapeLayout(getLayoutConstraintObject(), this, false, false));
    }
    gpChanged(getPropertyMask());
  }

  /**
   * Display preferences may show or hide child shapes (compartments): when they change, the
   * child shapes are made again, each from its current core.
   */
  public void intergrateColorFontPrefs(GraphicalProperties other, InfoMap om)
  {
    InfoMap before = (InfoMap)getDisplayPreference().clone();
    super.intergrateColorFontPrefs(other, om);
    if (m_shapesCreated && !before.equals(getDisplayPreference()))
    {
      storeGraphicalData();
      m_layout = null;
      m_shapesCreated = false;
      createShapesForState();
    }
  }

  /** An icon with the name below it. */
  protected void createIconShapes()
  {
    setExtentShown(false);
    createShapes(new String[] { s_SHAPE_ICON, s_SHAPE_NAME }, new String[] { "IMAGE", "TEXT" },
                 new ColumnShapeLayout(getLayoutConstraintObject(), this, false, false));
  }

  /** A box with the name. */
  protected void createSymbolicShapes()
  {
    createShapes(new String[] { s_SHAPE_NAME }, new String[] { "TEXT" },
                 new ColumnShapeLayout(getLayoutConstraintObject(), this, false, false));
  }

  protected void createExpandedSymbolicShapes()
  {
    createSymbolicShapes();
  }

  protected void customizeIconShapes(int zoom)
  {
  }

  protected void customizeSymbolicShapes(int zoom)
  {
  }

  protected void customizeExpandedSymbolicShapes(int zoom)
  {
  }

  /** Hook run after the child shapes of any state are made. */
  protected void customizeInternalShapes(int magnificationPercent)
  {
  }

  /** The model element that owns this node's element, when it is not the diagram's. */
  public ElementReference getOwningElement()
  {
    return (ElementReference)getDisplayProperty("owningElement");
  }

  public void setOwningElement(ElementReference owner)
  {
    setDisplayProperty("owningElement", owner);
  }

  /**
   * Makes the nodes held by an expanded node match the model: a held node whose element is not
   * in refs goes, and each element of refs without a node gets one (registered for its type),
   * placed in rows inside the node.
   */
  protected void verifyInternalShapeList(ElementReference[] refs) throws Exception
  {
    if (!isExpanded() || getDiagram() == null)
    {
      return;
    }
    List<ElementReference> wanted = java.util.Arrays.asList(refs);
    for (Iterator it = m_contents.shapes(); it.hasNext();)
    {
      DiagramElement e = (DiagramElement)it.next();
      if (e.isDiagramNode() && !wanted.contains(e.getPrimaryElement()))
      {
        removeShape((DiagramShape)e, false);
      }
    }
    MRInsets in = getContainerInsets(new MRInsets());
    Rectangle2D.Float ext = getExtent(new Rectangle2D.Float());
    float x = ext.x + in.left, y = ext.y + in.top + getMinSizeFixedExtraDim().height, rowHeight = 0;
    for (ElementReference ref : refs)
    {
      if (ref == null || m_contents.contains(ref))
      {
        continue;
      }
      RegisteredNode rn = getDiagram().getRegisteredNode(ref.getType());
      DiagramNode node = rn == null ? null : rn.createNode(ref, this, new Point2D.Float(x, y));
      if (node == null)
      {
        continue;
      }
      addShape(node, false);
      Rectangle2D.Float r = node.getExtent(new Rectangle2D.Float());
      node.adjustOffset(x - r.x, y - r.y);
      x += r.width + 10;
      rowHeight = Math.max(rowHeight, r.height);
      if (x > ext.x + ext.width - in.right)
      {
        x = ext.x + in.left;
        y += rowHeight + 10;
        rowHeight = 0;
      }
    }
    invalidateLayout();
  }

  /** The layout saved with the node, or null for a new node. */
  public InfoMap getLayoutConstraintObject()
  {
    return (InfoMap)getGraphicalData().get(s_LAYOUT_CONSTRAINT);
  }

  /**
   * Makes a child shape of each type ("TEXT", "LIST", "IMAGE", "FORMATTED" or a type the diagram
   * registers) and adds it to the layout under its name; a child saved with the layout is read
   * back instead of made new. The layout becomes the node's layout manager.
   */
  public void createShapes(String[] names, String[] types, ShapeLayoutManager layout)
  {
    createShapes(names, types, layout, -1, null);
  }

  /** As createShapes, for only the children whose mask shares a bit with mask. */
  public void createShapes(String[] names, String[] types, ShapeLayoutManager layout, int mask, int[] masks)
  {
    setLayoutManager(layout);
    for (int i = 0; i < names.length; i++)
    {
      if (masks != null && (masks[i] & mask) == 0)
      {
        continue;
      }
      InfoMap saved = layout instanceof ColumnShapeLayout ? ((ColumnShapeLayout)layout).getSavedCore(names[i]) : null;
      DiagramShape child = createChildShape(types[i], saved);
      if (child != null)
      {
        layout.addShape(child, names[i]);
      }
    }
  }

  protected DiagramShape createChildShape(String type, InfoMap saved)
  {
    RegisteredShape rs = null;
    Diagram d = getDiagram();
    if (d != null && d.getRegisteredDiagram() != null)
    {
      rs = d.getRegisteredDiagram().getRegisteredShape(type);
    }
    if (!(rs instanceof RegisteredFormattedShape))
    {
      rs = ShapeTypes.Util.getReservedShape(type);
    }
    if (!(rs instanceof RegisteredFormattedShape))
    {
      return null;
    }
    RegisteredFormattedShape rfs = (RegisteredFormattedShape)rs;
    return saved != null ? rfs.createNewInstance(saved, getGraphicalProperties())
                         : rfs.createNewInstance(getGraphicalProperties());
  }

  public void setLayoutManager(ShapeLayoutManager layout)
  {
    m_layout = layout;
    m_layoutValid = false;
  }

  public ShapeLayoutManager getLayoutManager()
  {
    return m_layout;
  }

  public DiagramShape getShape(String name)
  {
    return m_layout == null ? null : m_layout.getShape(name);
  }

  public Iterator getShapes()
  {
    if (m_layout instanceof BaseNodeLayoutManager)
    {
      return ((BaseNodeLayoutManager)m_layout).shapes();
    }
    return Collections.emptyIterator();
  }

  /** The text of the name shape, else the name display property. */
  public String getName()
  {
    DiagramShape name = getShape(s_SHAPE_NAME);
    if (name instanceof TextShape && ((TextShape)name).getText().length() > 0)
    {
      return ((TextShape)name).getText();
    }
    return super.getName();
  }

  public InfoSet getRelatedElementReferences()
  {
    return m_relatedReferences;
  }

  protected boolean canEditNamespace()
  {
    return false;
  }

  // ---- state

  public Object getNodeState()
  {
    return getGraphicalData().get(s_SHAPE_STATE_KEY);
  }

  /** Changes the state and makes the child shapes of the new state. */
  public void setNodeState(Object state) throws CWException
  {
    if (state == null || state.equals(getNodeState()))
    {
      return;
    }
    getGraphicalData().put(s_SHAPE_STATE_KEY, state);
    getGraphicalData().remove(s_LAYOUT_CONSTRAINT);
    m_layout = null;
    m_shapesCreated = false;
    setExtentShown(true);
    createShapesForState();
    defaultSize(true, true);
  }

  public boolean isIconic()
  {
    return s_STATE_ICONIC.equals(getNodeState());
  }

  public boolean isSymbolic()
  {
    return s_STATE_SYMBOLIC.equals(getNodeState());
  }

  public boolean isExpanded()
  {
    return s_STATE_EXPANDED.equals(getNodeState());
  }

  public RegisteredNode getRegisteredNode()
  {
    RegisteredElement re = getRegisteredElement();
    return re instanceof RegisteredNode ? (RegisteredNode)re : null;
  }

  public RegisteredShape getRegisteredShape()
  {
    RegisteredElement re = getRegisteredElement();
    return re instanceof RegisteredShape ? (RegisteredShape)re : null;
  }

  public RegisteredContainer getRegisteredContainer()
  {
    RegisteredElement re = getRegisteredElement();
    return re instanceof RegisteredContainer ? (RegisteredContainer)re : null;
  }

  // ---- geometry and layout

  /**
   * Resizes (or places) the node: the shapes it holds stay where they are, its connection points
   * keep their place relative to its top-left corner, and its edges are put back on its outline.
   */
  public void setExtent(Rectangle2D.Float newExtent)
  {
    Rectangle2D.Float old = getExtent(new Rectangle2D.Float());
    getExtentStorage().setRect(newExtent);
    float dx = newExtent.x - old.x, dy = newExtent.y - old.y;
    if (dx != 0 || dy != 0)
    {
      for (ConnectionPoint cp : m_connectionPoints)
      {
        cp.adjustOffset(dx, dy);
      }
    }
    layoutContents();
    warpEdgeEnds();
  }

  public void adjustOffset(float dx, float dy)
  {
    Rectangle2D.Float r = getExtentStorage();
    r.x += dx;
    r.y += dy;
    for (Iterator it = getShapes(); it.hasNext();)
    {
      ((DiagramShape)it.next()).adjustOffset(dx, dy);
    }
    m_contents.adjustOffsets(dx, dy);
    for (ConnectionPoint cp : m_connectionPoints)
    {
      cp.adjustOffset(dx, dy);
    }
    descShape(getExtent(new Rectangle2D.Float()));
    warpEdgeEnds();
  }

  public void evaluateExtents()
  {
    layoutContents();
  }

  /** Places the child shapes in the current extent. */
  public void layoutContents()
  {
    if (m_layout != null)
    {
      m_layout.layoutContents();
    }
    descShape(getExtent(new Rectangle2D.Float()));
    m_layoutValid = true;
  }

  /** Sets the outer and internal shape for the extent; by default the layout's outline. */
  protected void descShape(Rectangle2D.Float extent)
  {
    if (m_layout instanceof NodeLayoutManager)
    {
      ((NodeLayoutManager)m_layout).descShape(extent);
      return;
    }
    Rectangle2D.Float r = new Rectangle2D.Float(extent.x, extent.y, extent.width, extent.height);
    setOuterShape(r);
    setInternalShape(r);
  }

  public void invalidateLayout()
  {
    m_layoutValid = false;
  }

  /** As invalidateLayout; trySimple asks only for the child shapes to be placed again. */
  public void invalidateLayout(boolean trySimple)
  {
    invalidateLayout();
  }

  public boolean validate() throws Exception
  {
    if (!m_layoutValid)
    {
      layoutContents();
    }
    return true;
  }

  /** Resizes the node to what its content needs in the chosen directions. */
  public void defaultSize(boolean adjustHorizontal, boolean adjustVertical)
  {
    createShapesForState();
    Rectangle2D.Float r = getExtent(new Rectangle2D.Float());
    if (m_layout instanceof NodeLayoutManager)
    {
      NodeLayoutManager nlm = (NodeLayoutManager)m_layout;
      Rectangle2D.Float rec = nlm.calcDefaultSize(new Rectangle2D.Float(r.x, r.y, r.width, r.height),
                                                  adjustVertical, adjustHorizontal);
      Rectangle2D.Float min = nlm.calcMinimumSize(new Rectangle2D.Float());
      if (adjustHorizontal)
      {
        r.width = Math.max(rec.width, min.width);
      }
      if (adjustVertical)
      {
        r.height = Math.max(rec.height, min.height);
      }
      r.x = rec.x;
      r.y = rec.y;
    }
    if (m_layout != null && getRegisteredNode() != null && (r.width <= 0 || r.height <= 0))
    {
      MRDimension d = getRegisteredNode().getDefaultSize(getNodeState());
      if (d != null)
      {
        r.width = r.width <= 0 ? d.width : r.width;
        r.height = r.height <= 0 ? d.height : r.height;
      }
    }
    r.width = Math.max(r.width, s_MIN_SIZE);
    r.height = Math.max(r.height, s_MIN_SIZE);
    setExtent(r);
  }

  /** The extent the resize tracker works on. */
  public Rectangle2D.Float getRectTrackerDP()
  {
    return getExtent(new Rectangle2D.Float());
  }

  /** The extent when the current move began. */
  public Rectangle2D.Float getRectTrackerStartDP()
  {
    return m_moveStart != null ? m_moveStart : getExtent(new Rectangle2D.Float());
  }

  /**
   * Moves the node by a distance in display points, converted with the view's transform; the
   * first step of a move records where it began.
   */
  public void onMove(DrawingContext dc, oracle.bm.diagrammer.DiagramView view, int button, float dx, float dy,
                     boolean shift, boolean z, boolean dragCopy)
  {
    if (m_moveStart == null)
    {
      m_moveStart = getExtent(new Rectangle2D.Float());
    }
    MRDimension d = new MRDimension(dx, dy);
    if (view != null && view.getTransform() != null)
    {
      view.getTransform().DPtoLP(d);
    }
    adjustOffset(d.width, d.height);
    warpEdgeEnds();
  }

  /** Begins a move: getRectTrackerStartDP then gives the extent in the view's display points. */
  public void startMove(oracle.bm.diagrammer.DiagramView view)
  {
    m_moveStart = getExtent(new Rectangle2D.Float());
    view.getTransform().LPtoDP(m_moveStart);
  }

  /** Ends a move begun by onMove. */
  public void endMove()
  {
    m_moveStart = null;
  }

  public void setPreInternalShapeDragExtent()
  {
    m_preDragExtent = getExtent(new Rectangle2D.Float());
  }

  public Rectangle2D.Float getPreInternalShapeDragExtent()
  {
    return m_preDragExtent != null ? m_preDragExtent : getExtent(new Rectangle2D.Float());
  }

  public float getWidthOffset(Rectangle2D.Float dr)
  {
    return dr.width - getExtentStorage().width;
  }

  public void setMinSizeFixedExtraDim(MRDimension d)
  {
    m_minSizeFixedExtra = d;
  }

  public MRDimension getMinSizeFixedExtraDim()
  {
    return m_minSizeFixedExtra;
  }

  public Shape getOutline()
  {
    return m_outerShape != null ? m_outerShape : getExtent(new Rectangle2D.Float());
  }

  public Shape getBoundaryShape()
  {
    return m_boundaryShape != null ? m_boundaryShape : getExtent(new Rectangle2D.Float());
  }

  public void setBoundaryShape(Shape newShape)
  {
    m_boundaryShape = newShape;
  }

  public Shape getOuterShape()
  {
    return getOutline();
  }

  public void setOuterShape(Shape newShape)
  {
    m_outerShape = newShape;
  }

  public Shape getInternalShape()
  {
    return m_internalShape != null ? m_internalShape : getExtent(new Rectangle2D.Float());
  }

  public void setInternalShape(Shape newShape)
  {
    m_internalShape = newShape;
  }

  public MRImage getOverlayImage()
  {
    return null;
  }

  public boolean isOverlayImageShown()
  {
    return false;
  }

  public DiagramShape getCurrentEditShape()
  {
    return m_currentEditShape;
  }

  public void setCurrentEditShape(DiagramShape cs)
  {
    m_currentEditShape = cs;
  }

  public Shape getVisibleExtent(Shape lastOutline)
  {
    return getOutline();
  }

  public void reevaluateLayout(float ratio, ShapeSet newSelectedDynamicShapes, ShapeSet allSelectedDynamicShapes)
  {
    layoutContents();
  }

  public MRInsets getContainerInsets(MRInsets insets)
  {
    insets.setInsets(m_containerInsets);
    return insets;
  }

  public MRInsets getContainerBorder(MRInsets border)
  {
    border.setInsets(m_containerBorder);
    return border;
  }

  public void setContainerInsets(MRInsets insets)
  {
    m_containerInsets.setInsets(insets);
  }

  public void setContainerInsets(float top, float left, float right, float bottom)
  {
    m_containerInsets = new MRInsets(top, left, bottom, right);
  }

  public void setContainerBorder(MRInsets border)
  {
    m_containerBorder.setInsets(border);
  }

  public void setContainerBorder(float top, float left, float right, float bottom)
  {
    m_containerBorder = new MRInsets(top, left, bottom, right);
  }

  public void setExtentShown(boolean b)
  {
    m_extentShown = b;
  }

  public boolean isExtentShown()
  {
    return m_extentShown;
  }

  public boolean hasDropShadow()
  {
    return m_extentShown;
  }

  /** Rounds p to the nearest multiple of spacing. */
  public void snapPoint(Point2D.Float p, float spacing)
  {
    if (spacing > 0)
    {
      p.x = Math.round(p.x / spacing) * spacing;
      p.y = Math.round(p.y / spacing) * spacing;
    }
  }

  /** Moves the rectangle's corner to the grid and makes its size whole grid steps (never smaller). */
  public void snapRect(Rectangle2D.Float r, float spacing)
  {
    if (spacing > 0)
    {
      r.x = (float)Math.floor(r.x / spacing) * spacing;
      r.y = (float)Math.floor(r.y / spacing) * spacing;
      r.width = (float)Math.ceil(r.width / spacing) * spacing;
      r.height = (float)Math.ceil(r.height / spacing) * spacing;
    }
  }

  // ---- drawing and hit testing

  public void draw(DrawingContext dc, ViewContext vc)
  {
    if (!isVisible())
    {
      return;
    }
    if (!m_layoutValid)
    {
      layoutContents();
    }
    if (m_layout != null)
    {
      if (m_extentShown || !(m_layout instanceof ColumnShapeLayout))
      {
        m_layout.draw(dc);
      }
    }
    else if (m_extentShown)
    {
      super.draw(dc, vc);
    }
    for (Iterator it = getShapes(); it.hasNext();)
    {
      DiagramShape child = (DiagramShape)it.next();
      if (child.isVisible())
      {
        child.draw(dc, vc);
      }
    }
    for (ConnectionPoint cp : m_connectionPoints)
    {
      cp.draw(dc, vc);
    }
    m_contents.draw(dc, vc);
  }

  public void drawAsThumbnail(DrawingContext dc)
  {
    if (m_layout != null)
    {
      m_layout.drawAsThumbnail(dc);
    }
    else
    {
      super.draw(dc, null);
    }
    m_contents.drawAsThumbnail(dc);
  }

  public void drawShadow(DrawingContext dc)
  {
    if (hasDropShadow())
    {
      Rectangle2D.Float r = getExtent(new Rectangle2D.Float());
      r.x += 3;
      r.y += 3;
      dc.setPaint(MRGeomUtils.DROP_SHADOW_COLOR);
      dc.fill(r);
    }
  }

  /**
   * A shape held inside the node is hit first; then the node itself, refined by its layout to the
   * child shape under the point.
   */
  public HitTest hitTestDP(MRTransform vp, Rectangle2D.Float pickRect, boolean mustEnclose)
  {
    if (!isVisible())
    {
      return null;
    }
    if (!mustEnclose)
    {
      for (ConnectionPoint cp : m_connectionPoints)
      {
        Rectangle2D.Float r = cp.getExtent(new Rectangle2D.Float());
        if (HitTest.hitTestRectDP(vp, pickRect, r) != HitTest.HIT_NONE)
        {
          return new HitTest(cp);
        }
      }
      HitTest inner = m_contents.hitTestDP(vp, pickRect, null, false);
      if (inner != null)
      {
        return inner;
      }
    }
    HitTest h = super.hitTestDP(vp, pickRect, mustEnclose);
    if (h != null && m_layout != null && !mustEnclose)
    {
      m_layout.hitTestDP(h, vp, pickRect, true);
    }
    return h;
  }

  // ---- connection points and edges

  public ConnectionPoint[] getConnectionPoints()
  {
    return m_connectionPoints.toArray(new ConnectionPoint[m_connectionPoints.size()]);
  }

  public void addConnectionPoint(ConnectionPoint cp)
  {
    m_connectionPoints.add(cp);
    cp.setParentDiagramElement(this);
  }

  public void removeConnectionPoint(ConnectionPoint cp)
  {
    m_connectionPoints.remove(cp);
  }

  /** Its edges' saved end references follow the node to its new reference. */
  protected void internalSetPrimaryElement(ElementReference elementReference)
  {
    super.internalSetPrimaryElement(elementReference);
    for (DiagramEdge e : getEdges())
      if (e instanceof BaseDiagramEdge)
        ((BaseDiagramEdge)e).storeEndReferences();
  }

  public boolean addEdge(long edgeUID, boolean atSrc)
  {
    return addEdge(edgeUID, null, atSrc);
  }

  public boolean addEdge(long edgeUID, ConnectionPoint cpt, boolean atSrc)
  {
    Map<Long, ConnectionPoint> map = atSrc ? m_srcEdges : m_dstEdges;
    boolean added = !map.containsKey(edgeUID);
    map.put(edgeUID, cpt);
    return added;
  }

  public boolean removeEdge(long edgeUID, boolean atSrc)
  {
    return (atSrc ? m_srcEdges : m_dstEdges).keySet().remove(edgeUID);
  }

  public boolean removeEdge(long edgeUID, ConnectionPoint cpt, boolean atSrc)
  {
    return removeEdge(edgeUID, atSrc);
  }

  private DiagramEdge[] edges(Map<Long, ConnectionPoint> map, boolean filter, ConnectionPoint cp)
  {
    List<DiagramEdge> list = new ArrayList<DiagramEdge>();
    Diagram d = getDiagram();
    if (d == null)
    {
      return new DiagramEdge[0];
    }
    for (Map.Entry<Long, ConnectionPoint> e : map.entrySet())
    {
      if (filter && e.getValue() != cp)
      {
        continue;
      }
      DiagramElement edge = d.getElementByDrUID(e.getKey());
      if (edge instanceof DiagramEdge && !list.contains(edge))
      {
        list.add((DiagramEdge)edge);
      }
    }
    return list.toArray(new DiagramEdge[list.size()]);
  }

  private static DiagramEdge[] join(DiagramEdge[] a, DiagramEdge[] b)
  {
    List<DiagramEdge> list = new ArrayList<DiagramEdge>(java.util.Arrays.asList(a));
    for (DiagramEdge e : b)
    {
      if (!list.contains(e))
      {
        list.add(e);
      }
    }
    return list.toArray(new DiagramEdge[list.size()]);
  }

  public DiagramEdge[] getEdges()
  {
    return join(getSrcEdges(), getDstEdges());
  }

  public DiagramEdge[] getSrcEdges()
  {
    return edges(m_srcEdges, false, null);
  }

  public DiagramEdge[] getDstEdges()
  {
    return edges(m_dstEdges, false, null);
  }

  public DiagramEdge[] getEdges(ConnectionPoint cpt)
  {
    return join(getSrcEdges(cpt), getDstEdges(cpt));
  }

  public DiagramEdge[] getSrcEdges(ConnectionPoint cpt)
  {
    return edges(m_srcEdges, true, cpt);
  }

  public DiagramEdge[] getDstEdges(ConnectionPoint cpt)
  {
    return edges(m_dstEdges, true, cpt);
  }

  public ArrayList getPossibleAffectedEdges(ArrayList edgeSet, boolean isSelected)
  {
    for (DiagramEdge e : getEdges())
    {
      if (!edgeSet.contains(e))
      {
        edgeSet.add(e);
      }
    }
    for (Iterator it = m_contents.shapes(); it.hasNext();)
    {
      Object child = it.next();
      if (child instanceof EdgeTargetElement)
      {
        ((EdgeTargetElement)child).getPossibleAffectedEdges(edgeSet, isSelected);
      }
    }
    return edgeSet;
  }

  public ArrayList getPossibleDoubleSurrogateEdges(ArrayList seList, boolean forSrc)
  {
    return seList;
  }

  /** Puts the ends of every edge on this node back onto its outline. */
  public void warpEdgeEnds()
  {
    warpEdgeEnds(-1);
  }

  public void warpEdgeEndsNoNotify()
  {
    warpEdgeEnds(-1);
  }

  public void warpEdgeEnds(long excludeUid)
  {
    Rectangle2D.Float extent = getExtent(new Rectangle2D.Float());
    for (DiagramEdge e : getEdges())
    {
      if (e.getDrUID() == excludeUid)
      {
        continue;
      }
      if (e.getSrcNode() == this)
      {
        e.warpEnd(true, this, extent);
      }
      if (e.getDstNode() == this)
      {
        e.warpEnd(false, this, extent);
      }
    }
  }

  public void rerouteEdgeEndsForTargetMove(ShapeSet dscs, float dx, float dy, MRViewportTransform vt)
  {
    Rectangle2D.Float extent = getExtent(new Rectangle2D.Float());
    for (DiagramEdge e : getEdges())
    {
      if (dscs != null && dscs.contains(e))
      {
        continue;
      }
      boolean bothMove = dscs != null && dscs.contains(e.getSrcNode()) && dscs.contains(e.getDstNode());
      if (bothMove)
      {
        continue;
      }
      e.rerouteEndForTargetMove(dscs, e.getSrcNode() == this, extent, dx, dy, false, vt);
    }
  }

  public int getAvailablePigsEarIndex()
  {
    int index = 0;
    for (DiagramEdge e : getEdges())
    {
      if (e.isPigsEar())
      {
        index++;
      }
    }
    return index;
  }

  public Shape getWarpShape()
  {
    if (m_layout instanceof NodeLayoutManager)
    {
      return ((NodeLayoutManager)m_layout).getWarpShape();
    }
    return getOutline();
  }

  public Shape getDraggedShape()
  {
    return getOutline();
  }

  public Point2D.Float intersect(Point2D.Float src, Point2D.Float dst)
  {
    return intersect(src, dst, false);
  }

  /**
   * Where the line from src to dst crosses this node's outline (the crossing nearest dst), or
   * null when it does not.
   */
  public Point2D.Float intersect(Point2D.Float src, Point2D.Float dst, boolean snap)
  {
    Point2D.Float p = MRGeomUtils.intersect(getWarpShape(), src, dst, false);
    if (p != null && snap && getDiagram() != null && getDiagram().isGridSnapOn())
    {
      Point2D.Float q = new Point2D.Float(p.x, p.y);
      getDiagram().snapPointToGrid(q);
      if (getWarpShape().getBounds2D().contains(q))
      {
        return q;
      }
    }
    return p;
  }

  public boolean enclosesShape(Polyline pl)
  {
    Shape s = getWarpShape();
    for (int i = 0; i < pl.getPointCount(); i++)
    {
      if (!s.contains(pl.getPointAt(i)))
      {
        return false;
      }
    }
    return true;
  }

  public int countIntersections(Polyline pl)
  {
    int count = 0;
    Shape s = getWarpShape();
    for (int i = 1; i < pl.getPointCount(); i++)
    {
      if (s.contains(pl.getPointAt(i - 1)) != s.contains(pl.getPointAt(i)))
      {
        count++;
      }
    }
    return count;
  }

  public Point2D.Float getIntersectionFromIndex(Polyline pl, int from, int increment, boolean skipEnclosed)
  {
    int i = getIntersectionIndexFromIndex(pl, from, increment, skipEnclosed);
    if (i < 0)
    {
      return null;
    }
    return MRGeomUtils.intersect(getWarpShape(), pl.getPointAt(i), pl.getPointAt(i - increment), false);
  }

  /**
   * Walking the path from index from by increment, the index of the first point after which the
   * path crosses the outline, or -1.
   */
  public int getIntersectionIndexFromIndex(Polyline pl, int from, int increment, boolean skipEnclosed)
  {
    Shape s = getWarpShape();
    for (int i = from + increment; i >= 0 && i < pl.getPointCount(); i += increment)
    {
      boolean a = s.contains(pl.getPointAt(i - increment)), b = s.contains(pl.getPointAt(i));
      if (a != b)
      {
        return i;
      }
      if (!skipEnclosed && a && b)
      {
        return -1;
      }
    }
    return -1;
  }

  // ---- container

  public ShapeSet getShapeSet()
  {
    return m_contents;
  }

  public void showShapeSet(boolean show) throws CWException
  {
    for (Iterator it = m_contents.shapes(); it.hasNext();)
    {
      Object s = it.next();
      if (s instanceof DiagramShape)
      {
        ((DiagramShape)s).setVisible(show);
      }
    }
  }

  public void trashShapeSet() throws CWException
  {
    m_contents.removeAllShapesNoNotify();
  }

  public void addShape(DiagramShape shape)
  {
    addShape(shape, true);
  }

  /** Holds the shape: it gets this node as parent and a uid, and makes its parts. */
  public void addShape(DiagramShape shape, boolean notify)
  {
    boolean isNew = !shape.isDrUIDSet();
    shape.setParentDiagramElement(this);
    if (!shape.isDrUIDSet() && getDiagram() != null)
    {
      shape.setDrUID(getDiagram().getNextDrUID());
    }
    m_contents.addShapeNoNotify(shape);
    try
    {
      RegisteredElement re = isNew ? shape.getRegisteredElement() : null;
      if (re instanceof RegisteredShape)
      {
        ((RegisteredShape)re).setDefaultCore(shape);
      }
      shape.initShape(false, true);
      if (isNew)
      {
        shape.notifyChangeFirstAdd();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    Diagram d = getDiagram();
    if (notify && d != null)
    {
      d.notifyDocChange(new ShapeChangeEvent(this, shape, ShapeChangeEvent.ADD));
      d.markModified(true);
    }
  }

  public void removeShape(DiagramShape shape)
  {
    removeShape(shape, true);
  }

  public void removeShape(DiagramShape shape, boolean notify)
  {
    if (m_contents.removeShapeNoNotify(shape))
    {
      Diagram d = getDiagram();
      if (notify && d != null)
      {
        d.notifyDocChange(new ShapeChangeEvent(this, shape, ShapeChangeEvent.DELETE));
        d.markModified(true);
      }
    }
  }

  public boolean contains(DiagramElement element)
  {
    if (m_contents.contains(element))
    {
      return true;
    }
    for (Iterator it = m_contents.shapes(); it.hasNext();)
    {
      Object child = it.next();
      if (child instanceof DiagramElementContainer && ((DiagramElementContainer)child).contains(element))
      {
        return true;
      }
    }
    return false;
  }

  public boolean openForBusiness()
  {
    return isVisible() && !isIconic();
  }

  // ---- persistence

  public void storeGraphicalData()
  {
    super.storeGraphicalData();
    if (m_layout != null)
    {
      InfoMap layout = new InfoMap();
      m_layout.storeLayout(layout);
      getGraphicalData().put(s_LAYOUT_CONSTRAINT, layout);
    }
    if (m_connectionPoints != null && !m_connectionPoints.isEmpty())
    {
      InfoSet cps = new InfoSet();
      for (ConnectionPoint cp : m_connectionPoints)
      {
        cps.add(cp.toInfoMap());
      }
      getRootDataNode().put(s_CONNECTION_POINTS, cps);
    }
    else
    {
      getRootDataNode().remove(s_CONNECTION_POINTS);
    }
  }

  /** Also records the properties of the child shapes' new graphical properties. */
  public void gpChanged(int flags)
  {
    super.gpChanged(flags);
  }

  public void notifyChange() throws Exception
  {
    invalidateLayout();
  }

  /**
   * Matches the edges of the given kinds on the diagram with the model: for each pair i, an edge
   * between this node and the shape of usages[i] should show elRefs[i]. Edges that exist are kept;
   * the missing ones whose other end is on the diagram are drawn, from this node (isSource) or to it,
   * while the diagram draws them (as the node is added, or as the model makes the relation).
   */
  public void verifyConnections(ElementReference[] usages, ElementReference[] elRefs, String[] types,
                                boolean verifyNlsName)
  {
    verifyConnections(usages, elRefs, types, verifyNlsName, false);
  }

  public void verifyConnections(ElementReference[] usages, ElementReference[] elRefs, String[] types,
                                boolean isSource, boolean sourceIsCallEntry)
  {
    List edges = new ArrayList();
    for (int i = 0; i < elRefs.length; i++)
    {
      if (elRefs[i] != null)
      {
        m_relatedReferences.add(elRefs[i]);
      }
      if (elRefs[i] != null && getDiagram().drawsMissingEdge(elRefs[i]) && !getDiagram().contains(elRefs[i])
          && getDiagram().contains(usages[i]))
      {
        InfoMap edge = new InfoMap(elRefs[i]);
        edge.put(BaseDiagramEdge.s_SOURCE_REF, isSource ? getPrimaryElement() : usages[i]);
        edge.put(BaseDiagramEdge.s_DESTINATION_REF, isSource ? usages[i] : getPrimaryElement());
        edges.add(edge);
      }
    }
    if (!edges.isEmpty())
      getDiagram().createShapesFromInfo((InfoMap[])edges.toArray(new InfoMap[edges.size()]), false, null);
  }
}
