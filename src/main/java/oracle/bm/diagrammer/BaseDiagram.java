/*
 * Keeps the diagram's top-level shapes in m_contents, with containers holding further shapes, and
 * answers most lookups by walking a flattened snapshot from contents(). Edits that add or take off
 * shapes go into the ActionLog, as RemoveStep entries for deletes and ReverseStep entries for
 * pastes. Changes heard from the model arrive in notifyDataChanged, which re-points, removes and
 * refreshes shapes. Two pieces of transient state, m_step during a paste and m_made during a model
 * change, decide through drawsMissingEdge whether nodes draw edges. Lock counters gate page
 * shrinking, read-only state and view locking; persistence runs through the reader, the writer and
 * the store and restore methods.
 */
package oracle.bm.diagrammer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.accessibility.Accessible;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.event.DataChangeEvent;
import oracle.bm.diagrammer.datatransfer.DiagramShapeTransferable;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredContainer;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.registry.RegisteredNode;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.resolve.ModelBridge;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.ui.CustomLayoutResult;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.BaseShapeMap;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.diagrammer.util.ShapeMap;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.persist.diagram.impl.BaseDiagramReader;
import oracle.bm.persist.diagram.impl.BaseDiagramWriter;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRInsets;
import oracle.bm.render.print.MRDocumentPageFormat;
import oracle.bm.render.print.MRPageFormat;
import oracle.bm.util.alert.CWException;
import oracle.ide.controller.ContextMenu;

/**
 * The diagram document: its top-level shapes (in z-order), pages, grid, preferences, undo log,
 * locks and change listeners. Shapes are saved as their cores: getRootInLayers gives one core
 * per top-level shape (keys "s00000", "s00001" ... in z-order), a container's shapes nested in
 * its core under "children"; createFromRootInLayers builds them back, edges connecting to their
 * ends once all shapes exist.
 */
public class BaseDiagram implements Diagram, Serializable
{
  /**
   * Key under which layer nests a container's child layer inside its core; build removes it before
   * handing the core to the registered shape.
   */
  public static final String s_CHILDREN = "children";
  /** default page, in logical points (US letter less margins) */
  public static final float s_PAGE_WIDTH = 540f;
  /**
   * 540 by 720 is 612 by 792 less a 36-point inset on each side, the size of the default format
   * that getPageFormat builds.
   */
  public static final float s_PAGE_HEIGHT = 720f;
  /**
   * One clipboard object is shared by every diagram in the process, so shapes copied from one
   * diagram can be pasted into another. It is a local Clipboard rather than the system one, so it
   * carries only what the diagrammer puts on it.
   */
  private static final Clipboard s_clipboard = new Clipboard("Diagrammer");

  private transient AppContext m_appContext;
  private final String m_type;
  private String m_name;
  private String m_directory;
  /**
   * A fresh random id for each new diagram; restoreDiagrammerProperties replaces it with the saved
   * one when the file has one.
   */
  private String m_uuid = java.util.UUID.randomUUID().toString();
  private ElementReference m_primary;
  /**
   * Top-level shapes only, in z-order; shapes inside containers are held by those containers' own
   * shape sets.
   */
  private final BaseShapeSet m_contents = new BaseShapeSet();
  /**
   * Built over m_contents; notifyDataChanged asks it whether a shape has interest in the updated
   * references.
   */
  private final BaseShapeMap m_contentMap = new BaseShapeMap(m_contents);
  /**
   * Undo history. It is cleared whenever the model loses elements, so that no step can re-add
   * shapes of erased elements.
   */
  private transient ActionLog m_log = new ActionLog();
  /** The undo step of the shapes being added (paste, drop, Add to Diagram); the edges their nodes draw join it. */
  private transient RemoveStep m_step;
  /** The elements the model change being heard of made; the edges drawn for them make no undo step. */
  private transient List m_made = new ArrayList();
  private transient List m_listeners = new ArrayList();
  private boolean m_modified;
  private boolean m_fileVersionChanged;
  private boolean m_created;
  /**
   * Next shape uid to hand out. It starts at 1 because the diagram itself answers 0 from getDrUID,
   * and restoreDiagrammerProperties only ever raises it.
   */
  private long m_nextUid = 1;
  private Point2D.Float m_pageSize = new Point2D.Float(s_PAGE_WIDTH, s_PAGE_HEIGHT);
  /**
   * Pages across (width) and down (height), each of size m_pageSize, starting at m_pageTopLeft.
   */
  private Dimension m_pages = new Dimension(1, 1);
  private Point2D.Float m_pageTopLeft = new Point2D.Float(0, 0);
  private MRPageFormat m_pageFormat;
  private boolean m_gridSnap = true;
  private boolean m_gridShown = true;
  private float m_gridSpacing = 10f;
  private boolean m_pageBreaks = true;
  private int m_maxListEntries = 100;
  private int m_maxWidth = 0;
  private int m_layoutDistance = 40;
  /**
   * Index into s_LAYOUT_STYLES for the diagram's layout; m_layoutStyleSub is the one used inside
   * containers.
   */
  private int m_layoutStyle;
  private int m_layoutStyleSub;
  private Color m_background = Color.white;
  private Color m_foreground = Color.black;
  /**
   * Free-form display settings, saved whole under displayPreference and merged back on restore.
   */
  private final InfoMap m_displayPreferences = new InfoMap();
  /**
   * Depth of nested perform calls; areViewsLocked reports true while it is above 0.
   */
  private transient int m_lockDepth;
  /**
   * Counts of outstanding locks. Each acquire adds one and each release takes one off, never going
   * below 0, and a lock holds while its count is positive.
   */
  private transient int m_resizeLocks;
  private transient int m_removePagesLocks;
  private transient int m_readOnlyLocks;
  private transient DeepCopyFacility m_deepCopy;
  /**
   * Guards attachBridges so bridges are attached once per open; closeDiagram resets it.
   */
  private transient boolean m_bridgesAttached;

  /**
   * The diagram's own element reference is built from the uuid drawn at field initialisation, and
   * the diagram type's change listener is added right away when its registration provides one.
   * Model bridges are not attached here; init or loadDiagram does that.
   */
  public BaseDiagram(AppContext appContext, String type, String displayLabel)
  {
    m_appContext = appContext;
    m_type = type;
    m_name = displayLabel;
    m_primary = ElementReference.createElementReference(m_uuid, type);
    RegisteredDiagram rd = getRegisteredDiagram();
    DiagramChangeListener l = rd == null ? null : rd.createDiagramChangeListener();
    if (l != null)
    {
      addDiagramChangeListener(l);
    }
  }

  /** Attaches the diagram type's model bridges to this diagram (once). */
  private void attachBridges()
  {
    RegisteredDiagram rd = getRegisteredDiagram();
    // When the diagram type is not registered, the flag stays false, so a later call retries the
    // attachment.
    if (m_bridgesAttached || rd == null)
    {
      return;
    }
    // The flag is set before the loop, so any re-entry during attachment returns at the check
    // above.
    m_bridgesAttached = true;
    for (ModelBridge bridge : rd.getRegisteredModelBridges())
    {
      bridge.attach(this);
    }
  }

  /**
   * Prepares a newly made diagram by attaching bridges and marking it created. When filled is
   * true, shapes are already on it, so the page count is fitted to them.
   */
  public void init(boolean filled)
  {
    attachBridges();
    m_created = true;
    if (filled)
    {
      shrinkDiagramPages();
    }
  }

  public void setApplicationContext(AppContext context)
  {
    m_appContext = context;
  }

  public AppContext getApplicationContext()
  {
    return m_appContext;
  }

  private URL getURL()
  {
    // Null without an application context; loadDiagram then reads nothing and saveDiagram writes
    // nothing.
    return m_appContext == null ? null : m_appContext.getURL(this);
  }

  protected BaseDiagramReader createReader()
  {
    return new BaseDiagramReader();
  }

  protected BaseDiagramWriter createWriter()
  {
    return new BaseDiagramWriter();
  }

  /** Reads the diagram's file (the application context says where it is). */
  public void loadDiagram() throws Exception
  {
    attachBridges();
    URL url = getURL();
    if (url != null)
    {
      createReader().read(this, url);
    }
    m_created = true;
    // The history and the modified flag are reset after reading, so nothing done while rebuilding
    // the shapes can be undone or counts as an unsaved edit.
    m_log.clearLog();
    markModified(false);
    notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.DIAGRAM_LOADED));
  }

  public void saveDiagram(boolean queryUser) throws Exception
  {
    saveDiagram(false, queryUser);
  }

  public void saveDiagram(boolean inBackground, boolean showDialog) throws Exception
  {
    URL url = getURL();
    if (url == null)
    {
      return;
    }
    // Listeners hear DIAGRAM_SAVING before the writer runs and DIAGRAM_SAVED only after it
    // returns. If the writer throws, neither flag is reset and no SAVED event fires.
    notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.DIAGRAM_SAVING));
    createWriter().write(this, url);
    markModified(false);
    setFileVersionChanged(false);
    notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.DIAGRAM_SAVED));
  }

  /** Detaches the model bridges and drops the listeners. */
  public boolean closeDiagram()
  {
    RegisteredDiagram rd = getRegisteredDiagram();
    // Bridges are detached only if attachBridges actually attached them, but the flag is cleared
    // either way. Dropping the listeners means this diagram sends no further change events.
    if (m_bridgesAttached && rd != null)
    {
      for (ModelBridge bridge : rd.getRegisteredModelBridges())
      {
        bridge.detach(this);
      }
    }
    m_bridgesAttached = false;
    m_listeners.clear();
    return true;
  }

  public boolean isModified()
  {
    return m_modified;
  }

  public void markModified(boolean modified)
  {
    // The application context hears only real transitions, so repeated markModified(true) calls
    // during an edit notify it once.
    boolean changed = m_modified != modified;
    m_modified = modified;
    if (changed && m_appContext != null)
    {
      m_appContext.diagramModified(this, modified);
    }
  }

  public boolean isFileVersionChanged()
  {
    return m_fileVersionChanged;
  }

  public void setFileVersionChanged(boolean changed)
  {
    m_fileVersionChanged = changed;
  }

  public boolean isReadOnly()
  {
    // Read-only while any temporary read-only lock is held, or when this is the application's
    // current diagram and the application reports that diagram as read-only.
    return m_readOnlyLocks > 0 || (m_appContext != null && m_appContext.getCurrentDiagram() == this
                                   && m_appContext.isCurrentDiagramReadOnly());
  }

  // ---- pages

  public Point2D.Float getPageSize()
  {
    return m_pageSize;
  }

  public void setPageSize(Point2D.Float pageSize)
  {
    m_pageSize = pageSize;
  }

  public Dimension getNumberOfPages()
  {
    return m_pages;
  }

  public void setNumberOfPages(Dimension numberOfPages)
  {
    // This setter fires CHANGE_PAGE_COUNT to the listeners; setPageSize and setPageTopLeft fire
    // nothing.
    m_pages = numberOfPages;
    notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.CHANGE_PAGE_COUNT));
  }

  public Point2D.Float getPageTopLeft()
  {
    return m_pageTopLeft;
  }

  public void setPageTopLeft(Point2D.Float pageTopLeft)
  {
    m_pageTopLeft = pageTopLeft;
  }

  /** The area the pages cover. */
  public Rectangle2D.Float getDiagramSize()
  {
    // For example, 2 by 1 pages of 540 by 720 starting at (0, 0) give a 1080 by 720 rectangle at
    // (0, 0).
    return new Rectangle2D.Float(m_pageTopLeft.x, m_pageTopLeft.y, m_pages.width * m_pageSize.x,
                                 m_pages.height * m_pageSize.y);
  }

  public MRPageFormat getPageFormat()
  {
    // Made lazily the first time it is asked for, and rebuilt after setPageFormat(null); the page
    // size field is not touched here.
    if (m_pageFormat == null)
    {
      MRDocumentPageFormat f = new MRDocumentPageFormat();
      f.setPageSize(new MRDimension(612f, 792f));
      f.setInsets(new MRInsets(36f, 36f, 36f, 36f));
      m_pageFormat = f;
    }
    return m_pageFormat;
  }

  public void setPageFormat(MRPageFormat mrPageFormat)
  {
    m_pageFormat = mrPageFormat;
    MRDimension d = mrPageFormat == null ? null : mrPageFormat.getImageableSize();
    // The page size follows the new format only when its imageable size is positive in both
    // directions; otherwise the old page size stays.
    if (d != null && d.width > 0 && d.height > 0)
    {
      m_pageSize = new Point2D.Float(d.width, d.height);
    }
  }

  public void changePageFormat(MRPageFormat mrPageFormat)
  {
    setPageFormat(mrPageFormat);
    // Shrinking after the format change refits the page count to the new page size before
    // listeners hear CHANGE_PAGE_FORMAT.
    shrinkDiagramPages();
    notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.CHANGE_PAGE_FORMAT));
  }

  /** Uses as many pages as the shapes need (at least one), from the top-left page. */
  public void shrinkDiagramPages()
  {
    // Does nothing while a remove-pages lock is held, so the pages stay as they are during such an
    // action.
    if (m_removePagesLocks > 0)
    {
      return;
    }
    Rectangle2D.Float ext = getExtent(new Rectangle2D.Float());
    // Counts pages from the top-left page to the far edge of the shapes. With page width 540 and
    // top-left x of 0, shapes reaching x 1200 need ceil(2.22) = 3 columns. An empty diagram has a
    // zero-size extent at the top-left, which gives ceil(0) = 0, raised to 1.
    int cols = Math.max(1, (int)Math.ceil((ext.x + ext.width - m_pageTopLeft.x) / m_pageSize.x));
    int rows = Math.max(1, (int)Math.ceil((ext.y + ext.height - m_pageTopLeft.y) / m_pageSize.y));
    // Only a real change reaches setNumberOfPages, so no CHANGE_PAGE_COUNT event fires when the
    // count already fits.
    if (cols != m_pages.width || rows != m_pages.height)
    {
      setNumberOfPages(new Dimension(cols, rows));
    }
  }

  public String getDiagramName()
  {
    return m_name;
  }

  public void setDiagramName(String name)
  {
    m_name = name;
  }

  public void setDirectory(String directory)
  {
    m_directory = directory;
  }

  public String getDirectory()
  {
    return m_directory;
  }

  public String getUuid()
  {
    return m_uuid;
  }

  public void setUuid(String uuid)
  {
    m_uuid = uuid;
  }

  // ---- layout

  public void doAutoLayout(ShapeSet shapes)
  {
    // The simple overloads lay out over the whole diagram extent with zero insets; which shapes
    // move is decided by the full overload.
    doAutoLayout(this, getExtent(new Rectangle2D.Float()), new MRInsets(), null, shapes, null);
  }

  public void doAutoLayout(ShapeSet shapes, CustomLayoutResult customLayout)
  {
    doAutoLayout(this, getExtent(new Rectangle2D.Float()), new MRInsets(), null, shapes, customLayout);
  }

  public void doAutoLayout(ShapeSet shapes, Point2D.Float offset)
  {
    doAutoLayout(this, getExtent(new Rectangle2D.Float()), new MRInsets(), offset, shapes, null);
  }

  public void doAutoLayout(DiagramElementContainer container, Rectangle2D.Float extent, List shapes)
  {
    // Wraps the plain list in a shape set without notification and lays out inside the container's
    // own insets.
    BaseShapeSet set = new BaseShapeSet();
    for (Iterator it = shapes.iterator(); it.hasNext();)
    {
      set.addShapeNoNotify((DiagramElement)it.next());
    }
    doAutoLayout(container, extent, container.getContainerInsets(new MRInsets()), null, set, null);
  }

  /** Lays out the nodes and edges of the container (those of shapesToFocusOn, when given). */
  public void doAutoLayout(DiagramElementContainer container, Rectangle2D.Float extent, MRInsets insets,
                           Point2D.Float offset, ShapeSet shapesToFocusOn, CustomLayoutResult customLayout)
  {
    // A null or empty focus set means every shape of the container. In both cases a copy is handed
    // on, so the layout does not work on the caller's set.
    ShapeSet selection = shapesToFocusOn != null && !shapesToFocusOn.isEmpty() ? shapesToFocusOn.copy()
                         : container.getShapeSet().copy();
    // Without an offset, the layout starts at the extent's top-left corner.
    Point2D.Float start = offset != null ? offset : new Point2D.Float(extent.x, extent.y);
    if (customLayout == null)
    {
      // no style named: the diagram's Layout Style, its Container Layout Style inside a container
      customLayout = new CustomLayoutResult();
      // getLayoutStyleString maps the stored style numbers to names; false selects the diagram
      // style and true the container style.
      customLayout.setDiagramLayoutType(getLayoutStyleString(false));
      customLayout.setContainerLayoutType(getLayoutStyleString(true));
    }
    try
    {
      // Runs under a resize lock, so isDiagramResizeLocked is true throughout the layout; the lock
      // is released in a finally even if the layout throws.
      performDiagramResizeLockedAction(new DiagramResizeAction(this, container, selection, extent, insets, start,
                                                               customLayout));
    }
    catch (CWException e)
    {
      e.printStackTrace();
    }
    // Reached even when the layout threw, since the CWException is only printed, so the diagram
    // counts as modified either way.
    markModified(true);
  }

  // ---- grid and preferences

  public void setGridSnapOn(boolean flag)
  {
    m_gridSnap = flag;
  }

  public boolean isGridSnapOn()
  {
    return m_gridSnap;
  }

  public void setShowGrid(boolean showGrid)
  {
    m_gridShown = showGrid;
  }

  public boolean isGridShown()
  {
    return m_gridShown;
  }

  public void setGridSpacing(float gridSpacing)
  {
    m_gridSpacing = gridSpacing;
  }

  public float getGridSpacing()
  {
    return m_gridSpacing;
  }

  /** Rounds the point to the nearest grid point when snapping is on. */
  public void snapPointToGrid(Point2D.Float point)
  {
    if (m_gridSnap && m_gridSpacing > 0)
    {
      // Math.round rounds halves up. With spacing 10, x of 14.6 gives round(1.46) = 1, so 10, and
      // x of 15 gives round(1.5) = 2, so 20. A spacing of 0 or less leaves the point alone.
      point.x = Math.round(point.x / m_gridSpacing) * m_gridSpacing;
      point.y = Math.round(point.y / m_gridSpacing) * m_gridSpacing;
    }
  }

  public boolean isPageBreakShown()
  {
    return m_pageBreaks;
  }

  public void setPageBreakShown(boolean shown)
  {
    m_pageBreaks = shown;
  }

  public void setMaximumListEntries(int maxListEntries)
  {
    m_maxListEntries = maxListEntries;
  }

  public void setMaximumWidth(int maxWidth)
  {
    m_maxWidth = maxWidth;
  }

  public boolean isAntialiasText()
  {
    // An absent value means on; any stored value other than Boolean.TRUE, a String included, means
    // off.
    return Boolean.TRUE.equals(getDisplayPreferenceProperty("antialiasText", Boolean.TRUE));
  }

  public boolean isDiagramResizeLocked()
  {
    return m_resizeLocks > 0;
  }

  public boolean isDiagramRemoveBlankPagesLocked()
  {
    return m_removePagesLocks > 0;
  }

  public int maxListEntries()
  {
    return m_maxListEntries;
  }

  public int maxWidth()
  {
    return m_maxWidth;
  }

  public int getLayoutDistance()
  {
    return m_layoutDistance;
  }

  public void setLayoutDistance(int layoutDistance)
  {
    m_layoutDistance = layoutDistance;
  }

  public void setLayoutStyle(int layoutStyle, boolean allChildrenInSubDiagrams)
  {
    if (allChildrenInSubDiagrams)
    {
      m_layoutStyleSub = layoutStyle;
    }
    else
    {
      m_layoutStyle = layoutStyle;
    }
  }

  public int getLayoutStyle(boolean allChildrenInSubDiagrams)
  {
    return allChildrenInSubDiagrams ? m_layoutStyleSub : m_layoutStyle;
  }

  /** The layout styles' names (as a CustomLayoutResult gives them), in the order of the Layout Style choice. */
  private static final String[] s_LAYOUT_STYLES = { "HierarchicalTTB", "HierarchicalBTT", "HierarchicalLTR",
                                                    "HierarchicalRTL", "Symmetric", "Grid" };

  public String getLayoutStyleString(boolean allChildrenInSubDiagrams)
  {
    int s = getLayoutStyle(allChildrenInSubDiagrams);
    // An index out of range falls back to the first style: 4 gives Symmetric, while 6 or -1 gives
    // HierarchicalTTB.
    return s >= 0 && s < s_LAYOUT_STYLES.length ? s_LAYOUT_STYLES[s] : s_LAYOUT_STYLES[0];
  }

  public Object getDisplayPreferenceProperty(Object key, Object defaultValue)
  {
    Object v = m_displayPreferences.get(key);
    // A key stored with a null value reads like a missing one and yields the default.
    return v != null ? v : defaultValue;
  }

  public void setDisplayPreferenceProperty(Object key, Object value)
  {
    m_displayPreferences.put(key, value);
  }

  // ---- undo and listeners

  public ActionLog getActionLog()
  {
    return m_log;
  }

  public void undo()
  {
    // The modified flag and UPDATE_ALL follow only when the log had an entry to undo and that
    // entry reported success. The entry moves to the redo side even when it failed.
    if (m_log.undo())
    {
      markModified(true);
      notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.UPDATE_ALL));
    }
  }

  public void redo()
  {
    if (m_log.redo())
    {
      markModified(true);
      notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.UPDATE_ALL));
    }
  }

  public void addDiagramChangeListener(DiagramChangeListener l)
  {
    // Each listener is held once, so adding it again does not double its events.
    if (!m_listeners.contains(l))
    {
      m_listeners.add(l);
    }
  }

  public void removeDiagramChangeListener(DiagramChangeListener l)
  {
    m_listeners.remove(l);
  }

  public void notifyDocChange(DiagramChangeEvent event)
  {
    // Every event is stamped with this diagram before dispatch. Listeners are called on a
    // snapshot, so one may remove itself or others while being notified.
    event.setDiagram(this);
    for (Iterator it = new ArrayList(m_listeners).iterator(); it.hasNext();)
    {
      ((DiagramChangeListener)it.next()).docChangePerformed(event);
    }
  }

  /** The model changed: the shapes of changed elements refresh, those of deleted ones go. */
  public void notifyDataChanged(DataChangeEvent event)
  {
    // a moved or renamed element keeps its shapes, which now refer to it by its new reference
    for (Iterator it = event.getMovedRenamedElements().entrySet().iterator(); it.hasNext();)
    {
      // Each entry maps the old reference (key) to the new one (value); the shape found by the old
      // reference is switched to the new one.
      Map.Entry moved = (Map.Entry)it.next();
      DiagramShape s = getShapeByReference((ElementReference)moved.getKey());
      if (s != null)
        s.setPrimaryElement((ElementReference)moved.getValue());
    }
    // Deletions are handled first, so the refresh below no longer sees shapes of erased elements.
    if (event.getDeletedElements() != null && event.getDeletedElements().length > 0)
    {
      // Collects the shapes of deleted elements, then prepends every edge ending on them. Example:
      // class A is deleted, association r runs from A to B, and note attachment n ends on r. The
      // list becomes n, r, then A's shape, so n is taken off before r and r before A.
      List gone = new ArrayList();
      for (ElementReference r : event.getDeletedElements())
      {
        DiagramShape s = getShapeByReference(r);
        if (s != null)
          gone.add(s);
      }
      // before the refresh, in which an edge whose element is gone takes off only itself, the edges
      // ending on the shapes of deleted elements, or on their edges, go first
      gone.addAll(0, edgesEndingOn(gone));
      for (Iterator it = gone.iterator(); it.hasNext();)
      {
        DiagramShape s = (DiagramShape)it.next();
        // A shape whose parent is not a container, or is null, is skipped.
        if (s.getParentDiagramElement() instanceof DiagramElementContainer)
        {
          ((DiagramElementContainer)s.getParentDiagramElement()).removeShape(s);
        }
      }
      m_log.clearLog(); // what is erased cannot be put back: no step here may draw it, or edges to it, again
    }
    // When the event names no updated elements, refs stays empty and the test below refreshes
    // every shape.
    List refs = new ArrayList();
    if (event.getUpdatedElements() != null)
    {
      refs.addAll(Arrays.asList(event.getUpdatedElements()));
    }
    // For the duration of the refresh, m_made holds this event's created elements, so
    // drawsMissingEdge lets nodes draw edges for relations the model just made. The previous value
    // is put back afterwards, so a change heard while another is being handled restores the outer
    // one.
    List made = m_made;
    m_made = Arrays.asList(event.getCreatedElements());
    for (Iterator it = contents(); it.hasNext();)
    {
      DiagramElement e = (DiagramElement)it.next();
      // an element converted to another type keeps its shapes, which now refer to it by its new type
      ElementReference ref = e.getPrimaryElement();
      // Looks for an updated reference with the same id as the shape's own but not equal to it.
      // For instance, if the shape points at id 7 of one type and refs holds id 7 of another type,
      // the shape is switched to the new reference, which then matches refs in the test below.
      for (int i = 0; ref != null && ref.getReferenceID() != null && !refs.contains(ref) && i < refs.size(); i++)
        if (ref.getReferenceID().equals(((ElementReference)refs.get(i)).getReferenceID()) && e.isDiagramShape())
          ((DiagramShape)e).setPrimaryElement((ElementReference)refs.get(i));
      // A shape is refreshed when no refs were given, when its element was updated, or when the
      // content map reports interest in one of them. Elements that are not shapes are never
      // refreshed here.
      if (e.isDiagramShape() && (refs.isEmpty() || refs.contains(e.getPrimaryElement()) || m_contentMap.isInterested(e, refs)))
      {
        try
        {
          ((DiagramShape)e).notifyChange();
        }
        catch (Exception ex)
        {
          // A failing shape is reported and skipped, so the rest of the diagram still refreshes.
          ex.printStackTrace();
        }
      }
    }
    m_made = made;
    // UPDATE_ALL fires for every event, whether or not any shape changed.
    notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.UPDATE_ALL));
  }

  // ---- locks

  private Object perform(LockedAction action) throws CWException
  {
    // Every perform-based method counts here, so areViewsLocked is true for the whole action,
    // nested ones included. The finally undoes the count even when the action throws.
    m_lockDepth++;
    try
    {
      return action.performAction();
    }
    catch (CWException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // CWException passes through unchanged; any other exception is rethrown in the form
      // Util.returnException gives it.
      throw oracle.bm.util.alert.Util.returnException(e);
    }
    finally
    {
      m_lockDepth--;
    }
  }

  /**
   * The plain and mouse variants add no lock of their own beyond the view-lock depth.
   */
  public Object performDiagramLockedAction(LockedAction lockedAction) throws CWException
  {
    return perform(lockedAction);
  }

  public Object performDiagramMouseLockedAction(LockedAction lockedAction) throws CWException
  {
    return perform(lockedAction);
  }

  public Object performDiagramResizeLockedAction(LockedAction lockedAction) throws CWException
  {
    // The resize count is raised before the action and lowered in the finally, so an exception
    // does not leave the diagram resize-locked.
    Object token = acquireDiagramResizeLock();
    try
    {
      return perform(lockedAction);
    }
    finally
    {
      releaseDiagramResizeLock(token);
    }
  }

  public Object acquireDiagramResizeLock()
  {
    m_resizeLocks++;
    return new Object();
  }

  public void releaseDiagramResizeLock(Object reason)
  {
    // The token is not compared. Each release lowers the count by one and stops at 0, so surplus
    // releases leave it at 0.
    m_resizeLocks = Math.max(0, m_resizeLocks - 1);
  }

  public Object performDiagramRemovePagesLockedAction(LockedAction lockedAction) throws CWException
  {
    // While this lock is held, shrinkDiagramPages returns without changing the page count.
    Object token = acquireDiagramRemovePagesLock();
    try
    {
      return perform(lockedAction);
    }
    finally
    {
      releaseDiagramRemovePagesLock(token);
    }
  }

  public Object acquireDiagramRemovePagesLock()
  {
    m_removePagesLocks++;
    return new Object();
  }

  public void releaseDiagramRemovePagesLock(Object reason)
  {
    m_removePagesLocks = Math.max(0, m_removePagesLocks - 1);
  }

  public Object acquireDiagramTemporaryReadOnlyLock()
  {
    // While any of these locks is held, isReadOnly is true, and with it canLayout,
    // canOptimizeShapeSize and openForBusiness report false.
    m_readOnlyLocks++;
    return new Object();
  }

  public void releaseDiagramTemporaryReadOnlyLock(Object reason)
  {
    m_readOnlyLocks = Math.max(0, m_readOnlyLocks - 1);
  }

  public boolean areViewsLocked()
  {
    return m_lockDepth > 0;
  }

  public boolean isCreated()
  {
    return m_created;
  }

  // ---- contents

  public ShapeSet getContents()
  {
    // getContents and getShapeSet both hand out the live top-level set itself.
    return m_contents;
  }

  public ShapeMap getContentMap()
  {
    return m_contentMap;
  }

  public ShapeSet getShapeSet()
  {
    return m_contents;
  }

  public Iterator shapes()
  {
    return m_contents.shapes();
  }

  /** Every shape of the diagram, those held in containers included (parents first). */
  public Iterator contents()
  {
    // Builds a fresh list on each call, parents before their children, depth first, so callers
    // such as notifyDataChanged and validateOnLoad can take shapes off while iterating. Each call
    // walks the whole tree, so lookups built on it cost time in proportion to all the shapes.
    List all = new ArrayList();
    collect(m_contents, all);
    return all.iterator();
  }

  private static void collect(ShapeSet set, List into)
  {
    for (Iterator it = set.elements(); it.hasNext();)
    {
      DiagramElement e = (DiagramElement)it.next();
      into.add(e);
      // A container whose shape set is null contributes itself but no children.
      if (e.isDiagramElementContainer() && ((DiagramElementContainer)e).getShapeSet() != null)
      {
        collect(((DiagramElementContainer)e).getShapeSet(), into);
      }
    }
  }

  public boolean contains(ElementReference ref)
  {
    return getShapeByReference(ref) != null;
  }

  public boolean contains(long drUID)
  {
    return getElementByDrUID(drUID) != null;
  }

  public boolean contains(DiagramElement element)
  {
    // An identity test, unlike the reference and uid lookups.
    for (Iterator it = contents(); it.hasNext();)
    {
      if (it.next() == element)
      {
        return true;
      }
    }
    return false;
  }

  public DiagramShape getShapeByReference(ElementReference ref)
  {
    if (ref == null)
    {
      return null;
    }
    // Returns the first match in contents order, so when several shapes show the same element, the
    // first one in that depth-first order is found.
    for (Iterator it = contents(); it.hasNext();)
    {
      DiagramElement e = (DiagramElement)it.next();
      if (e.isDiagramShape() && ref.equals(e.getPrimaryElement()))
      {
        return (DiagramShape)e;
      }
    }
    return null;
  }

  public DiagramShape getShapeByDrUID(long drUID)
  {
    DiagramElement e = getElementByDrUID(drUID);
    return e instanceof DiagramShape ? (DiagramShape)e : null;
  }

  /** Any element with the uid: a shape, a part of one, a data slot or a connection point. */
  public DiagramElement getElementByDrUID(long drUID)
  {
    // Top-level shapes are checked through the set's own lookup first; only on a miss does the
    // deep search run over every shape.
    DiagramElement top = m_contents.getShapeByDrUID(drUID);
    if (top != null)
    {
      return top;
    }
    for (Iterator it = contents(); it.hasNext();)
    {
      DiagramElement found = find((DiagramElement)it.next(), drUID);
      if (found != null)
      {
        return found;
      }
    }
    return null;
  }

  private static DiagramElement find(DiagramElement e, long uid)
  {
    // Checks the element, then the connection points of a top-level shape, then each part of a
    // shape recursively along with the data slots of parts that hold them; the first hit wins.
    if (e.getDrUID() == uid)
    {
      return e;
    }
    if (e instanceof TopLevelShape)
    {
      for (ConnectionPoint cp : ((TopLevelShape)e).getConnectionPoints())
      {
        if (cp.getDrUID() == uid)
        {
          return cp;
        }
      }
    }
    if (e.isDiagramShape())
    {
      for (Iterator it = ((DiagramShape)e).getShapes(); it.hasNext();)
      {
        DiagramElement part = (DiagramElement)it.next();
        DiagramElement found = find(part, uid);
        if (found != null)
        {
          return found;
        }
        if (part instanceof DataSlotHolder)
        {
          DataSlotHolder h = (DataSlotHolder)part;
          for (int i = 0; i < h.getSlotCount(); i++)
          {
            // Null slots are passed over.
            if (h.getSlot(i) != null && h.getSlot(i).getDrUID() == uid)
            {
              return h.getSlot(i);
            }
          }
        }
      }
    }
    return null;
  }

  public long getNextDrUID()
  {
    // Post-increment: returns the current value and then advances, so two calls give, say, 5 and
    // then 6.
    return m_nextUid++;
  }

  public void addShape(DiagramShape shape)
  {
    addShape(shape, true);
  }

  /**
   * Places a shape at the top level: it gets this diagram as parent and a uid, makes its parts
   * (initShape) and, when new, reads its model (notifyChangeFirstAdd).
   */
  public void addShape(DiagramShape shape, boolean notify)
  {
    // Whether the shape is new is decided before a uid is assigned. A shape without a uid is new;
    // one that already has a uid, such as a loaded shape or one re-added by undo, keeps it and is
    // neither given type defaults nor made to read its model.
    boolean isNew = !shape.isDrUIDSet();
    shape.setParentDiagramElement(this);
    shape.setDocument(this);
    if (!shape.isDrUIDSet())
    {
      shape.setDrUID(getNextDrUID());
    }
    // Added before initShape, so the shape is already in the set when it builds its parts and
    // reads its model.
    m_contents.addShapeNoNotify(shape);
    initShape(shape, isNew);
    if (notify)
    {
      // Without notify, the caller handles events and the modified flag, as paste and
      // BaseDiagram.undo do.
      notifyDocChange(new ShapeChangeEvent(this, shape, shape.getExtent(new Rectangle2D.Float()),
                                           ShapeChangeEvent.ADD));
      markModified(true);
    }
  }

  /**
   * Makes the shape's parts; a new shape first takes the colours and fonts its type has in the
   * preferences, then reads its model.
   */
  static void initShape(DiagramShape shape, boolean isNew)
  {
    try
    {
      // Only new shapes ask their registration for defaults, and setDefaultCore is called only
      // when that registration is a RegisteredShape.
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
      // Failures are printed and not rethrown, so the shape stays on the diagram even if it could
      // not finish initialising.
      e.printStackTrace();
    }
  }

  public void removeShape(DiagramShape shape)
  {
    removeShape(shape, true);
  }

  /** Takes a shape off the diagram; an edge leaves its ends, and edges ending on a shape go too. */
  public void removeShape(DiagramShape shape, boolean notify)
  {
    // Detaching happens before the set removal and even if the shape was not in the set. The event
    // and the modified flag follow only when the set actually held the shape and notify is true.
    detach(shape);
    if (m_contents.removeShapeNoNotify(shape) && notify)
    {
      notifyDocChange(new ShapeChangeEvent(this, shape, shape.getExtent(new Rectangle2D.Float()),
                                           ShapeChangeEvent.DELETE));
      markModified(true);
    }
  }

  static void detach(DiagramShape shape)
  {
    // Only edges detach here: the edge asks its source node (flag true) and its destination node
    // (flag false) to drop it by uid. A node being removed leaves its edges untouched in this
    // method.
    if (shape.isDiagramEdge())
    {
      DiagramEdge edge = (DiagramEdge)shape;
      if (edge.getSrcNode() != null)
      {
        edge.getSrcNode().removeEdge(edge.getDrUID(), true);
      }
      if (edge.getDstNode() != null)
      {
        edge.getDstNode().removeEdge(edge.getDrUID(), false);
      }
    }
  }

  public RegisteredContainer getRegisteredContainer()
  {
    return getRegisteredDiagram();
  }

  public boolean openForBusiness()
  {
    return !isReadOnly();
  }

  public MRInsets getContainerInsets(MRInsets insets)
  {
    // The diagram has no border, so the given insets are set to zero and returned.
    insets.setInsets(new MRInsets());
    return insets;
  }

  public boolean allParentsVisible(DiagramElement element)
  {
    // Walks up from the element's parent and stops at the diagram, which is not itself tested; any
    // hidden ancestor in between makes the answer false.
    for (DiagramElement p = element.getParentDiagramElement(); p != null && p != this; p = p.getParentDiagramElement())
    {
      if (!p.isVisible())
      {
        return false;
      }
    }
    return true;
  }

  // ---- delete, cut, copy and paste

  /** Undo step for shapes taken off the diagram: puts them back where they were, reconnected. */
  private static class RemoveStep implements ActionStep
  {
    /**
     * Each entry is {shape, parent container, source end, destination end}, kept in the order the
     * shapes were taken off, or made in the case of a paste.
     */
    private final List m_entries = new ArrayList();

    /** Edges drawn to the shapes since the step was made: redo takes them off too, undo puts them back last. */
    private final List m_since = new ArrayList();

    /**
     * Records an edge's ends as they are at the time of the call, so callers add the entry before
     * removing the shape, while the edge is still connected.
     */
    void add(DiagramShape shape, DiagramElementContainer parent)
    {
      EdgeTargetElement src = shape.isDiagramEdge() ? ((DiagramEdge)shape).getSrcNode() : null;
      EdgeTargetElement dst = shape.isDiagramEdge() ? ((DiagramEdge)shape).getDstNode() : null;
      m_entries.add(new Object[] { shape, parent, src, dst });
    }

    public boolean canUndo()
    {
      // canUndo and canRedo both just need an entry; the step does not track which side of the log
      // it is on.
      return !m_entries.isEmpty();
    }

    public boolean undo()
    {
      // Puts shapes back in reverse order. A node, taken off after its edges, is back before the
      // edges that reconnect to it, and children, recorded ahead of their container, come back
      // after it.
      for (int i = m_entries.size() - 1; i >= 0; i--)
      {
        Object[] e = (Object[])m_entries.get(i);
        DiagramShape shape = (DiagramShape)e[0];
        ((DiagramElementContainer)e[1]).addShape(shape, false);
        // Reconnects an edge only when both ends were recorded. When the parent is the diagram,
        // addShape sees the kept uid and does not treat the shape as new.
        if (shape.isDiagramEdge() && e[2] != null && e[3] != null)
        {
          ((DiagramEdge)shape).connect((EdgeTargetElement)e[2], (EdgeTargetElement)e[3]);
        }
      }
      // Entries that redo added for edges drawn since are dropped once restored. Each redo then
      // finds the current edges afresh, and the list does not grow across repeated undo and redo.
      m_entries.removeAll(m_since);
      m_since.clear();
      return true;
    }

    public boolean canRedo()
    {
      return !m_entries.isEmpty();
    }

    public boolean redo()
    {
      // Collects the held shapes so that every edge now ending on them that the step does not
      // hold, such as an edge a node drew later, can be taken off too.
      List held = new ArrayList();
      for (Iterator it = m_entries.iterator(); it.hasNext();)
        held.add(((Object[])it.next())[0]);
      List edges = edgesEndingOn(held);
      // Walking the found edges backwards while inserting at the front leaves them at the head in
      // edgesEndingOn's order. For example, found [n, r] gives entries n, r, then the held shapes,
      // so each edge goes before what it ends on.
      for (int i = edges.size() - 1; i >= 0; i--)
      {
        DiagramEdge edge = (DiagramEdge)edges.get(i);
        // An edge whose parent is not a container could not be put back and is left alone.
        if (edge.getParentDiagramElement() instanceof DiagramElementContainer)
        {
          Object[] e = { edge, edge.getParentDiagramElement(), edge.getSrcNode(), edge.getDstNode() };
          m_entries.add(0, e);
          m_since.add(e);
        }
      }
      // Removal fires no events; BaseDiagram.undo and redo send UPDATE_ALL after the log entry has
      // run.
      for (Iterator it = m_entries.iterator(); it.hasNext();)
      {
        Object[] e = (Object[])it.next();
        ((DiagramElementContainer)e[1]).removeShape((DiagramShape)e[0], false);
      }
      return true;
    }

    public void storeUndoRequirements()
    {
    }

    public void storeRedoRequirements()
    {
    }

    public String toString()
    {
      // The name getUndoName and getRedoName show for this entry.
      return "Delete";
    }
  }

  /**
   * The edges, not among the shapes, that end on them or, in turn, on such an edge (a note's
   * attachment to an association): those found last first, so that taking them off in order leaves
   * no edge ending on one already gone.
   */
  private static List edgesEndingOn(List shapes)
  {
    // seen starts as the given shapes and grows while it is walked, so edges ending on edges are
    // searched too, breadth first, and no shape or edge is visited twice.
    List seen = new ArrayList(shapes), edges = new ArrayList();
    for (int i = 0; i < seen.size(); i++)
    {
      // Only edge targets have edges; any other element contributes an empty array.
      for (DiagramEdge edge : seen.get(i) instanceof EdgeTargetElement ? ((EdgeTargetElement)seen.get(i)).getEdges() : new DiagramEdge[0])
      {
        if (!seen.contains(edge))
        {
          // Inserting at index 0 reverses the discovery order. For A with association r and note
          // attachment n on r, r is found first and n second, which gives [n, r].
          edges.add(0, edge);
          seen.add(edge);
        }
      }
    }
    return edges;
  }

  public void deleteFromDiagram(ShapeSet shapes, boolean suppressConfirmation) throws CWException
  {
    // Delegates with no preselected set.
    deleteFromDiagram(shapes, (ShapeSet)null);
  }

  /** Set while Delete runs: the registered elements then delete the elements from the model too. */
  private boolean m_fromModel;

  /** Delete: deleteFromDiagram(shapes, false) with the shapes' elements deleted from the model as well. */
  public void deleteFromModel(ShapeSet shapes) throws CWException
  {
    // The flag makes removeElement tell registered elements to delete from the model as well. It
    // is reset in the finally, while the log is cleared only when the deletion returned normally.
    m_fromModel = true;
    try
    {
      deleteFromDiagram(shapes, false);
      m_log.clearLog(); // what is erased from disk cannot be put back: no step may bring back its shapes or edges
    }
    finally
    {
      m_fromModel = false;
    }
  }

  /** Tells the element's registered element it goes (from the model too while Delete runs). */
  private void removeElement(DiagramElement e) throws CWException
  {
    try
    {
      // CWException passes through, other failures are converted by Util.returnException, and
      // either one propagates out of deleteFromDiagram.
      e.getRegisteredElement().removeElement(e, m_fromModel);
    }
    catch (Exception ex)
    {
      throw oracle.bm.util.alert.Util.returnException(ex);
    }
  }

  /**
   * Takes the top-level shapes of both sets (connection points stand for their shapes; data slots
   * go through their registered element) and the edges ending on them off the diagram, as one
   * undoable step; each registered element is told first.
   */
  public void deleteFromDiagram(ShapeSet shapes, ShapeSet preselectedShapes) throws CWException
  {
    List given = new ArrayList(), targets = new ArrayList();
    // Both sets feed one list and a null set is skipped; an element in both sets appears twice but
    // yields one target below.
    for (ShapeSet set : new ShapeSet[] { shapes, preselectedShapes })
    {
      for (Iterator it = set == null ? java.util.Collections.emptyIterator() : set.elements(); it.hasNext();)
        given.add(it.next());
    }
    for (Iterator it = given.iterator(); it.hasNext();)
    {
      DiagramElement e = (DiagramElement)it.next();
      // A data slot with a registration is handed to it and goes no further. A slot without one
      // falls through and stands for the top-level shape above it.
      if (e instanceof DataSlot && e.getRegisteredElement() != null)
      {
        removeElement(e);
        continue;
      }
      // Climbs to the top-level shape; an element whose chain ends at null or at the diagram is
      // dropped.
      while (e != null && !e.isTopLevelShape() && e != this)
      {
        e = e.getParentDiagramElement();
      }
      // Several parts of the same shape collapse into one target.
      if (e != null && e != this && !targets.contains(e))
      {
        targets.add(e);
      }
    }
    // a selected edge ending on another target is reached from it, so that it goes before the shape it ends on
    List roots = new ArrayList(targets);
    // Example: A, B and association r from A to B are all selected. r leaves roots because A is a
    // target, and edgesEndingOn(roots) then finds it ahead of A and B. An edge selected between
    // unselected nodes stays a root and goes after any edges ending on it.
    roots.removeIf(t -> t instanceof DiagramEdge && (targets.contains(((DiagramEdge)t).getSrcNode()) || targets.contains(((DiagramEdge)t).getDstNode())));
    List all = edgesEndingOn(roots);
    // Edges come first, last found first, then the roots, so nothing is taken off while an edge
    // still ends on it.
    all.addAll(roots);
    RemoveStep step = new RemoveStep();
    boolean erased = false;
    for (Iterator it = all.iterator(); it.hasNext();)
    {
      DiagramShape s = (DiagramShape)it.next();
      DiagramElement p = s.getParentDiagramElement();
      // Skips shapes that are already gone, for instance taken off by an earlier registration's
      // removal, and shapes whose parent is not a container.
      if (!(p instanceof DiagramElementContainer) || !((DiagramElementContainer)p).contains(s))
        continue;
      // Only the targets themselves are reported to their registrations; edges swept in because
      // they end on a target are just taken off.
      if (targets.contains(s) && s.getRegisteredElement() != null)
      {
        // a node's registered element may empty it: undo puts its shapes back
        for (Iterator c = s instanceof DiagramElementContainer ? ((DiagramElementContainer)s).getShapeSet().elements() : java.util.Collections.emptyIterator(); c.hasNext();)
        {
          // Children are recorded before their container, so undo, running in reverse, puts the
          // container back before them.
          Object child = c.next();
          if (child instanceof DiagramShape)
            step.add((DiagramShape)child, (DiagramElementContainer)s);
        }
        removeElement(s);
      }
      // If the registration took the shape off itself, nothing is recorded for it and the log is
      // cleared below.
      if (((DiagramElementContainer)p).contains(s))
      {
        // Recorded before removal so that an edge's ends are still known.
        step.add(s, (DiagramElementContainer)p);
        ((DiagramElementContainer)p).removeShape(s, false);
      }
      else
        erased = true;
    }
    if (step.canUndo())
    {
      // addActionStep puts the step inside an open transaction if there is one; otherwise it
      // becomes a log entry of its own.
      m_log.addActionStep(step);
      markModified(true);
      notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.UPDATE_ALL));
    }
    // Clearing after the add drops this delete step as well.
    if (erased)
      m_log.clearLog(); // a registered element erased its element, taking its shape off: as after Delete, no step may draw edges to it again
  }

  public void cutFromDiagram(ShapeSet shapes) throws CWException
  {
    // Copying first captures the cores while the shapes are still on the diagram.
    copyFromDiagram(shapes);
    deleteFromDiagram(shapes, true);
  }

  /** Puts the cores of the shapes (those held in containers too) on the diagrammer's clipboard. */
  public void copyFromDiagram(ShapeSet shapes)
  {
    BaseShapeSet tops = new BaseShapeSet();
    for (Iterator it = shapes.elements(); it.hasNext();)
    {
      DiagramElement e = (DiagramElement)it.next();
      // Only top-level shapes are copied directly; parts and connection points in the selection
      // are ignored.
      if (e.isDiagramShape() && e.isTopLevelShape())
      {
        tops.addShapeNoNotify(e);
      }
    }
    // With no top-level shape selected, the clipboard keeps its previous contents.
    if (tops.isEmpty())
    {
      return;
    }
    // Each shape stores its current graphical data, so the cloned cores carry the present
    // positions.
    for (Iterator it = tops.elements(); it.hasNext();)
    {
      ((DiagramShape)it.next()).storeGraphicalData();
    }
    InfoMap[] cores = tops.cloneCores(true);
    // The extent of the copied shapes travels with them; paste uses it when no location is given.
    getClipboard().setContents(new DiagramShapeTransferable(this, cores, tops.getExtent(new Rectangle2D.Float())), null);
  }

  public boolean pasteOnToDiagram(DiagramView parentView, Point2D.Float location, boolean alignToGrid,
                                  boolean supportFallback)
  {
    try
    {
      Transferable t = getClipboard().getContents(this);
      // Anything other than diagram shapes on the clipboard makes paste report false without
      // changing the diagram.
      if (t == null || !t.isDataFlavorSupported(DiagramShapeTransferable.DIAGRAM_SHAPE_FLAVOR))
      {
        return false;
      }
      DiagramShapeTransferable.ShapeData data =
        (DiagramShapeTransferable.ShapeData)t.getTransferData(DiagramShapeTransferable.DIAGRAM_SHAPE_FLAVOR);
      // With no location, the copies land 20 points right of and below the originals: a copied
      // extent at (100, 50) gives (120, 70).
      Point2D.Float at = location != null ? new Point2D.Float(location.x, location.y)
                         : new Point2D.Float(data.getExtent().x + 20, data.getExtent().y + 20);
      if (alignToGrid)
      {
        snapPointToGrid(at);
      }
      // True only when at least one shape was made; exceptions are printed and give false.
      return createShapesFromInfoForPaste(data.getShapes(), true, at, false, false) > 0;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
  }

  public int createShapesFromInfo(InfoMap[] elements, boolean selectIfPresent, Point2D.Float topLeftLayout)
  {
    return createShapesFromInfoForPaste(elements, selectIfPresent, topLeftLayout, false, false);
  }

  /**
   * Makes shapes from cores (as copied), moved so that their top-left lands at topLeftLayout.
   * A core whose element already has a shape here is left out unless its registration allows
   * duplicates, an edge's always (the nodes at its ends drew it as they came); a core naming a
   * "parentReference" goes into that container's shape. Edges whose ends are not on the diagram
   * are left out. Returns the number of shapes made; the whole paste is one undoable step, the edges
   * its nodes draw included (shapes made while another paste runs join its step).
   */
  public int createShapesFromInfoForPaste(InfoMap[] elements, boolean selectIfPresent, Point2D.Float topLeftLayout,
                                          boolean includePageInfo, boolean includeLayerInfo)
  {
    // Finds the smallest saved x and y over all cores, using a node's elementPosition or an edge's
    // first point.
    float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE;
    for (InfoMap core : elements)
    {
      Point2D.Float p = positionOf(core);
      if (p != null)
      {
        minX = Math.min(minX, p.x);
        minY = Math.min(minY, p.y);
      }
    }
    // elements with no saved position (new on this diagram) go at topLeftLayout
    float dx = topLeftLayout == null ? 0 : topLeftLayout.x - (minX == Float.MAX_VALUE ? 0 : minX);
    // The shift moves that corner to topLeftLayout. Cores at (100, 50) and (300, 80) with
    // topLeftLayout (20, 20) give dx -80 and dy -30, landing at (20, 20) and (220, 50). With no
    // saved position, the minimum counts as 0 and shapes shift by topLeftLayout itself; a null
    // topLeftLayout means no shift.
    float dy = topLeftLayout == null ? 0 : topLeftLayout.y - (minY == Float.MAX_VALUE ? 0 : minY);
    List created = new ArrayList();
    RemoveStep outer = m_step;
    // Reuses the running paste's step when one is open, so shapes made by a nested paste land in
    // the outer step; a non-null m_step is also what drawsMissingEdge reads.
    RemoveStep step = m_step = outer != null ? outer : new RemoveStep();
    // Pass 0 makes nodes and pass 1 makes edges, so every edge finds its end shapes already on the
    // diagram when it connects.
    for (int pass = 0; pass < 2; pass++)
    {
      for (InfoMap original : elements)
      {
        // Each pass works on a fresh clone; the puts and the remove below go to that clone.
        InfoMap core = (InfoMap)original.clone();
        ElementReference ref = (ElementReference)core.get(InfoMap.s_ELEMENT_REFERENCE);
        RegisteredShape rs = ref == null ? null : getRegisteredShape(ref.getType());
        // an edge given by its element alone (Add to Diagram) goes between the shapes of its ends
        ElementReference[] ends = rs instanceof RegisteredEdge && core.get(BaseDiagramEdge.s_SOURCE_REF) == null
                                  ? ((RegisteredEdge)rs).fetchEndReferences(ref, this) : null;
        // Fills in the ends fetched from the edge's registration, so the core counts as an edge
        // below; such edges are not shifted.
        if (ends != null)
        {
          core.put(BaseDiagramEdge.s_SOURCE_REF, ends[0]);
          core.put(BaseDiagramEdge.s_DESTINATION_REF, ends[1]);
        }
        boolean isEdge = core.get(BaseDiagramEdge.s_SOURCE_REF) != null;
        // Cores without an element reference are skipped; every other core is handled only in the
        // pass matching its kind.
        if (ref == null || isEdge != (pass == 1))
        {
          continue;
        }
        // Unregistered types are skipped. An element already shown is skipped when its core is an
        // edge or when its registration forbids duplicates.
        if (rs == null || (contains(ref) && (isEdge || !rs.isDuplicatable())))
        {
          continue;
        }
        // parentReference is taken out of the core before the shape is made. The first shape of
        // the named element becomes the parent when it is a container; otherwise the diagram is
        // the parent.
        ElementReference parentRef = (ElementReference)core.remove("parentReference");
        DiagramShape parentShape = parentRef == null ? null : getShapeByReference(parentRef);
        DiagramElementContainer parent = parentShape instanceof DiagramElementContainer
                                         ? (DiagramElementContainer)parentShape : this;
        try
        {
          DiagramShape shape = rs.createShape(parent, core);
          if (shape == null)
          {
            continue;
          }
          // Added without events; the events and the modified flag follow once, after all shapes
          // are made.
          parent.addShape(shape, false);
          // An edge whose ends cannot be joined is taken off again and not counted.
          if (shape.isDiagramEdge() && !shape.connect())
          {
            parent.removeShape(shape, false);
            continue;
          }
          // Shifted unless it was built from fetched ends or placed inside a container made
          // earlier in this same paste; children of such a container are not shifted themselves.
          if (ends == null && (parent == this || parentShape == null || !created.contains(parentShape)))
          {
            shape.adjustOffset(dx, dy);
          }
          created.add(shape);
          // Recorded with its parent so the Paste entry can take it off and put it back.
          step.add(shape, parent);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    // m_step is restored before the ends are warped and the step is logged, so later edge drawing
    // no longer joins this paste.
    m_step = outer;
    for (Iterator it = created.iterator(); it.hasNext();)
    {
      DiagramShape s = (DiagramShape)it.next();
      // Edges attached to the made nodes have their ends adjusted once all shapes exist.
      if (s instanceof EdgeTargetElement)
      {
        ((EdgeTargetElement)s).warpEdgeEnds();
      }
    }
    if (!created.isEmpty())
    {
      // Only the outermost paste logs an entry, and none is logged while a model change is being
      // heard, that is, while m_made is not empty.
      if (outer == null && m_made.isEmpty())
        m_log.addActionStep(new ReverseStep(step));
      // Pages grow or shrink to include the pasted shapes.
      shrinkDiagramPages();
      markModified(true);
      notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.UPDATE_ALL));
    }
    // the new top-level shapes are added to the selection of the view showing the diagram
    DiagramView view = getApplicationContext() == null ? null : getApplicationContext().getCurrentView();
    // Only shapes placed directly on the diagram are selected, and only when selectIfPresent is
    // true and a current view exists.
    for (Iterator it = created.iterator(); selectIfPresent && view != null && it.hasNext();)
    {
      DiagramShape s = (DiagramShape)it.next();
      if (s.getParentDiagramElement() == this)
      {
        view.addToSelection(s);
      }
    }
    return created.size();
  }

  /**
   * The top-level shapes a paste made on its own added since before, edges included, made one
   * undoable step, as createShapesFromInfoForPaste makes its own.
   */
  protected void addPasteStep(ShapeSet before)
  {
    RemoveStep step = new RemoveStep();
    // Compares the current top-level shapes with the snapshot, which the caller must take before
    // the paste; shapes added inside containers are not recorded.
    for (Iterator it = m_contents.elements(); it.hasNext();)
    {
      DiagramShape s = (DiagramShape)it.next();
      if (!before.contains(s))
        step.add(s, this);
    }
    // When nothing new appeared, no entry is made.
    if (step.canUndo())
      m_log.addActionStep(new ReverseStep(step));
  }

  /**
   * Whether a node draws the missing edge of the relation now: as shapes are added, or as the model
   * makes the relation; not at every change heard of nor as the diagram is read, so that an edge
   * taken off the diagram stays off.
   */
  public boolean drawsMissingEdge(ElementReference relation)
  {
    // True throughout a paste, while m_step is set, and, during notifyDataChanged, for relations
    // the model just created.
    return m_step != null || m_made.contains(relation);
  }

  /** The inverse of a RemoveStep: undo takes the shapes off, redo puts them back. */
  private static class ReverseStep implements ActionStep
  {
    private final RemoveStep m_step;

    ReverseStep(RemoveStep step)
    {
      m_step = step;
    }

    public boolean canUndo()
    {
      return m_step.canRedo();
    }

    public boolean undo()
    {
      return m_step.redo();
    }

    public boolean canRedo()
    {
      return m_step.canUndo();
    }

    public boolean redo()
    {
      return m_step.undo();
    }

    public void storeUndoRequirements()
    {
    }

    public void storeRedoRequirements()
    {
    }

    public String toString()
    {
      // The label getUndoName and getRedoName return for a paste.
      return "Paste";
    }
  }

  private static Point2D.Float positionOf(InfoMap core)
  {
    InfoMap gd = (InfoMap)core.get("graphicalData");
    // A node's position is elementPosition in its graphicalData, and an edge falls back to the
    // first of its points; a core with neither contributes nothing to the minimum.
    Object p = gd == null ? null : gd.get("elementPosition");
    if (p instanceof Point2D.Float)
    {
      return (Point2D.Float)p;
    }
    Object pts = gd == null ? null : gd.get(BaseDiagramEdge.s_POINTS);
    if (pts instanceof Point2D.Float[] && ((Point2D.Float[])pts).length > 0)
    {
      return ((Point2D.Float[])pts)[0];
    }
    return null;
  }

  /**
   * As createShapesFromInfoForPaste, but the model elements are copied first (through the
   * registered deep copy facility) and the shapes show the copies.
   */
  public int createShapesFromInfoForDeepPaste(InfoMap[] elements, boolean selectIfPresent,
                                              Point2D.Float topLeftLayout, boolean includePageInfo,
                                              boolean includeLayerInfo)
  {
    // Gathers the element references of all cores for a single deep-copy call.
    List refs = new ArrayList();
    for (InfoMap core : elements)
    {
      Object ref = core.get(InfoMap.s_ELEMENT_REFERENCE);
      if (ref != null)
      {
        refs.add(ref);
      }
    }
    DeepCopyFacility.DeepCopyResult result = getDeepCopyFacility().deepCopy(refs, m_appContext, this, this);
    Map map = result.getResults();
    InfoMap[] copies = new InfoMap[elements.length];
    // Each core's element, end and parent references are swapped for their copies where the result
    // has one; references not in the result are kept. Example: copying class A and an association
    // r from A yields A' and r', and the edge core then names r' with source A'.
    for (int i = 0; i < elements.length; i++)
    {
      copies[i] = (InfoMap)elements[i].clone();
      for (String key : new String[] { InfoMap.s_ELEMENT_REFERENCE, BaseDiagramEdge.s_SOURCE_REF,
                                       BaseDiagramEdge.s_DESTINATION_REF, "parentReference" })
      {
        Object mapped = map.get(copies[i].get(key));
        if (mapped != null)
        {
          copies[i].put(key, mapped);
        }
      }
    }
    return createShapesFromInfoForPaste(copies, selectIfPresent, topLeftLayout, includePageInfo, includeLayerInfo);
  }

  public DeepCopyFacility getDeepCopyFacility()
  {
    // Made once per diagram; the diagram type registers its copy rules on it the first time.
    if (m_deepCopy == null)
    {
      m_deepCopy = new DeepCopyFacility();
      if (getRegisteredDiagram() != null)
      {
        getRegisteredDiagram().registerDeepCopy(m_deepCopy);
      }
    }
    return m_deepCopy;
  }

  public void applyPostLayoutOffset(DiagramView sourceView, ShapeSet shapes, Point2D.Float offset)
  {
    applyPostLayoutOffset(sourceView, shapes, offset, true);
  }

  /** Moves the shapes, once a layout placed them, so that their top-left is at offset; their edges go with them. */
  public void applyPostLayoutOffset(DiagramView sourceView, ShapeSet shapes, Point2D.Float offset,
                                    boolean viewInFocus)
  {
    Rectangle2D.Float at = shapes.getExtent(new Rectangle2D.Float());
    // No move when offset is null or the shapes' top-left is already there. Example: an extent at
    // (40, 60) with offset (100, 100) moves the shapes by (60, 40).
    if (offset == null || (offset.x == at.x && offset.y == at.y))
    {
      return;
    }
    shapes.adjustOffsets(offset.x - at.x, offset.y - at.y);
    // Edges attached to the moved nodes are adjusted after the move.
    shapes.warpNodeEdges();
    shrinkDiagramPages();
    markModified(true);
  }

  public Clipboard getClipboard()
  {
    return s_clipboard;
  }

  public boolean isDataFlavourOnClipboard(DataFlavor dataFlavor)
  {
    Transferable t = getClipboard().getContents(this);
    // Reports whether the shared diagrammer clipboard holds data of that flavour.
    return t != null && t.isDataFlavorSupported(dataFlavor);
  }

  // ---- registration

  public RegisteredShape getRegisteredShape(String shapeType)
  {
    RegisteredDiagram rd = getRegisteredDiagram();
    return rd == null ? null : rd.getRegisteredShape(shapeType);
  }

  public RegisteredEdge getRegisteredEdge(String edgeType)
  {
    RegisteredShape rs = getRegisteredShape(edgeType);
    // Null both when the type is unregistered and when it is registered as another kind of shape.
    return rs instanceof RegisteredEdge ? (RegisteredEdge)rs : null;
  }

  public RegisteredNode getRegisteredNode(String nodeType)
  {
    RegisteredShape rs = getRegisteredShape(nodeType);
    return rs instanceof RegisteredNode ? (RegisteredNode)rs : null;
  }

  public RegisteredDiagram getRegisteredDiagram()
  {
    // Looked up by type name on each call, not cached.
    return DiagramRoot.getRegisteredDiagram(m_type);
  }

  public String getDiagramType()
  {
    return m_type;
  }

  /** Puts the element the event carries (dropped, or picked on the palette) on the diagram. */
  public void includeOnDiagram(DiagramMouseEvent event, String localToSubDiagram) throws Exception
  {
    RegisteredNode rn = getRegisteredNode(localToSubDiagram);
    // The string is used as the node type whose registration places the element. The registration
    // may add the node itself, so addShape runs only for a node it returned without a parent.
    if (rn != null)
    {
      DiagramShape node = rn.includeOnDiagram(m_appContext == null ? null : m_appContext.getParentFrame(), this);
      if (node != null && node.getParentDiagramElement() == null)
      {
        addShape(node);
      }
    }
  }

  /** False with no single element selected (null), as canDrillUp. */
  public boolean canDrillDown(DiagramElement element)
  {
    RegisteredElement re = element == null ? null : element.getRegisteredElement();
    // Only shapes whose registration is a RegisteredNode can drill down; null gives false.
    return re instanceof RegisteredNode && element.isDiagramShape()
           && ((RegisteredNode)re).canDrillDown((DiagramShape)element);
  }

  public void doDrillDown(DiagramElement element)
  {
    // Expands any node without consulting canDrillDown; a CWException from the state change is
    // printed.
    if (element instanceof oracle.bm.diagrammer.shape.DiagramNode)
    {
      try
      {
        ((oracle.bm.diagrammer.shape.DiagramNode)element).setNodeState(BaseDiagramNode.s_STATE_EXPANDED);
      }
      catch (CWException e)
      {
        e.printStackTrace();
      }
    }
  }

  public boolean canDrillUp(DiagramElement element)
  {
    return element instanceof oracle.bm.diagrammer.shape.DiagramNode
           && ((oracle.bm.diagrammer.shape.DiagramNode)element).isExpanded();
  }

  public void doDrillUp(DiagramElement element)
  {
    // Collapses only an expanded node.
    if (canDrillUp(element))
    {
      try
      {
        ((oracle.bm.diagrammer.shape.DiagramNode)element).setNodeState(BaseDiagramNode.s_STATE_SYMBOLIC);
      }
      catch (CWException e)
      {
        e.printStackTrace();
      }
    }
  }

  public boolean canLayout()
  {
    // Needs a writable diagram with at least one top-level node.
    return !isReadOnly() && m_contents.size(Filter.NODE) > 0;
  }

  public boolean canOptimizeShapeSize()
  {
    return !isReadOnly() && m_contents.size(Filter.NODE) > 0;
  }

  public String updateOwningRefForDrillDown(ElementReference elementReference, String ownerType)
    throws UnresolvedElementException
  {
    // The reference's id as text, or null for a null reference.
    return elementReference == null ? null : String.valueOf(elementReference.getReferenceID());
  }

  public String getModelNameForDrillDown(ElementReference elementReference) throws UnresolvedElementException
  {
    DiagramShape s = getShapeByReference(elementReference);
    // The name of the element's shape if it is shown here, otherwise the element's id as text.
    return s != null ? s.getName() : String.valueOf(elementReference.getReferenceID());
  }

  // ---- appearance

  public Color getDiagramBackgroundColor()
  {
    return m_background;
  }

  public void setDiagramBackgroundColor(Color color)
  {
    m_background = color;
  }

  public Color getDiagramForegroundColor()
  {
    return m_foreground;
  }

  public void setDiagramForegroundColor(Color color)
  {
    m_foreground = color;
  }

  public boolean isHit(Point2D.Float location)
  {
    Rectangle2D.Float r = new Rectangle2D.Float();
    // Tests the extents of top-level shapes only, reusing one rectangle for every shape.
    for (Iterator it = m_contents.shapes(); it.hasNext();)
    {
      if (((DiagramElement)it.next()).getExtent(r).contains(location))
      {
        return true;
      }
    }
    return false;
  }

  /** The extent of the shapes with a margin of one grid step, for export and printing. */
  public Rectangle2D.Float getExportExtent(Rectangle2D.Float result)
  {
    result = getExtent(result);
    // The margin is one grid step but at least 5. Spacing 10 turns (100, 100, 200, 50) into (90,
    // 90, 220, 70); spacing 2 uses a margin of 5.
    float m = Math.max(m_gridSpacing, 5f);
    result.setRect(result.x - m, result.y - m, result.width + 2 * m, result.height + 2 * m);
    return result;
  }

  // ---- persistence

  /** The cores of the shapes, as the diagram file keeps them. */
  public InfoMap getRootInLayers()
  {
    return layer(m_contents);
  }

  private static InfoMap layer(ShapeSet set)
  {
    InfoMap layer = new InfoMap();
    int i = 0;
    for (Iterator it = set.elements(); it.hasNext();)
    {
      DiagramElement e = (DiagramElement)it.next();
      // Elements that are not shapes are skipped and consume no key, so keys stay consecutive.
      if (!e.isDiagramShape())
      {
        continue;
      }
      DiagramShape shape = (DiagramShape)e;
      // Stored first, so the cloned core carries the current graphical data.
      shape.storeGraphicalData();
      InfoMap core = shape.cloneCore(false);
      // Only containers that hold shapes get a children entry.
      if (e.isDiagramElementContainer() && ((DiagramElementContainer)e).getShapeSet() != null
          && !((DiagramElementContainer)e).getShapeSet().isEmpty())
      {
        core.put(s_CHILDREN, layer(((DiagramElementContainer)e).getShapeSet()));
      }
      // Zero-padded to five digits so that string order matches z-order: s00009 sorts before
      // s00010.
      layer.put(String.format("s%05d", i++), core);
    }
    return layer;
  }

  public void preCheckMissingPrimaryElements(InfoMap sourceLayers) throws Exception
  {
  }

  /** Builds the shapes of the cores in getRootInLayers' form; returns those made. */
  public List createFromRootInLayers(InfoMap sourceLayers) throws Exception
  {
    List created = new ArrayList();
    List edges = new ArrayList();
    // build makes every shape first and collects the edges, so edges connect only once all shapes,
    // nested ones included, exist.
    build(this, sourceLayers, created, edges);
    for (Iterator it = edges.iterator(); it.hasNext();)
    {
      DiagramShape edge = (DiagramShape)it.next();
      // An edge that cannot connect is taken off without events and left out of the returned list.
      if (!edge.connect())
      {
        ((DiagramElementContainer)edge.getParentDiagramElement()).removeShape(edge, false);
        created.remove(edge);
      }
    }
    // Refreshes run only after all edges are connected; a failing shape is printed and skipped.
    for (Iterator it = created.iterator(); it.hasNext();)
    {
      try
      {
        ((DiagramShape)it.next()).notifyChange();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return created;
  }

  private void build(DiagramElementContainer parent, InfoMap layer, List created, List edges) throws Exception
  {
    // A TreeMap orders the keys, turning s00000, s00001 and so on back into z-order.
    for (Iterator it = new TreeMap(layer).values().iterator(); it.hasNext();)
    {
      Object v = it.next();
      // Entries that are not cores are ignored.
      if (!(v instanceof InfoMap))
      {
        continue;
      }
      InfoMap core = (InfoMap)v;
      // The nested layer is taken out of the core before the shape is made from it.
      InfoMap children = (InfoMap)core.remove(s_CHILDREN);
      ElementReference ref = (ElementReference)core.get(InfoMap.s_ELEMENT_REFERENCE);
      RegisteredShape rs = ref == null ? null : getRegisteredShape(ref.getType());
      // Cores without a reference or a registered type are skipped, together with everything
      // nested in them.
      if (rs == null)
      {
        continue;
      }
      DiagramShape shape = rs.createShape(parent, core);
      if (shape == null)
      {
        continue;
      }
      shape.setParentDiagramElement(parent);
      shape.setDocument(this);
      // A saved uid is kept; only shapes without one get a fresh uid.
      if (!shape.isDrUIDSet())
      {
        shape.setDrUID(getNextDrUID());
      }
      // Added without events before its children are built, so nested shapes go into a parent that
      // is already placed.
      parent.addShape(shape, false);
      created.add(shape);
      if (shape.isDiagramEdge())
      {
        edges.add(shape);
      }
      // Children are built only when the shape made is a container; otherwise its nested cores are
      // dropped.
      if (children != null && shape instanceof DiagramElementContainer)
      {
        build((DiagramElementContainer)shape, children, created, edges);
      }
    }
  }

  public void storeDiagrammerPreferences(InfoMap layers)
  {
    layers.put("enableGrid", Boolean.valueOf(m_gridSnap));
    layers.put("showGrid", Boolean.valueOf(m_gridShown));
    layers.put("gridSpacing", Float.valueOf(m_gridSpacing));
    layers.put("showPageBreaks", Boolean.valueOf(m_pageBreaks));
    layers.put("maxEntriesShownInList", Integer.valueOf(m_maxListEntries));
    layers.put("maxWidth", Integer.valueOf(m_maxWidth));
    layers.put("layoutDistance", Integer.valueOf(m_layoutDistance));
    layers.put("layoutStyle", Integer.valueOf(m_layoutStyle));
    layers.put("containerLayoutStyle", Integer.valueOf(m_layoutStyleSub));
    // 0 when pages are wider than they are tall, 1 otherwise, square pages included.
    layers.put("paperOrientation", Integer.valueOf(m_pageSize.x > m_pageSize.y ? 0 : 1));
    layers.put("antialiasText", Boolean.valueOf(isAntialiasText()));
    layers.put("backgroundColor", m_background);
    layers.put("foregroundColor", m_foreground);
    // Display preferences go into a separate map nested under displayPreference.
    InfoMap prefs = new InfoMap();
    prefs.putAll(m_displayPreferences);
    layers.put("displayPreference", prefs);
  }

  public void restoreDiagrammerPreferences(InfoMap layers)
  {
    // Each key is applied only when it is present with the right kind of value; anything else
    // keeps the current setting.
    m_gridSnap = bool(layers.get("enableGrid"), m_gridSnap);
    m_gridShown = bool(layers.get("showGrid"), m_gridShown);
    m_gridSpacing = num(layers.get("gridSpacing"), m_gridSpacing);
    m_pageBreaks = bool(layers.get("showPageBreaks"), m_pageBreaks);
    // Numbers are read as float and cast, so a stored 12.7 becomes 12.
    m_maxListEntries = (int)num(layers.get("maxEntriesShownInList"), m_maxListEntries);
    m_maxWidth = (int)num(layers.get("maxWidth"), m_maxWidth);
    m_layoutDistance = (int)num(layers.get("layoutDistance"), m_layoutDistance);
    m_layoutStyle = (int)num(layers.get("layoutStyle"), m_layoutStyle);
    m_layoutStyleSub = (int)num(layers.get("containerLayoutStyle"), m_layoutStyleSub);
    // a page orientation other than the pages' own turns the page format (0 is Landscape, 1 Portrait)
    int orientation = m_pageSize.x > m_pageSize.y ? 0 : 1;
    // Example: pages of 540 by 720 give orientation 1, and a file saying 0 builds a format with
    // width and height swapped (792 by 612 from the default), keeping the insets. changePageFormat
    // then takes the page size from the new format's imageable size and refits the pages.
    if (num(layers.get("paperOrientation"), orientation) != orientation)
    {
      MRDocumentPageFormat turned = new MRDocumentPageFormat();
      turned.setPageSize(new MRDimension(getPageFormat().getPageSize().height, getPageFormat().getPageSize().width));
      turned.setInsets(getPageFormat().getInsets());
      changePageFormat(turned);
    }
    if (layers.get("backgroundColor") instanceof Color)
    {
      m_background = (Color)layers.get("backgroundColor");
    }
    if (layers.get("foregroundColor") instanceof Color)
    {
      m_foreground = (Color)layers.get("foregroundColor");
    }
    if (layers.get("displayPreference") instanceof Map)
    {
      // Merged into the current preferences, so keys not in the file keep their values.
      m_displayPreferences.putAll((Map)layers.get("displayPreference"));
    }
    if (layers.get("antialiasText") instanceof Boolean)
    {
      // Applied after the merged map, so the top-level antialiasText value wins over one inside
      // displayPreference.
      setDisplayPreferenceProperty("antialiasText", layers.get("antialiasText"));
    }
  }

  private static boolean bool(Object v, boolean dflt)
  {
    return v instanceof Boolean ? ((Boolean)v).booleanValue() : dflt;
  }

  private static float num(Object v, float dflt)
  {
    return v instanceof Number ? ((Number)v).floatValue() : dflt;
  }

  public void storeDiagrammerProperties(InfoMap layers)
  {
    layers.put("diagramName", m_name);
    layers.put("uuid", m_uuid);
    // New point and dimension objects are stored, so later changes to the fields do not alter what
    // was handed to the writer.
    layers.put("pageSize", new Point2D.Float(m_pageSize.x, m_pageSize.y));
    layers.put("numberOfPages", new MRDimension(m_pages.width, m_pages.height));
    layers.put("pageTopLeft", new Point2D.Float(m_pageTopLeft.x, m_pageTopLeft.y));
    layers.put("nextUid", Long.valueOf(m_nextUid));
  }

  public void restoreDiagrammerProperties(InfoMap layers)
  {
    if (layers.get("diagramName") instanceof String)
    {
      m_name = (String)layers.get("diagramName");
    }
    if (layers.get("uuid") instanceof String)
    {
      m_uuid = (String)layers.get("uuid");
    }
    if (layers.get("pageSize") instanceof Point2D.Float)
    {
      m_pageSize = (Point2D.Float)layers.get("pageSize");
    }
    Object pages = layers.get("numberOfPages");
    if (pages instanceof MRDimension)
    {
      // storeDiagrammerProperties saves this as an MRDimension, whose float sizes are truncated to
      // whole pages; a plain Dimension is also accepted.
      m_pages = new Dimension((int)((MRDimension)pages).width, (int)((MRDimension)pages).height);
    }
    else if (pages instanceof Dimension)
    {
      m_pages = (Dimension)pages;
    }
    if (layers.get("pageTopLeft") instanceof Point2D.Float)
    {
      m_pageTopLeft = (Point2D.Float)layers.get("pageTopLeft");
    }
    if (layers.get("nextUid") instanceof Number)
    {
      // Only raises the counter, so uids already handed out in this session are not issued again.
      m_nextUid = Math.max(m_nextUid, ((Number)layers.get("nextUid")).longValue());
    }
  }

  public void setDiagDetails(InfoMap diagRowsDetails)
  {
    if (diagRowsDetails != null)
    {
      // Merged into the display preferences; null is ignored.
      m_displayPreferences.putAll(diagRowsDetails);
    }
  }

  /** Validates every shape; those that fail are taken off and returned. */
  public List validateOnLoad() throws Exception
  {
    List failed = new ArrayList();
    // Runs over a snapshot, so failed shapes can be taken off during the loop. Shapes without a
    // parent are skipped, and failed shapes are taken off without events or undo entries.
    for (Iterator it = contents(); it.hasNext();)
    {
      DiagramElement e = (DiagramElement)it.next();
      if (e.isDiagramShape() && e.getParentDiagramElement() != null && !((DiagramShape)e).validate())
      {
        failed.add(e);
        if (e.getParentDiagramElement() instanceof DiagramElementContainer)
        {
          ((DiagramElementContainer)e.getParentDiagramElement()).removeShape((DiagramShape)e, false);
        }
      }
    }
    return failed;
  }

  public void addPopupItems(ContextMenu contextMenu, PopupMenu objectSpecificPopupMenu)
  {
    RegisteredDiagram rd = getRegisteredDiagram();
    if (rd != null)
    {
      try
      {
        // Errors raised while the registration adds its items are printed, not rethrown.
        rd.addPopupItems(this, contextMenu, objectSpecificPopupMenu);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  public boolean useSimpleHighlighting()
  {
    return false;
  }

  public Filter getSelectionFilter()
  {
    return Filter.PROMISCUOUS;
  }

  public Filter getLayoutFilter()
  {
    return Filter.SHAPE;
  }

  // ---- DiagramElement

  public boolean isDiagram()
  {
    return true;
  }

  public boolean isDiagramShape()
  {
    return false;
  }

  public boolean isDataSlot()
  {
    return false;
  }

  public boolean isDataSlotHolder()
  {
    return false;
  }

  public boolean isDiagramElementContainer()
  {
    return true;
  }

  public boolean isTopLevelShape()
  {
    return false;
  }

  public boolean isEdgeTargetElement()
  {
    return false;
  }

  public boolean isFormattedShape()
  {
    return false;
  }

  public boolean isListShape()
  {
    return false;
  }

  public boolean isConnectionPoint()
  {
    return false;
  }

  public boolean isDiagramNode()
  {
    return false;
  }

  public boolean isDiagramEdge()
  {
    return false;
  }

  public long getDrUID()
  {
    // The diagram's own uid is 0; shape uids from getNextDrUID start at 1.
    return 0;
  }

  public RegisteredElement getRegisteredElement()
  {
    return getRegisteredDiagram();
  }

  /** The extent of the shapes (empty at the page origin when there are none). */
  public Rectangle2D.Float getExtent(Rectangle2D.Float bounds)
  {
    // A null bounds gets a new rectangle. An empty diagram reports a zero-size rectangle at the
    // page top-left, which shrinkDiagramPages turns into a single page.
    if (bounds == null)
    {
      bounds = new Rectangle2D.Float();
    }
    if (m_contents.isEmpty())
    {
      bounds.setRect(m_pageTopLeft.x, m_pageTopLeft.y, 0, 0);
      return bounds;
    }
    return m_contents.getExtent(bounds);
  }

  public boolean isVisible()
  {
    return true;
  }

  public boolean isDragCopyable()
  {
    return false;
  }

  public boolean isMoving()
  {
    return false;
  }

  public boolean isLayoutable(int flags)
  {
    return false;
  }

  /**
   * The diagram is always the root: setting a parent is ignored, and getParentDiagramElement
   * answers null, which ends every walk up the parent chain.
   */
  public void setParentDiagramElement(DiagramElement parent)
  {
  }

  public DiagramElement getParentDiagramElement()
  {
    return null;
  }

  public ElementReference getPrimaryElement()
  {
    return m_primary;
  }

  public void setPrimaryElement(ElementReference primaryElement)
  {
    m_primary = primaryElement;
  }

  public Diagram getDiagram()
  {
    return this;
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

  public String getName()
  {
    return m_name;
  }

  /** Draws the shapes in z-order. */
  public void draw(DrawingContext dc, ViewContext context)
  {
    m_contents.draw(dc, context);
  }

  public void drawTransients(DrawingContext dc, ViewContext context)
  {
    // Transients and shadows are drawn for top-level shapes only.
    for (Iterator it = m_contents.shapes(); it.hasNext();)
    {
      ((DiagramElement)it.next()).drawTransients(dc, context);
    }
  }

  public void drawShadow(DrawingContext dc)
  {
    for (Iterator it = m_contents.shapes(); it.hasNext();)
    {
      ((DiagramElement)it.next()).drawShadow(dc);
    }
  }

  public void drawHighlight(DrawingContext dc, int state)
  {
  }

  public void drawAsThumbnail(DrawingContext dc)
  {
    m_contents.drawAsThumbnail(dc);
  }

  public int getCursor(int x, int y)
  {
    return java.awt.Cursor.DEFAULT_CURSOR;
  }

  public Accessible getAccessibleShape(DiagramView view)
  {
    return null;
  }

  public String toString()
  {
    return getClass().getName() + "[" + m_type + ", " + m_name + "]";
  }
}
