/*
 * Records the outcome of a hit test and supplies static helpers that compute it. An instance holds
 * the shape or element that was hit, a how-hit code (HIT_SHAPE, HIT_GRAB, HIT_DIAGRAM and so on)
 * and a where-hit code made from the edge bits, plus a grab-bar number and an icon index. The
 * static helpers convert logical bounds to display points through an MRTransform and grow them by
 * a grab-bar radius. They then classify a point as a corner or edge grab bar, the shape body, its
 * boundary or no hit, or else return the 1-based index of the first grab bar that matches.
 * Grab-bar sizes come from DiagramView and are raised to its MIN_DP floors after scaling.
 */
package oracle.bm.diagrammer;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.util.List;

import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;

public class HitTest
{
    public static final int HIT_DIAGRAM_BORDER = -4;

    public static final int HIT_NONE = -3;

    public static final int HIT_BOUNDARY = -2;

    public static final int HIT_SHAPE = -1;

    public static final int HIT_GRAB = 0;

    public static final int HIT_INTERNAL_GRAB = 1;

    public static final int HIT_DIAGRAM = 2;

    public static final int HIT_OTHER_ELEMENT = 3;

    public static final int HIT_CONTAINER_INTERNAL = 4;

    public static final int HIT_DIAGRAM_DIVIDER = 8;

    public static final int HIT_ICON_ACTION = 12;

    /**
     * Edge bits for the where-hit value; a corner is the OR of two edges: TOP_LEFT 9 = 1|8,
     * TOP_RIGHT 3 = 1|2, BOTTOM_RIGHT 6 = 2|4, BOTTOM_LEFT 12 = 4|8.
     */
    public static final int HIT_TOP = 1;

    public static final int HIT_RIGHT = 2;

    public static final int HIT_BOTTOM = 4;

    public static final int HIT_LEFT = 8;

    public static final int HIT_HBAR = 16;

    public static final int HIT_VBAR = 32;

    public static final int HIT_TOP_LEFT = 9;

    public static final int HIT_TOP_RIGHT = 3;

    public static final int HIT_BOTTOM_RIGHT = 6;

    /**
     * This value equals HIT_ICON_ACTION, so a code has to be read from the field that holds it
     * (m_whereHit or m_howHit).
     */
    public static final int HIT_BOTTOM_LEFT = 12;

    public DiagramShape m_shape;

    public DiagramElement m_element;

    /**
     * One of the negative or small HIT_ codes above, such as HIT_SHAPE or HIT_DIAGRAM.
     */
    public int m_howHit;

    public int m_whereHit;

    /**
     * Set by callers; the grab-bar helpers below number grab bars from 1.
     */
    public int m_grabBarNumber;

    public int m_iconIndex;

    public HitTest(DiagramElement element)
    {
        this(null, element);
    }

    public HitTest(ConnectionPoint cp)
    {
        // A connection point is recorded as the element, with no shape, and is reported as a shape
        // hit.
        this(null, HIT_SHAPE, HIT_NONE);
        m_element = cp;
    }

    public HitTest(DiagramShape shape, DiagramElement el)
    {
        this(shape, HIT_OTHER_ELEMENT, HIT_NONE);
        m_element = el;
    }

    public HitTest(DiagramShape shape, int howHit, int whereHit)
    {
        this.m_shape = shape;
        this.m_howHit = howHit;
        this.m_whereHit = whereHit;
    }

    public HitTest(Diagram doc)
    {
        // Delegates to the next constructor, so the result is a HIT_DIAGRAM hit with where-hit
        // HIT_NONE.
        this(doc, HIT_NONE);
        m_element = doc;
    }

    public HitTest(Diagram doc, int whereHit)
    {
        this(null, HIT_DIAGRAM, whereHit);
        m_element = doc;
    }

    public HitTest()
    {
        this(null, HIT_NONE, HIT_NONE);
    }

    public DiagramShape getShape()
    {
        return m_shape;
    }

    public DiagramElement getElement()
    {
        // An explicit element takes precedence; otherwise the shape stands in for the element, and
        // the result is null when neither is set.
        if (m_element != null) {
            return m_element;
        }
        return getShape();
    }

    public DiagramElementContainer getElementContainer()
    {
        DiagramElement element = getElement();
        
        if (element != null) {
            // The search starts at the parent, so the element is never returned as its own
            // container even when it is one; the result is null if no ancestor is a container.
            DiagramElement parent = element.getParentDiagramElement();
            
            while (parent != null && ! parent.isDiagramElementContainer()) {
                parent = parent.getParentDiagramElement();
            }
            if (parent != null) {
                return (DiagramElementContainer) parent;
            }
        }
        return null;
    }

    public int getHowHit()
    {
        return m_howHit;
    }

    public int getWhereHit()
    {
        return m_whereHit;
    }

    public int getGrabBarNumber()
    {
        return m_grabBarNumber;
    }

    public int getIconIndex()
    {
        return m_iconIndex;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer(getClass().getName());
        String sHow;

        if (m_howHit == HIT_GRAB) {
            sHow = "GRAB";
        } else if (m_howHit == HIT_SHAPE) {
            sHow = "SHAPE";
        } else if (m_howHit == HIT_DIAGRAM) {
            sHow = "DIAGRAM";
        } else if (m_howHit == HIT_INTERNAL_GRAB) {
            sHow = "INTERNAL";
        } else {
            sHow = "NONE";
        }
        // Only the four named how-hit codes get a label; every other code prints as NONE.
        sb.append("[how=").append(sHow).append(", m_elememt=").append(m_element).append(", m_whereHit=").append(m_whereHit).append(", shape=").append(m_shape).append("]")
                        .append(m_howHit);

        return sb.toString();
    }

    /**
     * Assumes boundsLP is already in display points: it is grown by the display-point grab-bar
     * radius and compared with grab-bar points mapped into display points. The result is the
     * 1-based index of the first grab bar inside, or HIT_NONE (-3) when none is.
     */
    public static final int hitTestGrabBarListDP
    (MRTransform t, 
            Rectangle2D.Float boundsLP,
            List gbList) 
    {
        int grabBarNumber = HIT_NONE;
        Point2D.Float lastPtr = null;
        Point2D.Float p = new Point2D.Float();
        Rectangle2D.Float grow = new Rectangle2D.Float(boundsLP.x, boundsLP.y, boundsLP.width, boundsLP.height);

        // For example, a radius of 2 logical points that maps to 1 display point is raised to the
        // minimum of 2, so a 10x10 box grows to 14x14.
        float growDelta = getLPtoDPGrabBarRadius(t);
        /*
         * ask this method to assume it was always called in display points so
         * ensure consistency the grow argument. Multiply by the rendered
         * scale factor.
         */
        MRGeomUtils.grow(grow, growDelta, growDelta);

        for (int ii = 0; ii < gbList.size(); ii++) {
            lastPtr = ((Point2D.Float) gbList.get(ii));
            p.setLocation(lastPtr.x, lastPtr.y);
            // Mapped in place on a scratch copy, so the caller's points stay in logical
            // coordinates.
            t.LPtoDP(p);
            boolean inGrabBox = grow.contains(p);
            if (inGrabBox) {
                // internal grab bar numbers are 1 based
                grabBarNumber = (ii + 1);
                break;
            }
        }
        return grabBarNumber;
    }

    /**
     * Maps the logical bounds to display points, then calls the DP variant on them.
     */
    public static final int hitTestGrabBarListLP
    (MRTransform t, 
            Rectangle2D.Float boundsLP,
            List gbList) 
    {
        int grabBarNumber = HIT_NONE;
        Rectangle2D.Float p = new Rectangle2D.Float(boundsLP.x, boundsLP.y, boundsLP.width, boundsLP.height);
        
        // A click point passed as an empty rectangle is widened to one logical unit before
        // mapping, so it keeps a non-zero size.
        if (p.width == 0.0F) {
            p.width = 1.0F;
        }
        if (p.height == 0.0F) {
            p.height = 1.0F;
        }
        t.LPtoDP(p);
        grabBarNumber = hitTestGrabBarListDP(t, p, gbList);
        return grabBarNumber;
    }

    public static final int hitTestGrabBarArrayDP
    (MRTransform t, 
            Rectangle2D.Float boundsLP, 
            Point2D.Float[] gbList,
            int nGrabBars) {

        int grabBarNumber = HIT_NONE;
        Point2D.Float lastPtr = null;
        Point2D.Float p = new Point2D.Float();
        Rectangle2D.Float grow = new Rectangle2D.Float(boundsLP.x, boundsLP.y, boundsLP.width, boundsLP.height);

        float growDelta = getLPtoDPGrabBarRadius(t);
        /*
         * ask this method to assume it was always called in display points so
         * ensure consistency the grow argument. Multiply by the rendered
         * scale factor.
         */
        MRGeomUtils.grow(grow, growDelta, growDelta);

        for (int ii = 0; ii < nGrabBars; ii++) {
            lastPtr = gbList[ii];
            p.setLocation(lastPtr.x, lastPtr.y);
            t.LPtoDP(p);
            boolean inGrabBox = grow.contains(p);
            if (inGrabBox) {
                // internal grab bar numbers are 1 based
                grabBarNumber = (ii + 1);
                break;
            }
        }
        return grabBarNumber;
    }

    /**
     * Unlike the list variant, this does not widen zero width or height before mapping.
     */
    public static final int hitTestGrabBarArrayLP
    (MRTransform t, 
    Rectangle2D.Float boundsLP, 
    Point2D.Float[] gbList, 
    int nGrabBars)
    {
        int grabBarNumber = HIT_NONE;
        Rectangle2D.Float lpRect = new Rectangle2D.Float(boundsLP.x, boundsLP.y, boundsLP.width, boundsLP.height);

        t.LPtoDP(lpRect);
        grabBarNumber = hitTestGrabBarArrayDP(t, lpRect, gbList, nGrabBars);
        return grabBarNumber;
    }

    /**
     * Shared scratch rectangles that every call to hitTestPointGrabBarDP overwrites.
     */
    private static Rectangle2D.Float s_hitTestPointGrabBarDPTemp = new Rectangle2D.Float();
    private static Rectangle2D.Float s_hitTestPointGrabBarDPTemp2 = new Rectangle2D.Float();

    /**
     * Classifies a display point against a shape. Inside the shape's bounds grown by the grab-bar
     * radius, it returns a corner or an edge code, HIT_SHAPE or HIT_BOUNDARY. Outside them, it
     * tests the separate shapeBounds without growth. The cast requires getBounds2D to return a
     * Rectangle2D.Float.
     */
    private static final int hitTestPointGrabBarDP(MRTransform t, Point2D.Float dpPoint, Rectangle2D.Float shapeBounds, Shape shape, boolean gbEdgesOnly)
    {
        int location = HIT_NONE;
        boolean inGrabBox = false;
        
        Rectangle2D.Float shapeRect =
                        ((Rectangle2D.Float) shape.getBounds2D());

        Rectangle2D.Float tmpRect = s_hitTestPointGrabBarDPTemp;
        tmpRect.setRect(shapeRect);
        t.LPtoDP(tmpRect);
        
        float growDelta = getLPtoDPGrabBarRadius(t);
        float grabBarSize = getLPtoDPGrabBarPixels(t);
        
        MRGeomUtils.grow(tmpRect, growDelta, growDelta);
        // The grown box lets grab bars drawn half outside the border still be hit.
        inGrabBox = tmpRect.contains(dpPoint);

        if (inGrabBox) 
        {
            // grab bars lie within grabBarSize of the border
            if (dpPoint.x <= (tmpRect.x + grabBarSize)) 
            {
                if (dpPoint.y <= (tmpRect.y + grabBarSize)) // upper left
                {
                    // When gbEdgesOnly is set, a corner counts as its side only, and the top and
                    // bottom midpoint bars are not tested.
                    location = gbEdgesOnly ? HIT_LEFT : HIT_TOP_LEFT;
                }
                else if (dpPoint.y >= (tmpRect.y + tmpRect.height - grabBarSize)) // lower left
                {
                    location = gbEdgesOnly ? HIT_LEFT : HIT_BOTTOM_LEFT;
                }
                else 
                {
                    // center
                    float hvCtr = (float) (tmpRect.y + (tmpRect.height / 2.0F)) - growDelta;
                    if (dpPoint.y >= hvCtr && dpPoint.y <= (hvCtr + grabBarSize)) 
                    {
                        // on vert screen midpoint
                        location = HIT_LEFT;
                    }
                }
            } 
            else if (dpPoint.x >= (tmpRect.x + tmpRect.width - grabBarSize)) // right
            {
                if (dpPoint.y <= (tmpRect.y + grabBarSize)) // upper right
                {
                    location = gbEdgesOnly ? HIT_RIGHT : HIT_TOP_RIGHT;
                }
                else if (dpPoint.y >= (tmpRect.y + tmpRect.height - grabBarSize)) // lower right
                {
                    location = gbEdgesOnly ? HIT_RIGHT : HIT_BOTTOM_RIGHT;
                }
                else 
                {
                    // center
                    float hvCtr = (float) (tmpRect.y + (tmpRect.height / 2.0F)) - growDelta;
                    if (dpPoint.y >= hvCtr && dpPoint.y <= (hvCtr + grabBarSize)) 
                    {
                        // on vert screen midpoint
                        location = HIT_RIGHT;
                    }
                }
            } 
            else if (! gbEdgesOnly) 
            {
                float hCtr = (float) (tmpRect.x + (tmpRect.width / 2.0F)) - growDelta;
                if (dpPoint.x >= hCtr && dpPoint.x <= (hCtr + grabBarSize)) 
                {
                    if (dpPoint.y <= (tmpRect.y + grabBarSize)) 
                    {
                        location = HIT_TOP;
                    } 
                    else 
                    {
                        if (dpPoint.y >= (tmpRect.y + tmpRect.height - grabBarSize)) 
                        {
                            location = HIT_BOTTOM;
                        }
                    }
                }
            }
            if (location == HIT_NONE) // no internal grab bar hit
            {
                // A non-rectangular outline is mapped to display points and tested exactly: a
                // point in the grown box but outside the outline is HIT_BOUNDARY, and one inside
                // is HIT_SHAPE.
                if (! (shape instanceof RectangularShape)) 
                {
                    GeneralPath gp = new GeneralPath(shape);
                    gp.transform(t.getAffineTransform());
                    inGrabBox = gp.contains(dpPoint);
                    if (! inGrabBox) {
                        location = HIT_BOUNDARY;
                    } else {
                        location = HIT_SHAPE;
                    }
                } 
                else 
                {
                    location = HIT_SHAPE;
                }
            }
        } 
        else if (shape == shapeBounds || shapeBounds.equals(shape)) 
        {
            location = HIT_NONE;
        } 
        else 
        {
            // The separate shapeBounds is tested without the grab-bar growth; a point inside it,
            // but outside the grown shape, counts as HIT_BOUNDARY.
            tmpRect = s_hitTestPointGrabBarDPTemp2;
            tmpRect.setRect(shapeBounds);
            t.LPtoDP(tmpRect);
            
            if (tmpRect.contains(dpPoint)) 
            {
                location = HIT_BOUNDARY;
            } 
            else 
            {
                location = HIT_NONE;
            }
        }
        return location;
    }

    /**
     * Only the top-left corner of the given rectangle is classified; its width and height are
     * ignored.
     */
    public static final int hitTestRectGrabBarDP(MRTransform t, Rectangle2D.Float dpPoint, Rectangle2D.Float shapeBounds, Shape shape, boolean gbEdgesOnly) {
        Point2D.Float p = new Point2D.Float(dpPoint.x, dpPoint.y);

        return hitTestPointGrabBarDP(t, p, shapeBounds, shape, gbEdgesOnly);
    }

    private static Rectangle2D.Float s_hitTestRectDPRect = new Rectangle2D.Float();

    /**
     * Tests only the rectangle's x and y against the logical shapeBounds, mapped to display points
     * and grown by the grab-bar radius; the result is HIT_SHAPE or HIT_NONE.
     */
    public static final int hitTestRectDP(MRTransform t, Rectangle2D.Float dpRect, Rectangle2D.Float shapeBounds) {
        int location = HIT_NONE;
        boolean inGrabBox = false;
        Rectangle2D.Float fBounds = s_hitTestRectDPRect;
        fBounds.setRect(shapeBounds);
        t.LPtoDP(fBounds);

        // expand the shape bounds by the grab bar radius.
        float growDelta = getLPtoDPGrabBarRadius(t);

        MRGeomUtils.grow(fBounds, (growDelta), (growDelta));
        inGrabBox = fBounds.contains(dpRect.x, dpRect.y);

        if (inGrabBox) {
            location = HIT_SHAPE;
        }
        return location;
    }

    /**
     * Tests the x and y of dpPoint against the shape bounds without growing
     * them by the grab bar radius.
     */
    public static final int hitTestRectDPNoExtend
    (MRTransform t, 
            Rectangle2D.Float dpPoint, 
            Rectangle2D.Float shapeBounds) {
        int location = HIT_NONE;
        Rectangle2D.Float fBounds = new Rectangle2D.Float(shapeBounds.x, shapeBounds.y, shapeBounds.width, shapeBounds.height);

        t.LPtoDP(fBounds);

        boolean inGrabBox = fBounds.contains(dpPoint.x, dpPoint.y);

        if (inGrabBox) {
            location = HIT_SHAPE;
        }
        return location;
    }

    /**
     * Maps the logical point rectangle to display points, then runs the grown-bounds test.
     */
    public static final int hitTestRectLP(MRTransform t, Rectangle2D.Float lpPoint, Rectangle2D.Float shapeBounds) {
        int location = HIT_NONE;
        Rectangle2D.Float fPoint = new Rectangle2D.Float(lpPoint.x, lpPoint.y, lpPoint.width, lpPoint.height);

        t.LPtoDP(fPoint);
        location = hitTestRectDP(t, fPoint, shapeBounds);
        return location;
    }

    // not implemented; always reports no hit

    public static final int rectOnLineDP(MRTransform t, Rectangle2D.Float dpRect, Point2D.Float dpPoint1, Point2D.Float dpPoint2) {
        return HIT_NONE;
    }

    public static float getLPtoDPGrabBarPixels
    (MRTransform transform) 
    {
        return getLPtoDPGrabBarValues(transform, DiagramView.GRAB_BAR_PIXELS, DiagramView.MIN_DP_GRAB_BAR_PIXELS);
    }


    public static float getLPtoDPGrabBarRadius
    (MRTransform transform) 
    {
        return getLPtoDPGrabBarValues(transform, DiagramView.GRAB_BAR_RADIUS, DiagramView.MIN_DP_GRAB_BAR_RADIUS);
    }
    
    public static float getLPtoDPGrabBarSize
    (MRTransform transform) 
    {
        return getLPtoDPGrabBarValues(transform, DiagramView.GRAB_BAR_SIZE, DiagramView.MIN_DP_GRAB_BAR_SIZE);
    }

    private static MRDimension s_getLPtoDPGrabBarValuesTemp = new MRDimension();
    
    /**
     * Maps a square of gbPoints logical points through the transform and uses its width, raised to
     * gbDefPoints when smaller. With a radius of 2: if the transform gives 1, the result is 2; if
     * it gives 6, the result is 6.
     */
    private static float getLPtoDPGrabBarValues
    (MRTransform transform, 
            int gbPoints,
            int gbDefPoints) 
    {
        float delta = 0.0F;
        // Shared scratch dimension that every call overwrites.
        MRDimension dpGrabBar = s_getLPtoDPGrabBarValuesTemp;
        
        dpGrabBar.setSize(gbPoints, gbPoints);
        transform.LPtoDP(dpGrabBar);
        if (dpGrabBar.width < gbDefPoints) {
            delta = gbDefPoints;
        } else {
            delta = dpGrabBar.width;
        }
        return delta;
    }
}
