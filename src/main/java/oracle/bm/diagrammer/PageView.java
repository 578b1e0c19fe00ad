/*
 * Shows a diagram on a scrollable panel at a zoom between 10% and 400%. setScale keeps one
 * viewport transform that maps the diagram's logical points to panel pixels and sizes the panel to
 * the page extent. Painting, scrolling, repainting and the thumbnail all go through that
 * transform. The inner panel paints through paintDiagram and paintOverlays, hands mouse and key
 * events to the abstract process methods, and passes drops to the diagram's application context.
 * While the top tracker of the view's stack drags near the visible edge, or a drag-and-drop moves
 * over the panel, a timer scrolls the panel in 16-pixel steps.
 */
package oracle.bm.diagrammer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.dnd.MouseDragGestureRecognizer;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import oracle.bm.diagrammer.track.ModularTracker;
import oracle.bm.diagrammer.track.MoveTracker;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.BaseDrawingContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRDrawingContextPreferences;
import oracle.bm.render.geom.MRViewportTransform;

/**
 * The scrolled page a diagram is shown on. It keeps the zoom as a viewport transform (logical
 * points of the diagram to pixels of its panel), paints the pages, the diagram, the selection and
 * the trackers' feedback, and scrolls while a tracker drags near the edge. What the mouse does is
 * up to the subclass (BaseDiagramView).
 */
public abstract class PageView extends JPanel implements DiagramView
{
  /**
   * Zoom limits that setScale clamps to; isZoomedIn and isZoomedOut report reaching them.
   */
  public static final float MIN_SCALE = 0.1f;
  public static final float MAX_SCALE = 4.0f;
  /**
   * Logical points added to the right and bottom of the diagram's extent when sizing the page, and
   * to the rectangle's size when zooming to it.
   */
  static final float PAGE_MARGIN = 20f;

  protected Diagram m_doc;
  /**
   * The drawing surface inside the scroll pane; MainPanelDropTarget reaches it directly to forward
   * drops.
   */
  final PageViewPanel m_pnMainPanel;
  private final JScrollPane m_scrollPane;
  /**
   * The one transform for painting and mouse mapping: getTransform and getMouseTransform return
   * this same object, so what setScale sets reaches every holder.
   */
  private final MRViewportTransform m_transform = new MRViewportTransform();
  /**
   * Current zoom, within MIN_SCALE and MAX_SCALE once setScale has run; it starts at 1.
   */
  private float m_scale = 1.0f;
  /**
   * Drawn by paintOverlays only when non-null; each setter repaints.
   */
  private String m_waterMark;
  private Icon m_overlayIcon;

  protected PageView(Diagram doc)
  {
    super(new BorderLayout());
    m_doc = doc;
    // The panel must exist before setScale runs, since setScale sets its preferred size.
    m_pnMainPanel = new PageViewPanel(this);
    m_scrollPane = new JScrollPane(m_pnMainPanel);
    m_scrollPane.getVerticalScrollBar().setUnitIncrement(16);
    m_scrollPane.getHorizontalScrollBar().setUnitIncrement(16);
    add(m_scrollPane, BorderLayout.CENTER);
    // DropTarget and DragSource throw HeadlessException without a display, so drag and drop is set
    // up only when one exists.
    if (!java.awt.GraphicsEnvironment.isHeadless())
      new MainPanelDropTarget(this, m_pnMainPanel, m_pnMainPanel);
    // Sets up the transform and the panel's preferred size; without this call both stay unset
    // until the first zoom.
    setScale(1.0f);
  }

  public Diagram getDoc()
  {
    return m_doc;
  }

  public ShapeSet getContents()
  {
    return m_doc.getContents();
  }

  public Component getDrawingPanel()
  {
    return m_pnMainPanel;
  }

  public JScrollBar getMainPanelHorizontalScrollBarRef()
  {
    return m_scrollPane.getHorizontalScrollBar();
  }

  public Frame getParentFrame()
  {
    Frame frame = (Frame)SwingUtilities.getAncestorOfClass(Frame.class, this);
    // Falls back to the application context's frame when the view is not inside a Frame; the
    // result can still be null.
    if (frame == null && m_doc.getApplicationContext() != null)
      frame = m_doc.getApplicationContext().getParentFrame();
    return frame;
  }

  // ---- zoom and coordinates

  public float getScale()
  {
    return m_scale;
  }

  /** Zooms to scale (1 is 100%), kept within MIN_SCALE and MAX_SCALE. */
  public void setScale(float scale)
  {
    // Clamps first, so setScale(5) stores 4 and setScale(0.05f) stores 0.1. The window origin is
    // the page's top left and both viewport extents are the scale, so the logical point (page.x +
    // 10, page.y) maps to pixel (10 * scale, 0).
    m_scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
    Rectangle2D.Float page = getPageExtentLP();
    m_transform.setWindowOrg(page.x, page.y);
    m_transform.setWindowExt(1, 1);
    m_transform.setViewportOrg(0, 0);
    m_transform.setViewportExt(m_scale, m_scale);
    // The preferred size is the page extent in pixels, rounded up, and drives the scrollbars: a
    // page of 1700 by 1100 points at scale 1.25 gives 2125 by 1375.
    m_pnMainPanel.setPreferredSize(new Dimension((int)Math.ceil(page.width * m_scale),
                                                 (int)Math.ceil(page.height * m_scale)));
    m_pnMainPanel.revalidate();
    m_pnMainPanel.repaint();
  }

  /** The extent of all pages, with a margin around the diagram's own extent when it is larger. */
  public Rectangle2D.Float getPageExtentLP()
  {
    Point2D.Float topLeft = m_doc.getPageTopLeft();
    Point2D.Float pageSize = m_doc.getPageSize();
    Dimension pages = m_doc.getNumberOfPages();
    // Missing page settings give an 800 by 600 area at the origin, and a page count below 1 counts
    // as one page: a page of 850 by 1100 with 2 by 1 pages gives 1700 wide and 1100 high.
    Rectangle2D.Float r = new Rectangle2D.Float(topLeft != null ? topLeft.x : 0, topLeft != null ? topLeft.y : 0,
                                                pageSize != null ? pageSize.x * Math.max(1, pages.width) : 800,
                                                pageSize != null ? pageSize.y * Math.max(1, pages.height) : 600);
    Rectangle2D.Float extent = m_doc.getContents().getExtent(new Rectangle2D.Float());
    // The diagram's extent plus PAGE_MARGIN on the right and bottom is merged in, so shapes beyond
    // the last page still get room to scroll to; an empty diagram leaves the page area as it is.
    if (!extent.isEmpty())
      r.add(new Rectangle2D.Float(extent.x, extent.y, extent.width + PAGE_MARGIN, extent.height + PAGE_MARGIN));
    return r;
  }

  public MRViewportTransform getTransform()
  {
    return m_transform;
  }

  public MRViewportTransform getMouseTransform()
  {
    return m_transform;
  }

  public MRViewportTransform getMouseTransform(float activeScale)
  {
    // Works on a copy, so the view's own transform keeps its scale; only the viewport extents
    // change and the window origin stays the page's top left.
    MRViewportTransform t = new MRViewportTransform(m_transform);
    t.setViewportExt(activeScale, activeScale);
    return t;
  }

  public boolean isZoomedIn()
  {
    // True once the scale sits at the clamp limit, since setScale never goes past it.
    return m_scale >= MAX_SCALE;
  }

  public boolean isZoomedOut()
  {
    return m_scale <= MIN_SCALE;
  }

  public void zoomIn()
  {
    // Steps by a factor of 1.25 and relies on setScale to clamp: from 1, zoomIn gives 1.25 then
    // 1.5625, and zoomOut gives 0.8.
    setScale(m_scale * 1.25f);
  }

  public void zoomOut()
  {
    setScale(m_scale / 1.25f);
  }

  public void zoomToNormal()
  {
    setScale(1.0f);
  }

  /** Zooms so that the whole diagram fits the visible area. */
  public void zoomToFit()
  {
    // An empty diagram has an empty extent, so zoomToRect leaves the zoom unchanged.
    zoomToRect(m_doc.getContents().getExtent(new Rectangle2D.Float()));
  }

  /** Zooms to the rectangle (logical points) and scrolls it into view. */
  public void zoomToRect(Rectangle2D.Float rectLP)
  {
    if (rectLP.isEmpty())
      return;
    Dimension visible = m_scrollPane.getViewport().getExtentSize();
    // Before the scroll pane is laid out its viewport has no size, so 800 by 600 pixels is used.
    if (visible.width <= 0 || visible.height <= 0)
      visible = new Dimension(800, 600);
    // The tighter ratio wins so the rectangle plus margin fits both ways: a viewport of 800 by 600
    // and a rectangle of 380 by 580 give min(800/400, 600/600) = 1.
    setScale(Math.min(visible.width / (rectLP.width + PAGE_MARGIN), visible.height / (rectLP.height + PAGE_MARGIN)));
    scrollToRectLP(rectLP);
  }

  public void scrollToRectLP(Rectangle2D.Float rectLP)
  {
    // Copied because LPtoDP converts in place; the caller's rectangle stays in logical points.
    Rectangle2D.Float r = new Rectangle2D.Float(rectLP.x, rectLP.y, rectLP.width, rectLP.height);
    m_transform.LPtoDP(r);
    m_pnMainPanel.scrollRectToVisible(r.getBounds());
  }

  public void centerOnShape(DiagramElement element)
  {
    // A null element centres on the whole diagram.
    Rectangle2D.Float r = element != null ? element.getExtent(new Rectangle2D.Float())
      : m_doc.getContents().getExtent(new Rectangle2D.Float());
    m_transform.LPtoDP(r);
    JViewport viewport = m_scrollPane.getViewport();
    if (viewport.getViewRect().contains(r.getBounds()))
      return; // in sight already: the view stays where the user has it
    Dimension visible = viewport.getExtentSize();
    Dimension size = m_pnMainPanel.getPreferredSize();
    // Puts the rectangle's centre mid-viewport, clamped to the panel: a centre at x 900 in a
    // 400-wide viewport gives 700, clamped to 600 for a 1000-wide panel. A panel narrower than the
    // viewport makes the upper bound negative, and max then gives 0.
    int x = (int)(r.getCenterX() - visible.width / 2);
    int y = (int)(r.getCenterY() - visible.height / 2);
    viewport.setViewPosition(new Point(Math.max(0, Math.min(x, size.width - visible.width)),
                                       Math.max(0, Math.min(y, size.height - visible.height))));
  }

  public Point2D.Float getPointWithOffset(Point2D.Float p)
  {
    // This view adds no offset: getPointWithOffset returns its argument, and getPointOffset zeroes
    // it and returns it.
    return p;
  }

  public Point2D.Float getPointOffset(Point2D.Float p)
  {
    p.x = 0;
    p.y = 0;
    return p;
  }

  // ---- drawing

  public DrawingContext getDC()
  {
    // When the panel is not displayable, a 1 by 1 image's graphics is used, so a drawing context
    // exists even before the panel is shown.
    Graphics g = m_pnMainPanel.isDisplayable() ? m_pnMainPanel.getGraphics() : null;
    if (g == null)
      g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).getGraphics();
    return createDC((Graphics2D)g, m_transform);
  }

  static DrawingContext createDC(Graphics2D g, MRViewportTransform t)
  {
    // Grab bar sizes and colour come from inherited constants; each context gets freshly built
    // preferences.
    MRDrawingContextPreferences prefs =
      new MRDrawingContextPreferences(GRAB_BAR_RADIUS, MIN_DP_GRAB_BAR_RADIUS, GRAB_BAR_COLOR, true, true);
    return new BaseDrawingContext(prefs, null, g, t);
  }

  public ViewContext getViewContext()
  {
    // Built anew on each call from the current selection and highlight set.
    return new ViewContext(true, getSelection(), getHighlightSet());
  }

  public boolean getFontReadable()
  {
    // Below half size, text counts as unreadable.
    return m_scale >= 0.5f;
  }

  public void setWaterMark(String waterMark)
  {
    m_waterMark = waterMark;
    m_pnMainPanel.repaint();
  }

  public void setOverlayIcon(Icon icon)
  {
    m_overlayIcon = icon;
    m_pnMainPanel.repaint();
  }

  public void updateView()
  {
    m_pnMainPanel.repaint();
  }

  public void updateRectLP(Rectangle2D.Float rectLP)
  {
    // Copied because LPtoDP converts in place. The pixel area grows by GRAB_BAR_PIXELS + 1 on
    // every side so grab bars just outside the shape repaint too; at scale 2 and page origin 0,
    // the logical (10, 10, 100, 50) becomes pixels (20, 20, 200, 100) before growing.
    Rectangle2D.Float r = new Rectangle2D.Float(rectLP.x, rectLP.y, rectLP.width, rectLP.height);
    m_transform.LPtoDP(r);
    Rectangle dirty = r.getBounds();
    dirty.grow(GRAB_BAR_PIXELS + 1, GRAB_BAR_PIXELS + 1);
    m_pnMainPanel.repaint(dirty);
  }

  public void repaintAllImmediately()
  {
    // paintImmediately needs a showing panel; otherwise a normal repaint is queued.
    if (m_pnMainPanel.isShowing())
      m_pnMainPanel.paintImmediately(m_pnMainPanel.getVisibleRect());
    else
      m_pnMainPanel.repaint();
  }

  /** Paints the grid and pages, the diagram, then drawExtras (selection and tracker feedback). */
  protected void paintDiagram(Graphics2D g, MRViewportTransform t, boolean interactive)
  {
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    Color background = m_doc.getDiagramBackgroundColor();
    g.setColor(background != null ? background : Color.white);
    // Fills a rectangle the size of the main panel before anything else is drawn; with no diagram
    // colour it is white.
    g.fillRect(0, 0, m_pnMainPanel.getWidth(), m_pnMainPanel.getHeight());
    DrawingContext dc = createDC(g, t);
    // Only the main panel paints interactively; the thumbnail passes false and gets no grid,
    // pages, selection or tracker feedback, with the diagram drawn under ViewContext(false).
    if (interactive)
      drawPages(dc);
    m_doc.draw(dc, interactive ? getViewContext() : new ViewContext(false));
    if (interactive)
      drawExtras(dc);
  }

  private void drawPages(DrawingContext dc)
  {
    float spacing = m_doc.getGridSpacing();
    // The grid is drawn only when its lines would be at least 4 pixels apart: spacing 10 at scale
    // 0.3 is 3 pixels and is skipped. Lines are in logical points and the drawing context applies
    // the transform.
    if (m_doc.isGridShown() && spacing * m_scale >= 4)
    {
      Rectangle2D.Float r = getPageExtentLP();
      dc.setLineColor(new Color(0xe8, 0xe8, 0xe8));
      for (float x = r.x; x <= r.x + r.width; x += spacing)
        dc.draw(new java.awt.geom.Line2D.Float(x, r.y, x, r.y + r.height));
      for (float y = r.y; y <= r.y + r.height; y += spacing)
        dc.draw(new java.awt.geom.Line2D.Float(r.x, y, r.x + r.width, y));
    }
    Point2D.Float pageSize = m_doc.getPageSize();
    Point2D.Float topLeft = m_doc.getPageTopLeft();
    Dimension pages = m_doc.getNumberOfPages();
    // Page outlines need a page size, a top left and page breaks switched on.
    if (pageSize == null || topLeft == null || !m_doc.isPageBreakShown())
      return;
    dc.setLineColor(Color.lightGray);
    // One outline per page, pages.width across and pages.height down.
    for (int i = 0; i < pages.width; i++)
      for (int j = 0; j < pages.height; j++)
        dc.draw(new Rectangle2D.Float(topLeft.x + i * pageSize.x, topLeft.y + j * pageSize.y, pageSize.x, pageSize.y));
  }

  void paintOverlays(Graphics g)
  {
    // Drawn in panel pixels, not through the transform, relative to the visible rectangle so they
    // stay put while scrolling: the watermark 10 pixels in from the bottom left in translucent
    // black, the icon 4 pixels in from the top right.
    Rectangle visible = m_pnMainPanel.getVisibleRect();
    if (m_waterMark != null)
    {
      g.setColor(new Color(0, 0, 0, 64));
      g.drawString(m_waterMark, visible.x + 10, visible.y + visible.height - 10);
    }
    if (m_overlayIcon != null)
      m_overlayIcon.paintIcon(m_pnMainPanel, g, visible.x + visible.width - m_overlayIcon.getIconWidth() - 4,
                              visible.y + 4);
  }

  // ---- input, handed on by the panel

  protected abstract void processPanelMouseEvent(MouseEvent e);

  /**
   * Receives only key events the panel's own key listeners left unconsumed.
   */
  protected abstract void processPanelKeyEvent(java.awt.event.KeyEvent e);

  /**
   * Called for each drag gesture the panel's recognizer fires, including those fired as a move
   * leaves the panel.
   */
  protected abstract void processDragGesture(DragGestureEvent e);

  /**
   * Drop target for the page view, whose own drop handling goes to the main panel.
   */
  static final class MainPanelDropTarget extends DropTarget {

    /**
     * Forwards every drop to the main panel instead of the listener given to the constructor.
     */
    public void drop(DropTargetDropEvent e)
      {
          pageView.m_pnMainPanel.drop(e);
      }
    final PageView pageView;
    public MainPanelDropTarget(PageView _pg, Component component, DropTargetListener droptargetlistener)
    {
      super(component, droptargetlistener);
      pageView = _pg;
    }
  }

  /**
   * The drawing surface of a PageView. It forwards its input to the view and drops to the
   * application context; while a tracker drags near its edge it scrolls.
   */
  public static class PageViewPanel extends JPanel implements DropTargetListener, DragGestureListener
  {
    final PageView m_view;
    /**
     * Scrolls the panel on a timer; dragOver and the recognizer's mouseDragged start it, dragExit,
     * drop, mouse release and the other recognizer handlers stop it.
     */
    private final AutoScroller m_dropTarget = new AutoScroller();
    /**
     * When false the auto-scroller moves only vertically; the recognizer sets it from the top
     * tracker's isHorizontalAutoScrollTracker.
     */
    private boolean m_allowHorizontalScroll = true;

    PageViewPanel(PageView view)
    {
      m_view = view;
      setLayout(null); // its only child, the in-place editor, lies where it is put
      setBackground(Color.white);
      // Focusable so a press can take focus: the recognizer acts only while the panel has focus.
      setFocusable(true);
      // Enabling these masks makes the process methods below run even though no listeners for
      // these events are added here.
      enableEvents(java.awt.AWTEvent.MOUSE_EVENT_MASK | java.awt.AWTEvent.MOUSE_MOTION_EVENT_MASK
                   | java.awt.AWTEvent.KEY_EVENT_MASK);
      addFocusListener(new EmptyFocusListener(this));
      if (!java.awt.GraphicsEnvironment.isHeadless())
        new AutoScrollGestureRecognizer(this, DragSource.getDefaultDragSource(), this, DnDConstants.ACTION_COPY_OR_MOVE,
                                        this);
    }

    protected void paintComponent(Graphics g)
    {
      // Paints interactively with the view's own transform, then the overlays on top.
      m_view.paintDiagram((Graphics2D)g, m_view.getTransform(), true);
      m_view.paintOverlays(g);
    }

    protected void processMouseEvent(MouseEvent e)
    {
      // Takes focus on press before dispatching, so the recognizer's focus checks pass for the
      // drag that follows.
      if (e.getID() == MouseEvent.MOUSE_PRESSED)
        requestFocusInWindow();
      // The panel's listeners run first through super, then the view gets the event.
      super.processMouseEvent(e);
      m_view.processPanelMouseEvent(e);
    }

    protected void processMouseMotionEvent(MouseEvent e)
    {
      super.processMouseMotionEvent(e);
      m_view.processPanelMouseEvent(e);
    }

    protected void processKeyEvent(java.awt.event.KeyEvent e)
    {
      super.processKeyEvent(e);
      if (!e.isConsumed())
        m_view.processPanelKeyEvent(e);
    }

    public void dragGestureRecognized(DragGestureEvent dge)
    {
      m_view.processDragGesture(dge);
    }

    public void dragEnter(DropTargetDragEvent dtde)
    {
      // Drag entry is left to the application context; without one nothing happens.
      if (m_view.getDoc().getApplicationContext() != null)
        m_view.getDoc().getApplicationContext().processDragEnteredEvent(m_view, dtde);
    }

    public void dragOver(DropTargetDragEvent dtde)
    {
      // Each dragOver moves the scroll target point; the timer scrolls only while that point is in
      // the edge band.
      m_dropTarget.startAutoScrolling(dtde.getLocation());
    }

    public void dropActionChanged(DropTargetDragEvent dtde)
    {
    }

    public void dragExit(DropTargetEvent dte)
    {
      m_dropTarget.stopAutoScrolling();
    }

    public void drop(DropTargetDropEvent e)
    {
      m_dropTarget.stopAutoScrolling();
      // Without an application context the drop is refused.
      if (m_view.getDoc().getApplicationContext() == null)
      {
        e.rejectDrop();
        return;
      }
      try
      {
        m_view.getDoc().getApplicationContext().processDropEvent(m_view, e);
      }
      catch (Exception x)
      {
        // the drop's refusal (an element the diagram cannot show) is told, once the drop is over
        SwingUtilities.invokeLater(() -> oracle.bm.util.alert.Util.returnException(x).showAlert(m_view.getParentFrame()));
        // Tells the drag source the drop failed.
        e.dropComplete(false);
        x.printStackTrace();
      }
    }

    /** True when the point lies in the band along the visible edges where dragging scrolls. */
    private boolean dragOccuredInAutoScrollExtents(MouseEvent e)
    {
      // Example: a visible rectangle (0, 0, 400, 300) shrinks to (16, 16, 368, 268), so a point at
      // (10, 100) lies in the band.
      Rectangle visible = getVisibleRect();
      Rectangle inner = new Rectangle(visible);
      inner.grow(-AutoScroller.BAND, -AutoScroller.BAND);
      return !inner.contains(e.getPoint());
    }

    /**
     * Returns the panel's auto-scroller to the gesture recognizer.
     */
    static AutoScroller ra$m_dropTarget(PageViewPanel panel)
    {
      return panel.m_dropTarget;
    }

    /**
     * Sets whether auto-scrolling may move sideways.
     */
    static void wa$m_allowHorizontalScroll(PageViewPanel panel, boolean allow)
    {
      panel.m_allowHorizontalScroll = allow;
    }

    /**
     * Runs the band test for the recognizer.
     */
    static boolean mav$dragOccuredInAutoScrollExtents(PageViewPanel panel, MouseEvent e)
    {
      return panel.dragOccuredInAutoScrollExtents(e);
    }

    static final class AutoScrollGestureRecognizer extends MouseDragGestureRecognizer {

      /**
       * With focus and a MoveTracker on top, leaving the panel fires a drag gesture from the trigger
       * point. Auto-scrolling stops unless the pointer is still inside.
       */
      public void mouseExited(MouseEvent mouseevent)
        {
            boolean stopScrolling = false;
            ModularTracker tracker = panel.m_view.getStack().peek();
            // Only a MoveTracker on top of the view's stack lets leaving the panel start a drag
            // gesture.
            if(!panel.hasFocus() || !(tracker instanceof MoveTracker))
            {
                events.clear();
                stopScrolling = true;
            } else
            {
                Dimension dimension = panel.getSize();
                // The bounds are in panel coordinates, the same as the event point.
                Rectangle rectangle = new Rectangle(0, 0, dimension.width, dimension.height);
                if(!rectangle.contains(mouseevent.getPoint()))
                {
                    appendEvent(mouseevent);
                    // The gesture starts at the trigger event's point, the first event recorded,
                    // not at the exit point.
                    fireDragGestureRecognized(DnDConstants.ACTION_COPY, ((MouseEvent)getTriggerEvent()).getPoint());
                    stopScrolling = true;
                }
            }
            if(stopScrolling)
                PageView.PageViewPanel.ra$m_dropTarget(panel).stopAutoScrolling();
        }

      /**
       * Auto-scrolling always stops here. With focus and an auto-scroll tracker, entering also records
       * whether horizontal scrolling is allowed.
       */
      public void mouseEntered(MouseEvent mouseevent)
        {
            boolean stopScrolling = false;
            ModularTracker tracker = panel.m_view.getStack().peek();
            if(!panel.hasFocus() || !tracker.isAutoScrollTracker())
            {
                events.clear();
                stopScrolling = true;
            } else
            {
                Dimension dimension = panel.getSize();
                Rectangle rectangle = new Rectangle(0, 0, dimension.width, dimension.height);
                if(!rectangle.contains(mouseevent.getPoint()))
                {
                    appendEvent(mouseevent);
                    fireDragGestureRecognized(DnDConstants.ACTION_COPY, ((MouseEvent)getTriggerEvent()).getPoint());
                }
                // Records, from the top tracker, whether sideways scrolling is allowed for later
                // auto-scroll steps.
                PageView.PageViewPanel.wa$m_allowHorizontalScroll(panel, tracker.isHorizontalAutoScrollTracker());
                stopScrolling = true;
            }
            if(stopScrolling)
                PageView.PageViewPanel.ra$m_dropTarget(panel).stopAutoScrolling();
        }

      /**
       * Auto-scrolling continues only while the drag stays within the auto-scroll extents. Outside
       * them, or without focus or an auto-scroll tracker, it stops.
       */
      public void mouseDragged(MouseEvent mouseevent)
        {
            boolean stopScrolling = false;
            ModularTracker tracker = panel.m_view.getStack().peek();
            if(!panel.hasFocus() || !tracker.isAutoScrollTracker())
            {
                // Discards the events recorded so far, so no gesture builds on them.
                events.clear();
                stopScrolling = true;
            } else
            {
                // The drag is recorded before the band test, whether or not scrolling follows.
                appendEvent(mouseevent);
                if(PageView.PageViewPanel.mav$dragOccuredInAutoScrollExtents(panel, mouseevent))
                {
                    PageView.PageViewPanel.wa$m_allowHorizontalScroll(panel, tracker.isHorizontalAutoScrollTracker());
                    // If the timer already runs, this only moves its target point.
                    PageView.PageViewPanel.ra$m_dropTarget(panel).startAutoScrolling(mouseevent.getPoint());
                } else
                {
                    stopScrolling = true;
                }
            }
            if(stopScrolling)
                PageView.PageViewPanel.ra$m_dropTarget(panel).stopAutoScrolling();
        }

      /**
       * Releasing the button ends auto-scrolling whatever tracker is on top.
       */
      public void mouseReleased(MouseEvent mouseevent)
        {
            PageView.PageViewPanel.ra$m_dropTarget(panel).stopAutoScrolling();
        }
        final PageView.PageViewPanel panel;

        public AutoScrollGestureRecognizer(PageView.PageViewPanel panel, DragSource dragsource, Component component, int actions, DragGestureListener draggesturelistener)
        {
            super(dragsource, component, actions, draggesturelistener);
            this.panel = panel;
        }
    }

    /**
     * Focus listener with empty handlers: focus changes on the panel cause no action here.
     */
    static final class EmptyFocusListener implements FocusListener {

      public void focusGained(FocusEvent focusevent)
        {
        }

      public void focusLost(FocusEvent focusevent)
        {
        }
        final PageView.PageViewPanel panel;

        public EmptyFocusListener(PageView.PageViewPanel panel)
        {
            this.panel = panel;
        }
    }

    /** Scrolls the panel in steps, towards the edge the last point is near, until stopped. */
    class AutoScroller
    {
      /**
       * Width in pixels of the edge band that triggers scrolling, and the size of each scroll
       * step.
       */
      static final int BAND = 16;
      /**
       * The Swing timer fires on the event thread every 50 ms, so a drag held near an edge scrolls
       * 16 pixels per tick, about 320 pixels a second.
       */
      private final Timer m_timer = new Timer(50, e -> step());
      /**
       * Last point given to startAutoScrolling, in panel pixels; step reads it on each tick.
       */
      private Point m_point;

      void startAutoScrolling(Point p)
      {
        m_point = p;
        // Calling again while running only updates the point.
        if (!m_timer.isRunning())
          m_timer.start();
      }

      void stopAutoScrolling()
      {
        m_timer.stop();
      }

      private void step()
      {
        Rectangle visible = getVisibleRect();
        int dx = 0, dy = 0;
        if (m_allowHorizontalScroll)
          dx = m_point.x < visible.x + BAND ? -BAND : m_point.x > visible.x + visible.width - BAND ? BAND : 0;
        dy = m_point.y < visible.y + BAND ? -BAND : m_point.y > visible.y + visible.height - BAND ? BAND : 0;
        if (dx == 0 && dy == 0)
          return;
        visible.translate(dx, dy);
        // Scrolling the shifted rectangle into view moves the enclosing viewport.
        scrollRectToVisible(visible);
      }
    }
  }
}
