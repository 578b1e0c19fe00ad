/*
 * Interface for the view that shows a Diagram: it joins the locking, stack, selection, popup-menu
 * and update views and adds access to the document, its contents, the drawing context and the
 * display and mouse transforms. It also covers highlighting, the palette, cursors, context-menu
 * state, publishing and hit testing in display points. The grab-bar constants declared here are
 * read by HitTest, which scales the logical sizes through a transform and falls back to the MIN_DP
 * values when the scaled size is smaller.
 */
package oracle.bm.diagrammer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.net.URL;
import java.util.Map;

import javax.swing.Icon;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.ui.PopupMenuHolder;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRViewportTransform;

/**
 * PRIVATE!
 * 
 * 
 * Interface that our view must support
 */
public interface DiagramView extends LockableView, StackView, SelectionView, PopupMenuHolder, UpdateView
{
    /**
     * Grab-bar sizes in logical points; HitTest scales each one through the view transform to get
     * its on-screen size.
     */
    int GRAB_BAR_RADIUS = 2;
    int GRAB_BAR_SIZE = 4;
    int GRAB_BAR_PIXELS = 5;
    
    /**
     * Display-point floors for the scaled grab-bar sizes, so grab bars stay large enough to hit
     * when zoomed out.
     */
    int MIN_DP_GRAB_BAR_RADIUS = 2;
    int MIN_DP_GRAB_BAR_SIZE = 4;
    int MIN_DP_GRAB_BAR_PIXELS = 5;

    /**
     * Mid-grey colour given by the three RGB components.
     */
    Color GRAB_BAR_COLOR = new Color(0x7b, 0x7d, 0x7b);
    
    Diagram getDoc();
    ShapeSet getContents();
    DrawingContext getDC();
    MRViewportTransform getTransform();
    MRViewportTransform getMouseTransform();
    MRViewportTransform getMouseTransform(float activeScale);
    Rectangle getInPlaceEditBounds();

    ShapeSet getHighlightSet();
    boolean isSimpleHighlightingOn();
    void setSimpleHighlighting(boolean tf);

    Point2D.Float getPointWithOffset(Point2D.Float p);
    Point2D.Float getPointOffset(Point2D.Float p);

    public void onPopupTrigger(DiagramMouseEvent event);
    public void hidePopupMenuIfNecessary();

    void onShapeAdded(int elTypes);
    void onShapeAdded(int elTypes, boolean highlightButOnlyIfSelected);
    public void resetPalette();
    public void resetPalette(boolean defaultIfNone);
    public void notifyRedactHappened();
    
    public boolean isStickyMode();
    public void setStickyMode
    (boolean unsticksAfterUse);

    public void beepErr(String msg);

    ActionLog getActionLog();
    
    Component getDrawingPanel();

    Frame getParentFrame();

    int provideCursor(DiagramMouseEvent event);
    
    ViewContext getViewContext();

    void invokeStraighten(boolean p0, boolean p1);
    
    void drawExtras(DrawingContext drawParm);
    
    boolean getFontReadable();
    
    MRDimension publishDiagram(URL url, Map props) throws Exception;
    
    public void setContextMouseMenuShowing(DiagramMouseEvent event, boolean showing);
    
    public boolean isContextMouseMenuShowing();
    
    public DiagramMouseEvent getLastContextMouseEvent();
    
    void processShow(InfoMap infoMaps[]);
    
    void setWaterMark(String waterMark);
    
    void setOverlayIcon(Icon icon);
    
    /**
     * Hit tests a display-point location and returns a HitTest that records what was hit and how.
     */
    HitTest hitTestDP(Point2D.Float p, RegisteredShape typeSet, boolean highlightSelectedGrabBars);
    
    /**
     * Same as the overload above, but checks the given ShapeSet as well.
     */
    HitTest hitTestDP(Point2D.Float p, RegisteredShape typeSet, ShapeSet shapes, boolean highlightSelectedGrabBars);
}
