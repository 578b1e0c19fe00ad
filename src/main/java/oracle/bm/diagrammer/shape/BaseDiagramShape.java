/*
 * Gives diagram shapes their shared state, geometry, hit testing, drawing, graphical-property
 * handling and undo support. The live extent, border, visibility and graphical properties sit in
 * fields, and the root data node holds a persisted copy of them. storeBaseGraphicalData writes the
 * fields into the "graphicalData" submap, and restoreBaseGraphicalData reads them back, so a shape
 * built from a root node starts in its saved state. A graphical-property change on a shape travels
 * down its child shapes through gpChanged and inheritGraphicalProperties. ShapeStateStep records
 * the extent and graphical properties before and after an edit, so the edit can be undone and
 * redone.
 */
package oracle.bm.diagrammer.shape;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.accessibility.Accessible;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.PropertyChanger;
import oracle.bm.diagrammer.UpdateView;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.diagrammer.util.BaseGraphicalProperties;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRFont;
import oracle.bm.render.MRFontMetrics;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.util.alert.CWException;

/**
 * What every shape shares. A shape keeps its persistent state in its root data node: the
 * primary element under "elementReference", the graphical data (elementPosition, elementSize,
 * graphical properties, layout) under "graphicalData", display preferences under "displayPreference" and display
 * properties (the data it shows) under "displayProperty". The parent, diagram and uid are
 * transient and set when the shape is placed.
 */
public abstract class BaseDiagramShape implements DiagramShape, PropertyChanger, Cloneable
{
  /**
   * The first four keys below name submaps of the root data node or top-level display entries, and
   * position, size, visible, border and graphicalProperties are keys inside the graphical data
   * submap.
   */
  public static final String s_GRAPHICAL_DATA = "graphicalData";
  public static final String s_GRAPHICAL_PROPERTIES = "graphicalProperties";
  public static final String s_DISPLAY_PREFERENCE = "displayPreference";
  public static final String s_DISPLAY_PROPERTY = "displayProperty";
  public static final String s_POSITION = "elementPosition";
  public static final String s_SIZE = "elementSize";
  public static final String s_VISIBLE = "visible";
  public static final String s_BORDER = "border";

  /**
   * Replaced wholesale by integrateCore, and by clone on the copy, so callers should not keep a
   * reference to it across those calls.
   */
  private InfoMap m_root;
  private BaseGraphicalProperties m_gp;
  /**
   * The live extent in logical points; the root node's position and size only catch up with it
   * when storeGraphicalData runs.
   */
  private Rectangle2D.Float m_extent = new Rectangle2D.Float();
  private float m_border;
  private boolean m_visible = true;
  private int m_typeMask = s_DIAGRAM_SHAPE;
  /**
   * -1 means no id yet; setParentDiagramElement assigns one on first placement, and clone resets
   * the copy to -1 so it gets its own.
   */
  private transient long m_uid = -1;
  private transient DiagramElement m_parent;
  private transient Diagram m_document;
  private transient DiagramShape m_parentNode;
  private transient boolean m_moving;

  protected BaseDiagramShape(ElementReference primaryElement)
  {
    // The graphical data is stored right away, so even a new shape's root holds position (0,0),
    // size 0x0, the default properties, border 0 and visible true.
    m_root = new InfoMap.RootMap(primaryElement);
    m_gp = BaseGraphicalProperties.createDefault();
    storeBaseGraphicalData();
    // Called only for its side effect of adding an empty display-preference submap to the root.
    getDisplayPreference();
  }

  protected BaseDiagramShape(GraphicalProperties gp, ElementReference primaryElement)
  {
    this(primaryElement);
    if (gp != null)
    {
      m_gp.copyFrom(gp);
      // A zero mask on gp would leave no property marked as set, so the default mask is kept in
      // that case.
      m_gp.setPropertyMask(gp.getPropertyMask() != 0 ? gp.getPropertyMask() : m_gp.getPropertyMask());
    }
    // Stored a second time because the store in the delegated constructor captured only the
    // default properties.
    storeBaseGraphicalData();
  }

  /**
   * A shape read back from its root data node; missing graphical properties come from gpDefault.
   */
  protected BaseDiagramShape(InfoMap root, GraphicalProperties gpDefault)
  {
    m_root = root;
    // gpDefault is copied before the restore, so any properties saved in the root override it and
    // gpDefault only fills what was never saved.
    m_gp = BaseGraphicalProperties.createDefault();
    if (gpDefault != null)
    {
      m_gp.copyFrom(gpDefault);
    }
    restoreBaseGraphicalData();
  }

  protected BaseDiagramShape(InfoMap root)
  {
    this(root, null);
  }

  // ---- type mask

  public int getTypeMask()
  {
    return m_typeMask;
  }

  /**
   * Replaces the whole mask, so adding one kind means OR-ing it into getTypeMask() first.
   */
  public void setTypeMask(int mask)
  {
    m_typeMask = mask;
  }

  /**
   * Tests one type bit; with a mask of s_DIAGRAM_SHAPE | s_TOP_LEVEL_SHAPE, isTopLevelShape is
   * true and isListShape is false.
   */
  private boolean is(int bit)
  {
    return (m_typeMask & bit) != 0;
  }

  public boolean isDiagram()
  {
    return false;
  }

  /**
   * Fixed answers such as this one and isDiagram ignore the type mask; only the is(...) queries
   * read it.
   */
  public boolean isDiagramShape()
  {
    return true;
  }

  public boolean isDataSlot()
  {
    return false;
  }

  public boolean isDataSlotHolder()
  {
    return is(s_DATASLOT_HOLDER);
  }

  public boolean isDiagramElementContainer()
  {
    return is(s_DIAGRAM_ELEMENT_CONTAINER);
  }

  public boolean isTopLevelShape()
  {
    return is(s_TOP_LEVEL_SHAPE);
  }

  public boolean isEdgeTargetElement()
  {
    return is(s_EDGE_TARGET_ELEMENT);
  }

  public boolean isFormattedShape()
  {
    return is(s_FORMATTED_SHAPE);
  }

  public boolean isListShape()
  {
    return is(s_LIST_SHAPE);
  }

  public boolean isConnectionPoint()
  {
    return false;
  }

  public boolean isDiagramNode()
  {
    return is(s_DIAGRAM_NODE);
  }

  public boolean isDiagramEdge()
  {
    return is(s_DIAGRAM_EDGE);
  }

  // ---- identity and hierarchy

  public void initShape(boolean forLayout, boolean forDisplay) throws CWException
  {
  }

  public long getDrUID()
  {
    return m_uid;
  }

  public void setDrUID(long uid)
  {
    m_uid = uid;
  }

  public boolean isDrUIDSet()
  {
    return m_uid != -1;
  }

  /**
   * Takes the next id from type's diagram when type is given, else from this shape's own diagram.
   * The old id is mapped to this shape, so an old id of 42 that becomes 97 leaves 42 -> this in
   * atomIdMap. Without a diagram, neither the id nor the map changes.
   */
  public void resetDrUID(DiagramElement type, HashMap atomIdMap)
  {
    long old = m_uid;
    Diagram d = type != null ? type.getDiagram() : getDiagram();
    if (d != null)
    {
      m_uid = d.getNextDrUID();
      if (atomIdMap != null)
      {
        atomIdMap.put(Long.valueOf(old), this);
      }
    }
  }

  public void updatePeers(HashMap atomIdMap)
  {
  }

  public ElementReference getPrimaryElement()
  {
    return (ElementReference)m_root.get(InfoMap.s_ELEMENT_REFERENCE);
  }

  public void setPrimaryElement(ElementReference elementReference)
  {
    internalSetPrimaryElement(elementReference);
  }

  protected void internalSetPrimaryElement(ElementReference elementReference)
  {
    m_root.put(InfoMap.s_ELEMENT_REFERENCE, elementReference);
  }

  public RegisteredElement getRegisteredElement()
  {
    Diagram d = getDiagram();
    ElementReference ref = getPrimaryElement();
    // Any missing link (no diagram, no primary element or no registered diagram) yields null
    // rather than an exception.
    if (d == null || ref == null || d.getRegisteredDiagram() == null)
    {
      return null;
    }
    // The lookup is by element type, so every shape whose element has the same type gets the same
    // registered element.
    return d.getRegisteredDiagram().getRegisteredElement(ref.getType());
  }

  /**
   * A null parent, or one without a diagram, leaves the cached diagram and the id untouched. An id
   * that is already set is never replaced here.
   */
  public void setParentDiagramElement(DiagramElement parent)
  {
    m_parent = parent;
    if (parent != null && parent.getDiagram() != null)
    {
      m_document = parent.getDiagram();
      if (m_uid == -1)
      {
        m_uid = m_document.getNextDrUID();
      }
    }
  }

  public DiagramElement getParentDiagramElement()
  {
    return m_parent;
  }

  public Diagram getDiagram()
  {
    // Pulled lazily from the parent once; afterwards the cached value is kept until
    // setParentDiagramElement, setDocument or integrateCore replaces it.
    if (m_document == null && m_parent != null)
    {
      m_document = m_parent.getDiagram();
    }
    return m_document;
  }

  public void setDocument(Diagram document)
  {
    m_document = document;
  }

  public Diagram getDocument()
  {
    return getDiagram();
  }

  public void setParentNode(DiagramShape dn)
  {
    m_parentNode = dn;
  }

  public DiagramShape getParentNode()
  {
    return m_parentNode;
  }

  public void registerInterest(DiagramElement element)
  {
  }

  public void denyInterest(DiagramElement element)
  {
  }

  public void registerInterest(ElementReference reference, DiagramElement altParent)
  {
  }

  public void denyInterest(ElementReference reference, DiagramElement altParent)
  {
  }

  /**
   * Falls back from the shape-name display property to the element type, and then to the class
   * name when there is no primary element.
   */
  public String getName()
  {
    Object name = getDisplayProperty(DiagramNode.s_SHAPE_NAME);
    if (name == null)
    {
      ElementReference ref = getPrimaryElement();
      return ref == null ? getClass().getName() : ref.getType();
    }
    return name.toString();
  }

  public boolean isDragCopyable()
  {
    return true;
  }

  public boolean isMoving()
  {
    return m_moving;
  }

  public void setMoving(boolean moving)
  {
    m_moving = moving;
  }

  /**
   * The flags are ignored, so only visibility decides.
   */
  public boolean isLayoutable(int flags)
  {
    return isVisible();
  }

  public boolean isVisible()
  {
    return m_visible;
  }

  public void setVisible(boolean visibility)
  {
    m_visible = visibility;
  }

  // ---- geometry

  /** The extent itself, not a copy. */
  protected Rectangle2D.Float getExtentStorage()
  {
    return m_extent;
  }

  public Rectangle2D.Float getExtent(Rectangle2D.Float rect)
  {
    if (rect == null)
    {
      rect = new Rectangle2D.Float();
    }
    // The existing note explains why this reads m_extent directly.
    rect.setRect(m_extent); // not getExtentStorage(): shapes keeping a second extent read this one through here
    return rect;
  }

  public void setExtent(Rectangle2D.Float newExtent)
  {
    // Copies the values, so the caller's rectangle stays its own, then lets subclasses recompute
    // dependent extents.
    getExtentStorage().setRect(newExtent);
    evaluateExtents();
  }

  public void adjustOffset(Point2D.Float vector)
  {
    adjustOffset(vector.x, vector.y);
  }

  /**
   * Moves this extent and, recursively, every child shape by the same vector, so children are kept
   * in the same absolute coordinates. A move of (10,5) shifts a child at (20,20) to (30,25).
   */
  public void adjustOffset(float dx, float dy)
  {
    getExtentStorage().x += dx;
    getExtentStorage().y += dy;
    for (Iterator it = getShapes(); it.hasNext();)
    {
      ((DiagramShape)it.next()).adjustOffset(dx, dy);
    }
  }

  public void adjustOffsetDueToParentResize(float dx, float dy)
  {
    // A parent resize is treated here as a plain move of this shape and its children.
    adjustOffset(dx, dy);
  }

  public void setBorder(float border)
  {
    m_border = border;
  }

  public float getBorder()
  {
    return m_border;
  }

  /** The outline of the shape in logical points; the extent by default. */
  public Shape getOutline()
  {
    return getExtent(new Rectangle2D.Float());
  }

  public void evaluateExtents()
  {
  }

  public void invalidateLayout()
  {
  }

  public ShapeLayoutManager getLayoutManager()
  {
    return null;
  }

  public Iterator getShapes()
  {
    return Collections.emptyIterator();
  }

  public boolean validate() throws Exception
  {
    return true;
  }

  public boolean connect()
  {
    return true;
  }

  // ---- hit testing

  public HitTest hitTestLP(MRTransform viewPort, Rectangle2D.Float pickRect, boolean mustEnclose)
  {
    // LPtoDP converts the rectangle in place, so a copy keeps the caller's pick rectangle in
    // logical points.
    Rectangle2D.Float dp = new Rectangle2D.Float(pickRect.x, pickRect.y, pickRect.width, pickRect.height);
    viewPort.LPtoDP(dp);
    return hitTestDP(viewPort, dp, mustEnclose);
  }

  /**
   * pickRect is in display points. Grab bars are tested only for shapes that are grabbable at the
   * hit position; mustEnclose asks that the whole extent lies within pickRect.
   */
  public HitTest hitTestDP(MRTransform vp, Rectangle2D.Float pickRect, boolean mustEnclose)
  {
    // Invisible shapes can never be hit, whatever the pick rectangle.
    if (!isVisible())
    {
      return null;
    }
    if (mustEnclose)
    {
      Rectangle2D.Float dp = getExtent(new Rectangle2D.Float());
      vp.LPtoDP(dp);
      // Enclosure is tested in display points, so the extent is converted first to match pickRect.
      return pickRect.contains(dp) ? new HitTest(this, HitTest.HIT_SHAPE, HitTest.HIT_NONE) : null;
    }
    int where = HitTest.hitTestRectGrabBarDP(vp, pickRect, getExtentStorage(), getOutline(), false);
    if (where == HitTest.HIT_NONE)
    {
      return null;
    }
    // A hit on the body or the border is reported as the primary hit. Any other code names a
    // grab-bar position, which is reported as the secondary part of a HIT_GRAB.
    if (where == HitTest.HIT_SHAPE || where == HitTest.HIT_BOUNDARY)
    {
      return new HitTest(this, where, HitTest.HIT_NONE);
    }
    return new HitTest(this, HitTest.HIT_GRAB, where);
  }

  public boolean withinRectLP(Rectangle2D.Float pickRect)
  {
    // True only when the whole extent lies inside pickRect.
    return pickRect.contains(getExtentStorage());
  }

  public boolean touchesRectLP(Rectangle2D.Float pickRect)
  {
    // Rectangle2D.intersects is false for a zero-width or zero-height extent, so the extra corner
    // test still catches such a shape when its origin lies in pickRect.
    return pickRect.intersects(getExtentStorage()) || pickRect.contains(getExtentStorage().x, getExtentStorage().y);
  }

  public int getCursor(int x, int y)
  {
    return java.awt.Cursor.DEFAULT_CURSOR;
  }

  public Accessible getAccessibleShape(DiagramView view)
  {
    return null;
  }

  public String[] getZoomedOutShapes()
  {
    return null;
  }

  // ---- mouse (a true answer means the event was used)

  public boolean onMouseClicked(DiagramMouseEvent evt) throws Exception
  {
    return false;
  }

  public boolean onMouseDown(DiagramMouseEvent evt) throws Exception
  {
    return false;
  }

  public boolean onMouseUp(DiagramMouseEvent evt) throws Exception
  {
    return false;
  }

  public Object getToolTipText(Point2D.Float where, boolean forceItem)
  {
    return null;
  }

  // ---- drawing

  /** Fills and outlines getOutline with the shape's colours. */
  public void draw(DrawingContext dc, ViewContext context)
  {
    // Fill runs before the outline so the line is painted on top. A null colour skips that step,
    // so a shape with neither colour draws nothing.
    Shape outline = getOutline();
    Color fill = getFillColor();
    if (fill != null)
    {
      dc.setPaint(fill);
      dc.fill(outline);
    }
    Color line = getLineColor();
    if (line != null)
    {
      dc.setLineColor(line);
      dc.draw(outline);
    }
  }

  public void drawTransients(DrawingContext dc, ViewContext context)
  {
  }

  public void drawShadow(DrawingContext dc)
  {
  }

  /** Grab bars on the corners and side middles of the extent. */
  public void drawHighlight(DrawingContext dc, int state)
  {
    // Draws eight bars on a 3x3 grid with the centre skipped. For an extent of (0,0,100,40), the
    // xs are 0, 50, 100 and the ys are 0, 20, 40, and (50,20) is left out.
    Rectangle2D.Float r = getExtentStorage();
    float[] xs = { r.x, r.x + r.width / 2, r.x + r.width };
    float[] ys = { r.y, r.y + r.height / 2, r.y + r.height };
    for (int i = 0; i < 3; i++)
    {
      for (int j = 0; j < 3; j++)
      {
        if (i != 1 || j != 1)
        {
          dc.drawGrabBar(new Point2D.Float(xs[i], ys[j]));
        }
      }
    }
  }

  public void drawSimpleHighlight(DrawingContext dc)
  {
    dc.setLineColor(DiagramView.GRAB_BAR_COLOR);
    dc.draw(getOutline());
  }

  public void drawAsThumbnail(DrawingContext dc)
  {
    // The context is passed as null, so draw overrides must cope with a missing view context.
    draw(dc, null);
  }

  public void ghost(DrawingContext dc, Point2D.Float offset, int mode)
  {
    // The offset moves only the drawn copy, never the extent; a null offset ghosts the shape where
    // it stands.
    Rectangle2D.Float r = getExtent(new Rectangle2D.Float());
    if (offset != null)
    {
      r.x += offset.x;
      r.y += offset.y;
    }
    dc.draw(r);
  }

  public void drawSecondaryHighlights(DrawingContext dc)
  {
  }

  public void update(UpdateView evt)
  {
    evt.updateRectLP(getExtent(new Rectangle2D.Float()));
  }

  public void updateGrabBars(UpdateView vdoc)
  {
    Rectangle2D.Float r = getExtent(new Rectangle2D.Float());
    // The repaint area is widened by GRAB_BAR_PIXELS so bars centred on the edges are repainted as
    // well as the body.
    MRGeomUtils.grow(r, DiagramView.GRAB_BAR_PIXELS, DiagramView.GRAB_BAR_PIXELS);
    vdoc.updateRectLP(r);
  }

  // ---- graphical properties

  public GraphicalProperties getGraphicalProperties()
  {
    return m_gp;
  }

  public void setGraphicalProperties(GraphicalProperties gp)
  {
    // Replaces the instance rather than filling the old one, so an object got earlier from
    // getGraphicalProperties no longer reflects this shape. gp's whole mask is then passed to the
    // children as changed.
    m_gp = new BaseGraphicalProperties(gp.getPropertyMask());
    m_gp.copyFrom(gp);
    gpChanged(gp.getPropertyMask());
  }

  public int getPropertyMask()
  {
    return m_gp.getPropertyMask();
  }

  public void setPropertyMask(int mask)
  {
    m_gp.setPropertyMask(mask);
  }

  public Object getPropertyObject(int property)
  {
    return m_gp.getPropertyObject(property);
  }

  public void setPropertyObject(int property, Object value)
  {
    // Only the one property bit is reported as changed, so children re-inherit just that property.
    m_gp.setPropertyObject(property, value);
    gpChanged(property);
  }

  public void copyFrom(GraphicalProperties other)
  {
    m_gp.copyFrom(other);
    gpChanged(other.getPropertyMask());
  }

  /** Called with the bits of the graphical properties that changed. */
  public void gpChanged(int flags)
  {
    // Only BaseDiagramShape children take part. Because inheritGraphicalProperties calls gpChanged
    // again, a change runs down the whole subtree.
    for (Iterator it = getShapes(); it.hasNext();)
    {
      Object child = it.next();
      if (child instanceof BaseDiagramShape)
      {
        ((BaseDiagramShape)child).inheritGraphicalProperties(this, flags);
      }
    }
  }

  /** Child shapes show the font and colours of their top-level shape. */
  void inheritGraphicalProperties(BaseDiagramShape from, int flags)
  {
    // Only bits from 1 up to SECONDARY_COLOR are inherited; higher bits in flags are not copied,
    // though they are still passed down.
    for (int bit = 1; bit <= GraphicalProperties.SECONDARY_COLOR; bit <<= 1)
    {
      // A null value on the parent leaves the child's own value in place instead of clearing it.
      if ((flags & bit) != 0 && from.getPropertyObject(bit) != null)
      {
        m_gp.setPropertyObject(bit, from.getPropertyObject(bit));
      }
    }
    gpChanged(flags);
  }

  public Color getFillColor()
  {
    return m_gp.getFillColor();
  }

  public Color getLineColor()
  {
    return m_gp.getLineColor();
  }

  public Color getSecondaryColor()
  {
    return m_gp.getSecondaryColor();
  }

  public MRFont getFont()
  {
    return m_gp.getFont();
  }

  public MRFontMetrics getFontMetrics()
  {
    MRFont font = getFont();
    // Gives null when the shape has no font, so callers must check before measuring text.
    return font == null ? null : font.getFontMetrics();
  }

  public Color getFontColor()
  {
    return m_gp.getFontColor();
  }

  public float getLineWidth()
  {
    return m_gp.getLineWidth();
  }

  public int getLineStyle()
  {
    return m_gp.getLineStyle();
  }

  // ---- data

  public InfoMap getRootDataNode()
  {
    return m_root;
  }

  protected InfoMap subMap(String key)
  {
    // Creates and stores an empty map on first access, so getters never return null, though merely
    // reading adds the submap to the root. The key must hold an InfoMap or nothing, else the cast
    // throws.
    InfoMap map = (InfoMap)m_root.get(key);
    if (map == null)
    {
      map = new InfoMap();
      m_root.put(key, map);
    }
    return map;
  }

  public InfoMap getGraphicalData()
  {
    return subMap(s_GRAPHICAL_DATA);
  }

  public InfoMap getDisplayPreference()
  {
    return subMap(s_DISPLAY_PREFERENCE);
  }

  public Object getDisplayPreference(String key)
  {
    return getDisplayPreference().get(key);
  }

  /** The display properties themselves. */
  public InfoMap getDisplayData()
  {
    return subMap(s_DISPLAY_PROPERTY);
  }

  public Object getDisplayProperty(String key)
  {
    // Goes through subMap, so even a read creates the display-property submap.
    return subMap(s_DISPLAY_PROPERTY).get(key);
  }

  public void setDisplayProperty(String key, Object auxObject)
  {
    subMap(s_DISPLAY_PROPERTY).put(key, auxObject);
  }

  public Object getProperty(String name)
  {
    return getDisplayProperty(name);
  }

  public boolean setProperty(String name, Object value)
  {
    // The value is written before notifyChange, so it stays set even if notification fails.
    setDisplayProperty(name, value);
    try
    {
      notifyChange();
    }
    catch (Exception e)
    {
      // Every exception from notifyChange, checked or not, is rethrown wrapped as
      // IllegalStateException, so this method never returns false.
      throw new IllegalStateException(e);
    }
    return true;
  }

  /** Writes the extent, border, visibility and graphical properties into the graphical data. */
  public void storeGraphicalData()
  {
    storeBaseGraphicalData();
  }

  /** The part of storeGraphicalData that constructors run (subclass fields are not set yet). */
  private void storeBaseGraphicalData()
  {
    InfoMap gd = getGraphicalData();
    gd.put(s_POSITION, new Point2D.Float(m_extent.x, m_extent.y));
    gd.put(s_SIZE, new MRDimension(m_extent.width, m_extent.height));
    // A clone is stored so later edits to m_gp don't alter the saved copy.
    gd.put(s_GRAPHICAL_PROPERTIES, m_gp.clone());
    gd.put(s_BORDER, Float.valueOf(m_border));
    gd.put(s_VISIBLE, Boolean.valueOf(m_visible));
  }

  public void restoreGraphicalData()
  {
    restoreBaseGraphicalData();
  }

  /**
   * Each value is applied only when present with the expected type; otherwise the field keeps its
   * current value. A root with no stored size leaves the width and height at 0.
   */
  private void restoreBaseGraphicalData()
  {
    InfoMap gd = getGraphicalData();
    Object pos = gd.get(s_POSITION);
    if (pos instanceof Point2D)
    {
      // Any Point2D is accepted and narrowed to float.
      m_extent.x = (float)((Point2D)pos).getX();
      m_extent.y = (float)((Point2D)pos).getY();
    }
    Object size = gd.get(s_SIZE);
    if (size instanceof MRDimension)
    {
      m_extent.width = ((MRDimension)size).width;
      m_extent.height = ((MRDimension)size).height;
    }
    Object gp = gd.get(s_GRAPHICAL_PROPERTIES);
    if (gp instanceof GraphicalProperties)
    {
      m_gp.copyFrom((GraphicalProperties)gp);
    }
    Object border = gd.get(s_BORDER);
    if (border instanceof Number)
    {
      m_border = ((Number)border).floatValue();
    }
    Object visible = gd.get(s_VISIBLE);
    if (visible instanceof Boolean)
    {
      m_visible = ((Boolean)visible).booleanValue();
    }
  }

  /** A copy of the root data node with the current graphical data. */
  public InfoMap cloneCore(boolean followEdgeIssue)
  {
    // The store comes first so the copy carries the live extent and properties, not stale ones.
    storeGraphicalData();
    return (InfoMap)m_root.clone();
  }

  public void integrateCore(Diagram od, InfoMap im)
  {
    // Adopts im itself as the root, without a copy, and then reloads the fields from it.
    m_root = im;
    restoreGraphicalData();
    // A null diagram keeps the shape's current diagram.
    if (od != null)
    {
      m_document = od;
    }
  }

  public void intergrateColorFontPrefs(GraphicalProperties other, InfoMap om)
  {
    if (other != null)
    {
      // Goes through copyFrom, so the new colours and font also reach the child shapes.
      copyFrom(other);
    }
    if (om != null)
    {
      // Entries in om overwrite display preferences with the same key and leave the others.
      getDisplayPreference().putAll(om);
    }
  }

  /** An undo step for the graphical properties (mask 1) or for the extent (any other). */
  public ActionStep getActionStep(int mask)
  {
    // The mask is not read; the step always restores both extent and graphical properties.
    // storeUndoRequirements must run before the edit and storeRedoRequirements after it, and
    // canUndo stays false until the first call.
    return new ShapeStateStep(this);
  }

  public void notifyChange() throws Exception
  {
  }

  /**
   * By default the first add is notified like any other change.
   */
  public void notifyChangeFirstAdd() throws Exception
  {
    notifyChange();
  }

  /** True when any display property differs between the old and current maps; diffs gets them. */
  public boolean requiresNotifyChange(HashMap oldProps, HashMap curProps, HashMap diffs)
  {
    // Values are compared with equals, two nulls count as equal, and only keys in curProps are
    // checked in this first pass.
    boolean changed = false;
    for (Iterator it = curProps.entrySet().iterator(); it.hasNext();)
    {
      Map.Entry e = (Map.Entry)it.next();
      Object old = oldProps.get(e.getKey());
      if (old == null ? e.getValue() != null : !old.equals(e.getValue()))
      {
        changed = true;
        if (diffs != null)
        {
          diffs.put(e.getKey(), e.getValue());
        }
      }
    }
    // Keys dropped from curProps count only if their old value was non-null, and they are recorded
    // in diffs as null. For example, old {a=1,b=2} and current {a=1,c=3} give diffs {c=3,b=null}
    // and true.
    for (Iterator it = oldProps.entrySet().iterator(); it.hasNext();)
    {
      Map.Entry e = (Map.Entry)it.next();
      if (e.getValue() != null && !curProps.containsKey(e.getKey()))
      {
        changed = true;
        if (diffs != null)
        {
          diffs.put(e.getKey(), null);
        }
      }
    }
    return changed;
  }

  public Object clone()
  {
    try
    {
      // The field-by-field copy shares the root, extent and graphical properties until the lines
      // below replace them. Type mask, diagram, parent node and moving flag are kept as they are.
      BaseDiagramShape copy = (BaseDiagramShape)super.clone();
      // cloneCore first stores this shape's graphical data, so the copy's root matches its fields.
      copy.m_root = cloneCore(false);
      copy.m_extent = getExtent(new Rectangle2D.Float());
      copy.m_gp = (BaseGraphicalProperties)m_gp.clone();
      // The copy has no id and no parent until it is placed again.
      copy.m_uid = -1;
      copy.m_parent = null;
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new InternalError(e);
    }
  }

  public String toString()
  {
    return getClass().getName() + "[" + getPrimaryElement() + ", " + getExtentStorage() + "]";
  }

  /**
   * Undo step that puts back the extent and graphical properties recorded before and after a
   * change.
   */
  static class ShapeStateStep implements ActionStep
  {
    private final BaseDiagramShape m_shape;
    /**
     * Null until storeUndoRequirements or storeRedoRequirements runs, which is how canUndo and
     * canRedo know a snapshot exists.
     */
    private Rectangle2D.Float m_undoExtent, m_redoExtent;
    private BaseGraphicalProperties m_undoGp, m_redoGp;

    ShapeStateStep(BaseDiagramShape shape)
    {
      m_shape = shape;
    }

    public boolean canUndo()
    {
      return m_undoExtent != null;
    }

    public boolean canRedo()
    {
      return m_redoExtent != null;
    }

    public boolean undo()
    {
      apply(m_undoExtent, m_undoGp);
      // Both undo and redo report success unconditionally.
      return true;
    }

    public boolean redo()
    {
      apply(m_redoExtent, m_redoGp);
      return true;
    }

    private void apply(Rectangle2D.Float extent, BaseGraphicalProperties gp)
    {
      // Properties go first so the children inherit them. setGraphicalProperties copies gp, so the
      // stored snapshot stays unchanged for repeated undo and redo.
      m_shape.setGraphicalProperties(gp);
      Rectangle2D.Float now = m_shape.getExtent(new Rectangle2D.Float());
      // The move goes through adjustOffset so child shapes follow. From (10,10,50,20) to
      // (30,15,60,20), everything shifts by (20,5), and setExtent then sets the width to 60.
      if (now.x != extent.x || now.y != extent.y)
      {
        m_shape.adjustOffset(extent.x - now.x, extent.y - now.y);
      }
      // A fresh rectangle is passed, even though setExtent copies its values.
      m_shape.setExtent(new Rectangle2D.Float(extent.x, extent.y, extent.width, extent.height));
      // The layout is invalidated after the size changes, and edge ends are warped last so
      // attached edges meet the restored outline.
      m_shape.invalidateLayout();
      if (m_shape instanceof EdgeTargetElement)
      {
        ((EdgeTargetElement)m_shape).warpEdgeEnds();
      }
    }

    public void storeUndoRequirements()
    {
      // Copies of the extent and properties are kept, so later edits to the shape cannot change
      // the snapshot.
      m_undoExtent = m_shape.getExtent(new Rectangle2D.Float());
      m_undoGp = (BaseGraphicalProperties)m_shape.m_gp.clone();
    }

    public void storeRedoRequirements()
    {
      m_redoExtent = m_shape.getExtent(new Rectangle2D.Float());
      m_redoGp = (BaseGraphicalProperties)m_shape.m_gp.clone();
    }

    public String toString()
    {
      return "Shape change";
    }
  }
}
