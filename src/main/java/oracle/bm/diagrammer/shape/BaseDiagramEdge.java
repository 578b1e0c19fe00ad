/*
 * Keeps an edge's geometry and attachments consistent. The Polyline m_path is the one source for
 * extent, outline, hit testing and drawing, and each path mutator ends in pathChanged so the
 * stored extent and the label layout follow it. The live ends (m_src, m_dst) are transient and
 * backed by element references in the root data node, so after loading connect() can find them
 * again. connect(src, dst) registers this edge's DrUID with each end and then lays out and clips
 * the path. Edges that end on this edge are tracked by DrUID and looked up on the diagram each
 * time they are asked for.
 */
package oracle.bm.diagrammer.shape;

import java.awt.Cursor;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramInputEvent;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.shape.helper.Glyph;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.diagrammer.shape.helper.linestraighten.XNodeLineStraightener;
import oracle.bm.diagrammer.shape.layout.BaseEdgeLayoutManager;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.diagrammer.ui.StraightenEdgeResult;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.render.geom.MRViewportTransform;
import oracle.bm.util.alert.CWException;

/**
 * An edge: a Polyline from its source to its destination end (nodes, connection points or other
 * edges) with text labels placed along it by a BaseEdgeLayoutManager. The label mask picks the
 * labels (DiagramEdge.s_M_*). The ends are saved by the element references of their shapes
 * ("sourceShapeRef", "destinationShapeRef") and the path under "elementPoints" in the graphical
 * data; connect() finds the ends again on the diagram.
 */
public class BaseDiagramEdge extends BaseDiagramShape implements DiagramEdge, EdgeTargetElement
{
  /**
   * Keys in the root data node. storeEndReferences and setOriginalTargetElement write them;
   * getSrcReference and getDstReference read them.
   */
  public static final String s_SOURCE_REF = "sourceShapeRef";
  public static final String s_DESTINATION_REF = "destinationShapeRef";
  /**
   * Graphical-data key for the path, stored as a Point2D.Float array. restorePath reads it back
   * only when the stored value has exactly that type.
   */
  public static final String s_POINTS = "elementPoints";
  /**
   * Graphical-data keys for the path's end glyphs. Each is stored as an InfoMap by storeGlyph, and
   * the key is removed when the glyph is null.
   */
  private static final String s_FIRST_GLYPH = "firstGlyph";
  private static final String s_LAST_GLYPH = "lastGlyph";
  public static final String s_EDGE_TYPE = "edgeType";
  /**
   * Set to TRUE by segment and grab-bar drags. straightenLine then leaves the edge alone unless
   * forced.
   */
  public static final String s_USER_MOVED = "userMoved";
  /** how far apart edges between the same two ends are drawn, in logical points */
  public static final float s_APART = 50f;
  /** how near (in display points) a click must be to the line to hit it */
  public static final float s_HIT_TOLERANCE = 4f;

  /**
   * Parallel to s_LABEL_MASKS. The label at index i is created only when bit s_LABEL_MASKS[i] is
   * set in m_labelMask, and it is registered and saved under s_LABEL_NAMES[i]. Both arrays must
   * keep the same order and length.
   */
  private static final String[] s_LABEL_NAMES = { s_SRC_WITHERSHINS, s_SRC_DEASIL, s_DST_WITHERSHINS, s_DST_DEASIL,
                                                   s_NAME_STARBORD, s_NAME_PORT };
  private static final int[] s_LABEL_MASKS = { s_M_SRC_WITHERSHINS, s_M_SRC_DEASIL, s_M_DST_WITHERSHINS,
                                               s_M_DST_DEASIL, s_M_NAME_STARBORD, s_M_NAME_PORT };

  /**
   * Fixed at construction and read only by createLabels, so changing which labels an edge has
   * means making a new edge.
   */
  private final int m_labelMask;
  /**
   * setPath replaces this object; clone and PathStep work on copies of it.
   */
  private Polyline m_path = new Polyline();
  /**
   * Null until createLabels runs (from initShape or getLayoutManager). While it is null, the
   * relayout and name-placement steps are skipped.
   */
  private BaseEdgeLayoutManager m_layout;
  private final InfoSet m_relatedReferences = new InfoSet();
  /**
   * Not serialized. After loading these are null until connect() finds the ends from the saved
   * references.
   */
  private transient EdgeTargetElement m_src;
  private transient EdgeTargetElement m_dst;
  /**
   * Set only when the end is itself a connection point. endShape then clips against the point's
   * warp shape instead of the node's.
   */
  private transient ConnectionPoint m_srcPoint;
  private transient ConnectionPoint m_dstPoint;
  private transient boolean m_srcMoving;
  private transient boolean m_dstMoving;
  /**
   * -1 means no segment is picked. The code treats a value k of 1 or more as the segment from
   * point k-1 to point k.
   */
  private transient int m_movingSegment = -1;
  /**
   * Lengths of the first and last segments, recorded by setImpliedStartMoveDistance.
   */
  private transient float m_srcStartMove;
  private transient float m_dstStartMove;
  /**
   * DrUIDs of the edges whose source (first list) or destination (second list) is this edge.
   * addEdge keeps each list free of duplicates.
   */
  private List<Long> m_srcEdges = new ArrayList<Long>();
  private List<Long> m_dstEdges = new ArrayList<Long>();

  public BaseDiagramEdge(ElementReference primaryElement, EdgeTargetElement src, EdgeTargetElement dst)
  {
    this(primaryElement, s_M_ALL, src, dst);
  }

  /**
   * init runs before the ends are set. The ends' references are written at once, but the edge only
   * attaches to the ends later, in initShape, once it has a DrUID.
   */
  public BaseDiagramEdge(ElementReference primaryElement, int labelMask, EdgeTargetElement src, EdgeTargetElement dst)
  {
    super(primaryElement);
    m_labelMask = labelMask;
    init();
    m_src = src;
    m_dst = dst;
    storeEndReferences();
  }

  public BaseDiagramEdge(InfoMap root)
  {
    this(root, s_M_ALL);
  }

  public BaseDiagramEdge(InfoMap root, int labelMask)
  {
    // The loading path. There are no live ends yet, and the path and glyphs are read from the
    // stored graphical data straight away.
    super(root);
    m_labelMask = labelMask;
    init();
    restorePath();
  }

  private void init()
  {
    // Adds the edge bits to whatever mask the superclass already set. The fill colour is cleared
    // to null.
    setTypeMask(getTypeMask() | s_TOP_LEVEL_SHAPE | s_DIAGRAM_EDGE | s_EDGE_TARGET_ELEMENT);
    getGraphicalProperties().setPropertyObject(oracle.bm.diagrammer.util.GraphicalProperties.FILL_COLOR, null);
  }

  public int getLabelMask()
  {
    return m_labelMask;
  }

  /**
   * Makes the labels of the label mask (once; a label saved with the edge is read back) and, for
   * an edge made with its ends, attaches it to them.
   */
  public void initShape(boolean forLayout, boolean forDisplay) throws CWException
  {
    super.initShape(forLayout, forDisplay);
    // Labels are made before connect. This lets apart(), reached through warpEnd, set the name
    // position on an existing layout.
    createLabels();
    fetchReferencesFromMetaData();
    // Only an edge built with both ends, and only once it has a DrUID: connect registers the edge
    // with its ends by that DrUID.
    if (m_src != null && m_dst != null && isDrUIDSet())
    {
      connect(m_src, m_dst);
    }
  }

  protected void createLabels()
  {
    // Idempotent: a later call keeps the labels already made.
    if (m_layout != null)
    {
      return;
    }
    m_layout = createLayoutManager();
    // The saved layout is read back by label name. For example, with a mask of s_M_NAME_STARBORD |
    // s_M_NAME_PORT only the last two array entries pass, so two labels are made and each looks up
    // its own saved core.
    InfoMap saved = (InfoMap)getGraphicalData().get(BaseDiagramNode.s_LAYOUT_CONSTRAINT);
    for (int i = 0; i < s_LABEL_NAMES.length; i++)
    {
      if ((m_labelMask & s_LABEL_MASKS[i]) != 0)
      {
        InfoMap core = saved == null ? null : (InfoMap)saved.get(s_LABEL_NAMES[i]);
        // A label with a saved core is rebuilt from it; otherwise it starts new. In both cases it
        // is given the edge's graphical properties.
        TextShape label = core != null ? new TextShape(core, getGraphicalProperties())
                                       : new TextShape(getGraphicalProperties());
        m_layout.addShape(label, s_LABEL_NAMES[i]);
      }
    }
  }

  protected BaseEdgeLayoutManager createLayoutManager()
  {
    // Override point for a different label layout. It is called once, from createLabels.
    return new BaseEdgeLayoutManager(this);
  }

  /** Hook for subclasses that read related references from the metamodel. */
  protected void fetchReferencesFromMetaData()
  {
  }

  public InfoSet getRelatedElementReferences()
  {
    return m_relatedReferences;
  }

  public ShapeLayoutManager getLayoutManager()
  {
    if (m_layout == null)
    {
      // Makes the labels on demand, so asking for the layout never sees it missing because
      // initShape has not run yet.
      createLabels();
    }
    return m_layout;
  }

  public DiagramShape getShape(String name)
  {
    // Goes through getLayoutManager, so asking for a label creates the labels first.
    return getLayoutManager() == null ? null : m_layout.getShape(name);
  }

  public Iterator getShapes()
  {
    // Unlike getShape, this does not create labels. Before createLabels it iterates over nothing.
    return m_layout == null ? java.util.Collections.emptyIterator() : m_layout.shapes();
  }

  public void invalidateLayout()
  {
    if (m_layout != null)
    {
      m_layout.layoutContents();
    }
  }

  public RegisteredEdge getRegisteredEdge()
  {
    RegisteredElement re = getRegisteredElement();
    // Null when the registered element is of another kind.
    return re instanceof RegisteredEdge ? (RegisteredEdge)re : null;
  }

  public RegisteredShape getRegisteredShape()
  {
    RegisteredElement re = getRegisteredElement();
    return re instanceof RegisteredShape ? (RegisteredShape)re : null;
  }

  public ConnectionPoint[] getConnectionPoints()
  {
    return new ConnectionPoint[0];
  }

  public String getEdgeType()
  {
    // Kept in the graphical data, so the type is saved with the edge.
    return (String)getGraphicalData().get(s_EDGE_TYPE);
  }

  public void setEdgeType(String t)
  {
    getGraphicalData().put(s_EDGE_TYPE, t);
  }

  // ---- path

  public Polyline getPathRef()
  {
    return m_path;
  }

  public void setPath(Polyline path)
  {
    // Keeps the given Polyline object itself. Later changes the caller makes to it act on this
    // edge. PathStep hands in a clone for that reason.
    m_path = path;
    pathChanged();
  }

  public void setPoints(Point2D.Float[] pts)
  {
    m_path.setPoints(pts);
    pathChanged();
  }

  public void setPoints(List pts)
  {
    m_path.setPoints(pts);
    pathChanged();
  }

  public int getPointCount()
  {
    return m_path.getPointCount();
  }

  public Point2D.Float getPointAt(int index)
  {
    return m_path.getPointAt(index);
  }

  public Point2D.Float getStartPoint()
  {
    return m_path.getStartPoint();
  }

  public Point2D.Float getEndPoint()
  {
    return m_path.getEndPoint();
  }

  /** Keeps the extent on the path's bounds and the labels on the path. */
  protected void pathChanged()
  {
    // An empty path keeps the previous extent instead of collapsing it.
    if (m_path.getPointCount() > 0)
    {
      // The stored extent covers the path only; getExtent also adds the labels.
      getExtentStorage().setRect(m_path.getBounds(null));
    }
    if (m_layout != null)
    {
      m_layout.layoutContents();
    }
  }

  public Rectangle2D.Float getExtent(Rectangle2D.Float rect)
  {
    // Path bounds, grown by each label with non-empty text. Labels with empty text do not widen
    // the extent.
    rect = m_path.getBounds(rect);
    for (Iterator it = getShapes(); it.hasNext();)
    {
      DiagramShape label = (DiagramShape)it.next();
      if (label instanceof TextShape && ((TextShape)label).getText().length() > 0)
      {
        rect.add(label.getExtent(new Rectangle2D.Float()));
      }
    }
    return rect;
  }

  public Shape getOutline()
  {
    return m_path.getPath();
  }

  public void adjustOffset(float dx, float dy)
  {
    // Moves the path and then each label by the same amount. The stored extent is reset to the
    // path bounds directly, without pathChanged, so the labels are not laid out again after being
    // moved.
    m_path.translate(dx, dy, true, true);
    for (Iterator it = getShapes(); it.hasNext();)
    {
      ((DiagramShape)it.next()).adjustOffset(dx, dy);
    }
    getExtentStorage().setRect(m_path.getBounds(null));
  }

  public void setExtent(Rectangle2D.Float newExtent)
  {
    // Only the position of the new extent is used. For example, old bounds at (10, 20) and a new
    // extent at (40, 20) give a move of (30, 0); the new width and height are ignored.
    Rectangle2D.Float old = m_path.getBounds(null);
    adjustOffset(newExtent.x - old.x, newExtent.y - old.y);
  }

  // ---- ends

  public ElementReference getSrcReference()
  {
    // Read from the root data node, so these work before connect and after loading.
    return (ElementReference)getRootDataNode().get(s_SOURCE_REF);
  }

  public ElementReference getDstReference()
  {
    return (ElementReference)getRootDataNode().get(s_DESTINATION_REF);
  }

  void storeEndReferences()
  {
    // Only non-null ends are written. A missing end leaves any earlier reference in place.
    if (m_src != null)
    {
      getRootDataNode().put(s_SOURCE_REF, m_src.getPrimaryElement());
    }
    if (m_dst != null)
    {
      getRootDataNode().put(s_DESTINATION_REF, m_dst.getPrimaryElement());
    }
  }

  public EdgeTargetElement getSrcNode()
  {
    return m_src;
  }

  public EdgeTargetElement getDstNode()
  {
    return m_dst;
  }

  public boolean hasEdgeAsEnd()
  {
    return m_src instanceof DiagramEdge || m_dst instanceof DiagramEdge;
  }

  /**
   * Finds the ends on the diagram by their saved references and connects to them; false when an
   * end is not there.
   */
  public boolean connect()
  {
    // Live ends win. The saved references are used only when either live end is missing.
    if (m_src != null && m_dst != null)
    {
      return connect(m_src, m_dst);
    }
    Diagram d = getDiagram();
    if (d == null)
    {
      return false;
    }
    Object src = getSrcReference() == null ? null : end(d, getSrcReference());
    Object dst = getDstReference() == null ? null : end(d, getDstReference());
    // A missing reference, or an end not found on the diagram, fails here without touching the
    // current ends.
    if (!(src instanceof EdgeTargetElement) || !(dst instanceof EdgeTargetElement))
    {
      return false;
    }
    return connect((EdgeTargetElement)src, (EdgeTargetElement)dst);
  }

  /** The shape of the reference, else the connection point of a shape that has it (an execution occurrence of a lifeline). */
  private static Object end(Diagram d, ElementReference ref)
  {
    // A shape matched directly by reference is taken first. Otherwise the first connection point
    // of a top-level shape whose element equals ref is returned. The result is null when neither
    // matches.
    DiagramShape shape = d.getShapeByReference(ref);
    for (Iterator it = d.contents(); shape == null && it.hasNext();)
    {
      Object e = it.next();
      // Contents that are not top-level shapes give an empty array, so only top-level shapes are
      // searched.
      for (ConnectionPoint cp : e instanceof TopLevelShape ? ((TopLevelShape)e).getConnectionPoints() : new ConnectionPoint[0])
        if (ref.equals(cp.getPrimaryElement()))
          return cp;
    }
    return shape;
  }

  /**
   * Attaches the edge to its ends. A new edge (fewer than two points) is laid as a straight line
   * between the ends' centres, or as a pig's ear when both ends are the same; the ends are then
   * put on the ends' outlines, and so again are those of the two-point edges it joins between them.
   */
  public boolean connect(EdgeTargetElement src, EdgeTargetElement dst)
  {
    if (src == null || dst == null)
    {
      return false;
    }
    // The edge is detached from a previous end, by DrUID and side, only when that end is changing.
    // Reconnecting to the same end calls addEdge again below; this class's own addEdge returns
    // false for a DrUID it already lists.
    if (m_src != null && m_src != src)
    {
      m_src.removeEdge(getDrUID(), true);
    }
    if (m_dst != null && m_dst != dst)
    {
      m_dst.removeEdge(getDrUID(), false);
    }
    m_src = src;
    m_dst = dst;
    // isConnectionPoint, not instanceof, decides. The (Object) cast lets the interface-typed end
    // be cast to the ConnectionPoint class.
    m_srcPoint = src.isConnectionPoint() ? (ConnectionPoint)(Object)src : null;
    m_dstPoint = dst.isConnectionPoint() ? (ConnectionPoint)(Object)dst : null;
    // Ends record the edge by DrUID, which is why initShape waits for one.
    src.addEdge(getDrUID(), m_srcPoint, true);
    dst.addEdge(getDrUID(), m_dstPoint, false);
    // Written again so the saved references match the new ends.
    storeEndReferences();
    Rectangle2D.Float srcExtent = src.getExtent(new Rectangle2D.Float());
    Rectangle2D.Float dstExtent = dst.getExtent(new Rectangle2D.Float());
    if (isPigsEar())
    {
      // A five-point path is taken as an existing pig's ear and kept. Any other path is rebuilt as
      // a loop.
      if (m_path.getPointCount() != 5)
      {
        createWellFormedPigsEar();
      }
    }
    else
    {
      if (m_path.getPointCount() < 2)
      {
        // A new edge starts on the line between the two centres. warpEnd then clips each end to
        // its outline.
        m_path.setPoints(new Point2D.Float[] { centre(srcExtent), centre(dstExtent) });
      }
      // noIntegrity is true, so pathChanged is put off to the single call at the end.
      warpEnd(true, src, srcExtent, true);
      warpEnd(false, dst, dstExtent, true);
      // src.getEdges() lists the edges at src, and the test keeps those whose other end is dst.
      // Each of them gets its ends warped again, because apart() divides the spacing by the size
      // of the group, which this edge has just changed.
      for (DiagramEdge e : src.getEdges())
      {
        // those between the same two ends already make room for it
        if (e != this && e.isDistributable() && (e.getSrcNode() == dst || e.getDstNode() == dst))
        {
          e.nodeSnapIntersect(e.getSrcNode(), true);
          e.nodeSnapIntersect(e.getDstNode(), false);
        }
      }
    }
    // One relayout after both ends and the neighbouring edges are settled.
    pathChanged();
    return true;
  }

  private static Point2D.Float centre(Rectangle2D.Float r)
  {
    return new Point2D.Float((float)r.getCenterX(), (float)r.getCenterY());
  }

  private Shape endShape(EdgeTargetElement node, boolean atSrc)
  {
    // Order of precedence: the edge's connection point on that side, then the node's warp shape,
    // then the node's extent rectangle.
    ConnectionPoint cp = atSrc ? m_srcPoint : m_dstPoint;
    if (cp != null)
    {
      return cp.getWarpShape();
    }
    Shape s = node.getWarpShape();
    return s != null ? s : node.getExtent(new Rectangle2D.Float());
  }

  public void warpEnd(boolean atSrc, EdgeTargetElement node, Rectangle2D.Float exposedExtent)
  {
    warpEnd(atSrc, node, exposedExtent, false);
  }

  /**
   * Puts the end on the node's outline, on the line from the neighbouring path point towards the
   * node's centre (for a two-point path, from the other end's centre, moved beside it by apart()).
   */
  public void warpEnd(boolean atSrc, EdgeTargetElement node, Rectangle2D.Float exposedExtent, boolean noIntegrity)
  {
    int n = m_path.getPointCount();
    // With fewer than two points, or no node, there is no line to clip, so nothing changes.
    if (n < 2 || node == null)
    {
      return;
    }
    if (isPigsEar())
    {
      // A loop has both ends on the same node, so warpPigsEar handles both together.
      warpPigsEar(node, exposedExtent);
      return;
    }
    Shape shape = endShape(node, atSrc);
    Rectangle2D b = shape.getBounds2D();
    Point2D.Float centre = new Point2D.Float((float)b.getCenterX(), (float)b.getCenterY());
    Point2D.Float inner;
    if (n > 2)
    {
      // With inner points, the aim is the neighbouring point: index 1 at the source, n-2 at the
      // destination.
      inner = m_path.getPointAt(atSrc ? 1 : n - 2);
    }
    else
    {
      EdgeTargetElement other = atSrc ? m_dst : m_src;
      Shape os = other == null ? null : endShape(other, !atSrc);
      // With two points, the aim is the other end's centre. If the other end is unknown, it is the
      // opposite path point instead (point 1 for the source, point 0 for the destination).
      inner = os == null ? m_path.getPointAt(atSrc ? 1 : 0)
                         : new Point2D.Float((float)os.getBounds2D().getCenterX(), (float)os.getBounds2D().getCenterY());
      // The offset is used only when both ends are known. The centre and the aim move by the same
      // offset, so the clipped line runs parallel to the line between the centres.
      Point2D.Float apart = os == null || m_src == null || m_dst == null ? new Point2D.Float() : apart();
      centre.setLocation(centre.x + apart.x, centre.y + apart.y);
      inner.setLocation(inner.x + apart.x, inner.y + apart.y);
    }
    // If the aim lies inside the end's shape there is no crossing to look for. In that case, and
    // when intersect returns null, the end falls back to the (offset) centre.
    Point2D.Float hit = shape.contains(inner) ? null : MRGeomUtils.intersect(shape, centre, inner, false);
    Point2D.Float p = hit != null ? hit : centre;
    if (atSrc)
    {
      m_path.setStartPoint(p);
    }
    else
    {
      m_path.setEndPoint(p);
    }
    // Callers that set noIntegrity run pathChanged themselves later.
    if (!noIntegrity)
    {
      pathChanged();
    }
  }

  /**
   * How far the line of a two-point edge lies beside the line between its ends' centres: edges of
   * two points between the same two ends are drawn side by side, s_APART apart where the ends are
   * wide enough, the names of each at its own share of the way along.
   */
  private Point2D.Float apart()
  {
    // Collects the straight two-point edges that join the same pair of ends in either direction,
    // taken from the source's list. This edge is in the group when it qualifies.
    List<DiagramEdge> alike = new ArrayList<DiagramEdge>();
    for (DiagramEdge e : m_src.getEdges())
    {
      if (e.isDistributable()
          && (e.getSrcNode() == m_src && e.getDstNode() == m_dst || e.getSrcNode() == m_dst && e.getDstNode() == m_src))
      {
        alike.add(e);
      }
    }
    // Sorting by DrUID gives every member of the group the same order, so each edge works out a
    // stable slot k.
    alike.sort(Comparator.comparingLong(DiagramEdge::getDrUID));
    // k falls back to 0 when this edge is not in the group, and n falls back to 1 for an empty
    // group, so the offset stays finite.
    int k = Math.max(0, alike.indexOf(this)), n = Math.max(1, alike.size());
    // measured the way the first of them runs
    boolean sameWay = n == 1 || alike.get(0).getSrcNode() == m_src;
    // a and b are the ends as the first edge runs. Every member therefore uses the same (dx, dy)
    // and so the same perpendicular, whichever way it points.
    Rectangle2D.Float a = (sameWay ? m_src : m_dst).getExtent(new Rectangle2D.Float());
    Rectangle2D.Float b = (sameWay ? m_dst : m_src).getExtent(new Rectangle2D.Float());
    float dx = (float)(b.getCenterX() - a.getCenterX()), dy = (float)(b.getCenterY() - a.getCenterY());
    float len = (float)Math.sqrt(dx * dx + dy * dy);
    // no farther apart than the narrower end leaves room for, across the line
    float across = Math.min(Math.abs(dy) * a.width + Math.abs(dx) * a.height, Math.abs(dy) * b.width + Math.abs(dx) * b.height);
    // Spacing is the smaller of s_APART and the room across the line shared out among n edges, and
    // slots are centred on the line. For example, with centres 200 apart horizontally, ends 60
    // high and n = 2: across = 12000, so 12000/200/2 = 30 is used. k = 0 gives d = -0.5*30/200 =
    // -0.075 and an offset of (0, -15); k = 1 gives (0, 15).
    float d = len == 0 ? 0 : (k - (n - 1) / 2f) * Math.min(s_APART, across / len / n) / len;
    if (m_layout != null)
    {
      // The names sit (k+1)/(n+1) of the way along, mirrored for an edge running against the first
      // one. With n = 2, the first sits at 1/3 and the second at 2/3.
      m_layout.setNamesAlong(sameWay ? (k + 1f) / (n + 1) : 1 - (k + 1f) / (n + 1));
    }
    // (-dy, dx) is perpendicular to the line. Because d already divides by len, the length of the
    // offset is the slot distance.
    return new Point2D.Float(-dy * d, dx * d);
  }

  public void nodeSnapIntersect(EdgeTargetElement edgeTarget, boolean atSrc)
  {
    // Uses the end's extent and lets warpEnd run pathChanged.
    warpEnd(atSrc, edgeTarget, edgeTarget.getExtent(new Rectangle2D.Float()));
  }

  public void nodeSnapPigsEarIntersect(EdgeTargetElement dnode)
  {
    warpPigsEar(dnode, dnode.getExtent(new Rectangle2D.Float()));
  }

  public void warpPigsEar(EdgeTargetElement dnode, Rectangle2D.Float exposedExtent)
  {
    warpPigsEar(dnode, exposedExtent, false);
  }

  public void warpPigsEar(EdgeTargetElement dnode, Rectangle2D.Float exposedExtent, boolean isScaling)
  {
    // Anything other than a five-point loop, and any scaling, rebuilds the loop instead of
    // adjusting it.
    if (m_path.getPointCount() != 5 || isScaling)
    {
      createWellFormedPigsEar();
      return;
    }
    Rectangle2D.Float r = dnode.getExtent(new Rectangle2D.Float());
    Point2D.Float s = m_path.getStartPoint(), e = m_path.getEndPoint();
    // The start is clamped onto the node's right side at its current height, and the end onto the
    // top side at its current x. For example, with node (0, 0, 100, 60), a start at y = 80 becomes
    // (100, 60) and an end at x = 50 becomes (50, 0).
    m_path.setStartPoint(new Point2D.Float(r.x + r.width, Math.max(r.y, Math.min(s.y, r.y + r.height))));
    m_path.setEndPoint(new Point2D.Float(Math.max(r.x, Math.min(e.x, r.x + r.width)), r.y));
    pathChanged();
  }

  public void createWellFormedPigsEar()
  {
    if (m_src == null)
    {
      return;
    }
    // Counts the loops that come before this edge in the source's edge order, so loops stacked on
    // one node get different indexes.
    int index = 0;
    for (DiagramEdge e : m_src.getEdges())
    {
      if (e == this)
      {
        break;
      }
      if (e.isPigsEar())
      {
        index++;
      }
    }
    m_path.createWellFormedPigsEar(m_src.getExtent(new Rectangle2D.Float()), index);
    pathChanged();
  }

  public boolean isPigsEar()
  {
    // Requires a known source, so an edge whose ends are not resolved is never a loop.
    return m_src != null && m_src == m_dst;
  }

  // ---- rerouting when things move

  public void rerouteEdgeForTargetMove(boolean atSrc, float dx, float dy, MRTransform vt)
  {
    int n = m_path.getPointCount();
    if (n < 2)
    {
      return;
    }
    // The moved end shifts by (dx, dy) and is then clipped back onto its node, if the node is
    // known.
    Point2D.Float end = atSrc ? m_path.getStartPoint() : m_path.getEndPoint();
    Point2D.Float moved = new Point2D.Float(end.x + dx, end.y + dy);
    if (atSrc)
    {
      m_path.setStartPoint(moved);
    }
    else
    {
      m_path.setEndPoint(moved);
    }
    EdgeTargetElement node = atSrc ? m_src : m_dst;
    if (node != null)
    {
      warpEnd(atSrc, node, node.getExtent(new Rectangle2D.Float()));
    }
    pathChanged();
  }

  public void rerouteEdgeForBothTargetMove(float dx, float dy, MRTransform vt, boolean isScaling)
  {
    // Both ends moved together, so the whole edge, labels included, shifts without changing its
    // shape.
    adjustOffset(dx, dy);
    pathChanged();
  }

  public void rerouteEndForTargetMove(ShapeSet dscs, boolean atSrc, Rectangle2D.Float exposedExtent, float dx,
                                      float dy, boolean isScaling, MRViewportTransform vt)
  {
    if (isPigsEar())
    {
      // A loop moves as a whole with its single node.
      m_path.translate(dx, dy, true, true);
      pathChanged();
      return;
    }
    rerouteEdgeForTargetMove(atSrc, dx, dy, vt);
  }

  public void rerouteEdgeForSegmentMove(float dx, float dy, MRTransform vt)
  {
    int seg = m_movingSegment;
    int n = m_path.getPointCount();
    // Nothing happens when no segment is picked (-1) or the index is outside the path.
    if (seg < 1 || seg >= n)
    {
      return;
    }
    // Both end points of the picked segment move. For example, seg = 1 on a three-point path moves
    // points 0 and 1 and then clips the source again.
    for (int i = seg - 1; i <= seg; i++)
    {
      Point2D.Float p = m_path.getPointAt(i);
      m_path.setPointAt(i, new Point2D.Float(p.x + dx, p.y + dy));
    }
    // Moving the first or last segment also puts the affected end back onto its node.
    if (seg - 1 == 0 && m_src != null)
    {
      warpEnd(true, m_src, m_src.getExtent(new Rectangle2D.Float()), true);
    }
    if (seg == n - 1 && m_dst != null)
    {
      warpEnd(false, m_dst, m_dst.getExtent(new Rectangle2D.Float()), true);
    }
    // Marks the path as hand-made, so straightenLine without force keeps it.
    setUserMoved(true);
    pathChanged();
  }

  /**
   * Moves path point which (0-based) to the logical point; an end moved this way is put back on
   * its node. Returns the index of the moved point.
   */
  public int rerouteEdgeForGrabBarMove(int which, Point2D.Float dLMS, MRTransform vt)
  {
    // dLMS is taken as an absolute logical position, not a delta. An index outside the path
    // returns -1.
    int n = m_path.getPointCount();
    if (which < 0 || which >= n)
    {
      return -1;
    }
    m_path.setPointAt(which, new Point2D.Float(dLMS.x, dLMS.y));
    if (which == 0 && m_src != null)
    {
      warpEnd(true, m_src, m_src.getExtent(new Rectangle2D.Float()), true);
    }
    else if (which == n - 1 && m_dst != null)
    {
      warpEnd(false, m_dst, m_dst.getExtent(new Rectangle2D.Float()), true);
    }
    setUserMoved(true);
    pathChanged();
    return which;
  }

  public void distortIntermediatePoints(DiagramView vdoc)
  {
    pathChanged();
  }

  public boolean isDistributable()
  {
    // Only straight two-point edges that are not loops take part in the apart() spacing and in the
    // re-warp inside connect.
    return !isPigsEar() && m_path.getPointCount() == 2;
  }

  public boolean hasLabelPositionLinks()
  {
    return m_layout != null;
  }

  public boolean isMovingWithTargets(boolean srcMoving, boolean dstMoving)
  {
    return srcMoving && dstMoving;
  }

  public void setTargetMoving(boolean atSrc, boolean atDst)
  {
    m_srcMoving = atSrc;
    m_dstMoving = atDst;
  }

  public boolean isMoving()
  {
    return super.isMoving() || (m_srcMoving && m_dstMoving);
  }

  public boolean wasUserMoved()
  {
    // An absent or non-Boolean value reads as false.
    return Boolean.TRUE.equals(getGraphicalData().get(s_USER_MOVED));
  }

  public void setUserMoved(boolean b)
  {
    getGraphicalData().put(s_USER_MOVED, Boolean.valueOf(b));
  }

  public void placeNamesProportional(int node, int wps, boolean islandMoved)
  {
    if (m_layout != null)
    {
      m_layout.layoutContents();
    }
  }

  public int getMovingSegmentIndex()
  {
    return m_movingSegment;
  }

  /** Picks the segment under the display point (x, y) as the one a drag moves. */
  public void setMovingSegment(MRViewportTransform vt, float x, float y)
  {
    // The point and the tolerance are both converted from display to logical units, so the pick
    // distance stays s_HIT_TOLERANCE display points at any zoom. With no transform, both are used
    // as they are.
    Point2D.Float p = new Point2D.Float(x, y);
    MRDimension tol = new MRDimension(s_HIT_TOLERANCE, s_HIT_TOLERANCE);
    if (vt != null)
    {
      vt.DPtoLP(p);
      vt.DPtoLP(tol);
    }
    m_movingSegment = m_path.hitSegment(p, tol.width);
  }

  public float getImpliedStartMoveDistance(boolean src)
  {
    return src ? m_srcStartMove : m_dstStartMove;
  }

  public void setImpliedStartMoveDistance(boolean src)
  {
    int n = m_path.getPointCount();
    if (n < 2)
    {
      return;
    }
    // The length of the first segment (src) or the last segment.
    float d = (float)(src ? m_path.getPointAt(0).distance(m_path.getPointAt(1))
                          : m_path.getPointAt(n - 1).distance(m_path.getPointAt(n - 2)));
    if (src)
    {
      m_srcStartMove = d;
    }
    else
    {
      m_dstStartMove = d;
    }
  }

  public void resetMovingSegment()
  {
    m_movingSegment = -1;
  }

  public int getMovingCursor()
  {
    // No segment picked, or an index outside the path, gives the plain move cursor.
    if (m_movingSegment < 1 || m_movingSegment >= m_path.getPointCount())
    {
      return Cursor.MOVE_CURSOR;
    }
    Point2D.Float a = m_path.getPointAt(m_movingSegment - 1), b = m_path.getPointAt(m_movingSegment);
    // A vertical segment (same x) can only slide sideways, so it gets the east-west cursor; a
    // horizontal one gets the north-south cursor; a diagonal one gets move.
    if (a.x == b.x)
    {
      return Cursor.E_RESIZE_CURSOR;
    }
    if (a.y == b.y)
    {
      return Cursor.N_RESIZE_CURSOR;
    }
    return Cursor.MOVE_CURSOR;
  }

  /** Makes the path rectilinear between its ends. */
  public void straightenLine(StraightenEdgeResult se)
  {
    straightenLine(se, false);
  }

  public void straightenLine(StraightenEdgeResult se, boolean force)
  {
    // Needs both ends, and leaves a path the user moved alone unless forced.
    if (m_src == null || m_dst == null || (wasUserMoved() && !force))
    {
      return;
    }
    // A loop passes its index so stacked loops stay apart. A null straightener leaves the path as
    // it is.
    XNodeLineStraightener s = XNodeLineStraightener.create(m_path, m_path.getPointCount(), isPigsEar(),
                                                           isPigsEar() ? getIndexAsPigsEar() : 0);
    if (s != null)
    {
      s.straightenLine(getDiagram(), m_src.getExtent(new Rectangle2D.Float()),
                       m_dst.getExtent(new Rectangle2D.Float()), false, false);
      pathChanged();
    }
  }

  private int getIndexAsPigsEar()
  {
    int index = 0;
    for (DiagramEdge e : m_src.getEdges())
    {
      if (e == this)
      {
        break;
      }
      if (e.isPigsEar())
      {
        index++;
      }
    }
    return index;
  }

  // ---- surrogates (edges standing in for an end that is not on the diagram)

  public boolean isSurrogate()
  {
    return false;
  }

  public boolean isSurrogate(boolean src)
  {
    return false;
  }

  public boolean isSurrogate(boolean src, boolean follow)
  {
    return false;
  }

  public void trashSurrogateEdges()
  {
  }

  /** Moves the edge to the innermost container that holds both its ends. */
  public void reparentEndsIfApplicable()
  {
    // Needs both ends and a current parent.
    if (m_src == null || m_dst == null || getParentDiagramElement() == null)
    {
      return;
    }
    oracle.bm.diagrammer.DiagramElementContainer common = DiagramElement.Util.getCommonParent(m_src, m_dst);
    // The edge moves only when the common parent differs from its current parent; it is removed
    // before it is added.
    if (common != null && common != getParentDiagramElement())
    {
      ((oracle.bm.diagrammer.DiagramElementContainer)getParentDiagramElement()).removeShape(this, false);
      common.addShape(this, false);
    }
  }

  public void setOriginalTargetElement(ElementReference elementReference, boolean src)
  {
    getRootDataNode().put(src ? s_SOURCE_REF : s_DESTINATION_REF, elementReference);
  }

  /** A node dropped onto the edge becomes its new end, at the end nearer the drop. */
  public void handleDroppedNode(DiagramInputEvent die, DiagramNode droppedNode)
  {
    if (!(droppedNode instanceof EdgeTargetElement))
    {
      return;
    }
    Rectangle2D.Float r = droppedNode.getExtent(new Rectangle2D.Float());
    Point2D.Float c = centre(r);
    // Ties go to the source. For example, a drop centred 10 from the start and 40 from the end
    // replaces the source and keeps the destination.
    boolean atSrc = c.distance(m_path.getStartPoint()) <= c.distance(m_path.getEndPoint());
    connect(atSrc ? (EdgeTargetElement)droppedNode : m_src, atSrc ? m_dst : (EdgeTargetElement)droppedNode);
  }

  // ---- an edge as the end of other edges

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
    // This edge's full extent, labels included, is passed on. The clipping itself uses
    // getWarpShape, which is this edge's path.
    Rectangle2D.Float extent = getExtent(new Rectangle2D.Float());
    for (DiagramEdge e : getEdges())
    {
      // The no-argument forms pass -1 as the excluded DrUID. An edge with both ends on this edge
      // is warped at both ends.
      if (e.getDrUID() != excludeUid)
      {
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
  }

  public void rerouteEdgeEndsForTargetMove(ShapeSet dscs, float dx, float dy, MRViewportTransform vt)
  {
    warpEdgeEnds();
  }

  public int getAvailablePigsEarIndex()
  {
    return 0;
  }

  public boolean addEdge(long edgeUID, boolean atSrc)
  {
    List<Long> list = atSrc ? m_srcEdges : m_dstEdges;
    // A duplicate DrUID returns false and leaves the list unchanged.
    if (list.contains(edgeUID))
    {
      return false;
    }
    return list.add(edgeUID);
  }

  public boolean addEdge(long edgeUID, ConnectionPoint cpt, boolean atSrc)
  {
    return addEdge(edgeUID, atSrc);
  }

  public boolean removeEdge(long edgeUID, boolean atSrc)
  {
    // Long.valueOf selects List.remove(Object). A plain long would widen to no int overload, but
    // boxing makes the intent explicit and avoids removal by index.
    return (atSrc ? m_srcEdges : m_dstEdges).remove(Long.valueOf(edgeUID));
  }

  public boolean removeEdge(long edgeUID, ConnectionPoint cpt, boolean atSrc)
  {
    return removeEdge(edgeUID, atSrc);
  }

  /** The middle point of the path: where an edge ending on this edge meets it. */
  public Point2D.Float intersect(Point2D.Float src, Point2D.Float dst)
  {
    return m_path.getPointAlong(0.5f);
  }

  public Point2D.Float intersect(Point2D.Float src, Point2D.Float dst, boolean right)
  {
    return intersect(src, dst);
  }

  public boolean enclosesShape(Polyline pl)
  {
    return false;
  }

  public int countIntersections(Polyline pl)
  {
    return 0;
  }

  public Point2D.Float getIntersectionFromIndex(Polyline pl, int from, int increment, boolean skipEnclosed)
  {
    return null;
  }

  public int getIntersectionIndexFromIndex(Polyline pl, int from, int increment, boolean skipEnclosed)
  {
    return -1;
  }

  private DiagramEdge[] edges(List<Long> uids)
  {
    List<DiagramEdge> list = new ArrayList<DiagramEdge>();
    Diagram d = getDiagram();
    if (d != null)
    {
      for (Long uid : uids)
      {
        // DrUIDs that are not found on the diagram, or that are not edges, are skipped, so the
        // result can be shorter than the list. With no diagram the result is empty.
        DiagramElement e = d.getElementByDrUID(uid);
        if (e instanceof DiagramEdge)
        {
          list.add((DiagramEdge)e);
        }
      }
    }
    return list.toArray(new DiagramEdge[list.size()]);
  }

  public DiagramEdge[] getEdges()
  {
    // Source-side entries come first. An edge with both ends on this edge appears twice.
    List<Long> all = new ArrayList<Long>(m_srcEdges);
    all.addAll(m_dstEdges);
    return edges(all);
  }

  public DiagramEdge[] getSrcEdges()
  {
    return edges(m_srcEdges);
  }

  public DiagramEdge[] getDstEdges()
  {
    return edges(m_dstEdges);
  }

  public DiagramEdge[] getEdges(ConnectionPoint cpt)
  {
    return new DiagramEdge[0];
  }

  public DiagramEdge[] getSrcEdges(ConnectionPoint cpt)
  {
    return new DiagramEdge[0];
  }

  public DiagramEdge[] getDstEdges(ConnectionPoint cpt)
  {
    return new DiagramEdge[0];
  }

  public ArrayList getPossibleAffectedEdges(ArrayList edgeSet, boolean isSelected)
  {
    // Merges into the caller's list without adding duplicates and returns that same list.
    for (DiagramEdge e : getEdges())
    {
      if (!edgeSet.contains(e))
      {
        edgeSet.add(e);
      }
    }
    return edgeSet;
  }

  public Shape getDraggedShape()
  {
    return m_path.getPath();
  }

  public Shape getWarpShape()
  {
    // Edges ending on this edge clip against the line itself.
    return m_path.getPath();
  }

  // ---- drawing and hit testing

  public void draw(DrawingContext dc, ViewContext vc)
  {
    // A path of fewer than two points draws nothing, labels included.
    if (!isVisible() || m_path.getPointCount() < 2)
    {
      return;
    }
    // The line colour is set only when the edge has one; otherwise the context's current colour is
    // used.
    if (getLineColor() != null)
    {
      dc.setLineColor(getLineColor());
    }
    java.awt.BasicStroke old = dc.getStroke();
    dc.setStroke(MRGeomUtils.getStrokeFromLineStyle(getLineStyle(), dc));
    m_path.draw(dc);
    // The stroke is put back so shapes drawn later are not affected.
    dc.setStroke(old);
    for (Iterator it = getShapes(); it.hasNext();)
    {
      ((DiagramShape)it.next()).draw(dc, vc);
    }
  }

  public void drawHighlight(DrawingContext dc, int state)
  {
    for (int i = 0; i < m_path.getPointCount(); i++)
    {
      dc.drawGrabBar(m_path.getPointAt(i));
    }
  }

  public void ghost(DrawingContext dc, Point2D.Float offset, int mode)
  {
    // Draws a moved clone so the real path stays where it is during the drag.
    Polyline p = (Polyline)m_path.clone();
    if (offset != null)
    {
      p.translate(offset.x, offset.y, true, true);
    }
    dc.draw(p.getPath());
  }

  /**
   * A hit on a label, on a path point (HIT_GRAB with the 1-based point number) or within a few
   * display points of the line (HIT_SHAPE).
   */
  public HitTest hitTestDP(MRTransform vp, Rectangle2D.Float pickRect, boolean mustEnclose)
  {
    if (!isVisible() || m_path.getPointCount() < 2)
    {
      return null;
    }
    if (mustEnclose)
    {
      // With mustEnclose, the whole path bounds, converted to display units, must lie inside the
      // pick rectangle.
      Rectangle2D.Float dp = m_path.getBounds(null);
      vp.LPtoDP(dp);
      return pickRect.contains(dp) ? new HitTest(this, HitTest.HIT_SHAPE, HitTest.HIT_NONE) : null;
    }
    // Labels with text are tested before the line, so a label over the line wins.
    for (Iterator it = getShapes(); it.hasNext();)
    {
      DiagramShape label = (DiagramShape)it.next();
      if (label instanceof TextShape && ((TextShape)label).getText().length() > 0
          && label.hitTestDP(vp, pickRect, false) != null)
      {
        // A label holding data slots reports its first slot as the hit.
        return new HitTest(this, label instanceof DataSlotHolder ? ((DataSlotHolder)label).getSlot(0) : label);
      }
    }
    // The pick rectangle's top-left corner is the point tested.
    Point2D.Float p = new Point2D.Float(pickRect.x, pickRect.y);
    vp.DPtoLP(p);
    MRDimension tol = new MRDimension(HitTest.getLPtoDPGrabBarRadius(vp) + s_HIT_TOLERANCE, 0);
    MRDimension one = new MRDimension(1, 1);
    vp.LPtoDP(one);
    // The display tolerance is divided by the display width of one logical unit. For example, at
    // 200% one.width is 2, so a sum of 8 gives 4 logical points. The zero guard keeps the division
    // finite.
    float lpTol = one.width == 0 ? tol.width : tol.width / one.width;
    // Points are tested before segments, so a grab bar beats the line under it. Its number is the
    // point index plus one.
    int point = m_path.hitPoint(p, lpTol);
    if (point >= 0)
    {
      HitTest h = new HitTest(this, HitTest.HIT_GRAB, point + 1);
      h.m_grabBarNumber = point + 1;
      return h;
    }
    int seg = m_path.hitSegment(p, lpTol);
    if (seg >= 0)
    {
      HitTest h = new HitTest(this, HitTest.HIT_SHAPE, HitTest.HIT_NONE);
      // A segment hit keeps the segment index in m_grabBarNumber.
      h.m_grabBarNumber = seg;
      return h;
    }
    return null;
  }

  public boolean withinRectLP(Rectangle2D.Float pickRect)
  {
    return m_path.within(pickRect);
  }

  public boolean touchesRectLP(Rectangle2D.Float pickRect)
  {
    return m_path.intersects(pickRect);
  }

  // ---- persistence

  public void storeGraphicalData()
  {
    super.storeGraphicalData();
    if (m_path != null)
    {
      Point2D.Float[] pts = m_path.getPoints();
      for (int i = 0; i < pts.length; i++)
      {
        // Each stored point is a fresh Point2D.Float, so later edits to the live points do not
        // reach the saved data.
        pts[i] = new Point2D.Float(pts[i].x, pts[i].y);
      }
      getGraphicalData().put(s_POINTS, pts);
      storeGlyph(s_FIRST_GLYPH, m_path.getFirstGlyph());
      storeGlyph(s_LAST_GLYPH, m_path.getLastGlyph());
    }
    // Label layout is saved only once labels exist. createLabels reads it back under the same key.
    if (m_layout != null)
    {
      InfoMap layout = new InfoMap();
      m_layout.storeLayout(layout);
      getGraphicalData().put(BaseDiagramNode.s_LAYOUT_CONSTRAINT, layout);
    }
  }

  public void restoreGraphicalData()
  {
    super.restoreGraphicalData();
    if (m_path != null)
    {
      restorePath();
    }
  }

  /** The path's points and end glyphs as stored in the graphical data. */
  private void restorePath()
  {
    Object pts = getGraphicalData().get(s_POINTS);
    // Anything other than a Point2D.Float array leaves the current points.
    if (pts instanceof Point2D.Float[])
    {
      m_path.setPoints((Point2D.Float[])pts);
    }
    m_path.setFirstGlyph(glyph(getGraphicalData().get(s_FIRST_GLYPH), m_path.getFirstGlyph()));
    m_path.setLastGlyph(glyph(getGraphicalData().get(s_LAST_GLYPH), m_path.getLastGlyph()));
  }

  /** A glyph is kept as its class and the arguments of its (style, width, height, weight) constructor. */
  private void storeGlyph(String key, Glyph g)
  {
    if (g == null)
    {
      // Removing the key makes restorePath keep the current glyph.
      getGraphicalData().remove(key);
      return;
    }
    InfoMap m = new InfoMap();
    m.put("class", g.getClass().getName());
    m.put("style", Integer.valueOf(g.getStyle()));
    m.put("width", Float.valueOf(g.getWidth()));
    m.put("height", Float.valueOf(g.getHeight()));
    m.put("weight", Float.valueOf(g.getWeight()));
    getGraphicalData().put(key, m);
  }

  private static Glyph glyph(Object data, Glyph current)
  {
    if (!(data instanceof InfoMap))
    {
      return current;
    }
    InfoMap m = (InfoMap)data;
    try
    {
      // The glyph is rebuilt through a public (int, float, float, float) constructor, with the
      // boxed stored values unboxed to match. Any failure, such as a missing key, an unknown class
      // or no such constructor, keeps the current glyph.
      return (Glyph)Class.forName((String)m.get("class"))
        .getConstructor(int.class, float.class, float.class, float.class)
        .newInstance(m.get("style"), m.get("width"), m.get("height"), m.get("weight"));
    }
    catch (ReflectiveOperationException | RuntimeException e)
    {
      return current;
    }
  }

  public void notifyChange() throws Exception
  {
    if (m_layout != null)
    {
      m_layout.layoutContents();
    }
  }

  /** An undo step for the edge's path (and graphical properties). */
  public oracle.bm.diagrammer.ActionStep getActionStep(int mask)
  {
    // The new step holds nothing yet, so canUndo and canRedo stay false until the store methods
    // have run.
    return new PathStep(this);
  }

  /** Puts back the path (and graphical properties) recorded before and after a change. */
  static class PathStep implements oracle.bm.diagrammer.ActionStep
  {
    private final BaseDiagramEdge m_edge;
    private Polyline m_undo, m_redo;
    private oracle.bm.diagrammer.util.BaseGraphicalProperties m_undoGp, m_redoGp;

    PathStep(BaseDiagramEdge edge)
    {
      m_edge = edge;
    }

    public boolean canUndo()
    {
      return m_undo != null;
    }

    public boolean canRedo()
    {
      return m_redo != null;
    }

    public boolean undo()
    {
      apply(m_undo, m_undoGp);
      return true;
    }

    public boolean redo()
    {
      apply(m_redo, m_redoGp);
      return true;
    }

    private void apply(Polyline path, oracle.bm.diagrammer.util.BaseGraphicalProperties gp)
    {
      // Properties are set first, then a clone of the recorded path, so the step can be applied
      // again. The current end glyphs are copied on, so undo and redo do not change the glyphs.
      m_edge.setGraphicalProperties(gp);
      Polyline copy = (Polyline)path.clone();
      copy.setFirstGlyph(m_edge.getPathRef().getFirstGlyph());
      copy.setLastGlyph(m_edge.getPathRef().getLastGlyph());
      m_edge.setPath(copy);
    }

    private oracle.bm.diagrammer.util.BaseGraphicalProperties gp()
    {
      // A detached copy, so later property edits do not change the snapshot.
      oracle.bm.diagrammer.util.BaseGraphicalProperties gp = new oracle.bm.diagrammer.util.BaseGraphicalProperties();
      gp.copyFrom(m_edge.getGraphicalProperties());
      return gp;
    }

    public void storeUndoRequirements()
    {
      // Cloned when recorded, so later path edits cannot change the saved state.
      m_undo = (Polyline)m_edge.getPathRef().clone();
      m_undoGp = gp();
    }

    public void storeRedoRequirements()
    {
      m_redo = (Polyline)m_edge.getPathRef().clone();
      m_redoGp = gp();
    }

    public String toString()
    {
      return "Edge change";
    }
  }

  public Object clone()
  {
    BaseDiagramEdge copy = (BaseDiagramEdge)super.clone();
    // The copy gets its own Polyline, so moving one edge does not move the other.
    copy.m_path = (Polyline)m_path.clone();
    // its own labels, made from its copy of the saved ones, and no edges attached to it yet
    copy.m_layout = null;
    copy.m_srcEdges = new ArrayList<Long>();
    copy.m_dstEdges = new ArrayList<Long>();
    return copy;
  }
}
