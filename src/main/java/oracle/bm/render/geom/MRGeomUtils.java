package oracle.bm.render.geom;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.SystemColor;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.diagrammer.util.LAFPrototypeHelper;
import oracle.bm.render.DrawingContext;

public abstract class MRGeomUtils
{
    /**
     * Row n holds the {saturation, brightness} multipliers for variation level n. Level 0 returns
     * the base color without consulting the table. The last level, MAX_FILL_VARIATION, uses white
     * directly.
     */
    private static float[][] FILL_VARIATION_TABLE =
        new float[][] { { 1.0f, 1.0f }, // gives flat color
                        { 0.8f, 1.1f },
                        { 0.3f, 1.2f },
                        { 0.2f, 1.4f },
                        { 0.1f, 1.6f },
                        { 0.0f, 100.0f } // gives white
            };

    public static int FILL_VARIATION_DEFAULT = 2;
    public static int MAX_FILL_VARIATION = FILL_VARIATION_TABLE.length - 1;

    // basic stroke style constants: cap and join styles
    public static int STANDARD_CAP_STYLE = BasicStroke.CAP_BUTT;
    public static int STANDARD_JOIN_STYLE = BasicStroke.JOIN_MITER;
    
    /**
     * BasicStroke is immutable, so these shared instances can be handed to any number of callers.
     */
    public static final BasicStroke STROKE_SOLID = new BasicStroke(0.8f, STANDARD_CAP_STYLE,
                                                                   STANDARD_JOIN_STYLE, 5.0f);
    /**
     * 6 units are drawn and 5 skipped; the second dash inserts a 2-unit dash between long ones.
     */
    private static final BasicStroke STROKE_DASH =
        new BasicStroke(0.8f, STANDARD_CAP_STYLE, STANDARD_JOIN_STYLE, 5.0f, new float[] { 6.0f, 5.0f },
                        0.0f);
    private static final BasicStroke STROKE_SECOND_DASH = 
        new BasicStroke(0.8f, STANDARD_CAP_STYLE, STANDARD_JOIN_STYLE, 5.0f,
                        new float[] { 6.0f, 5.0f, 2.0f, 5.0f }, 0.0f);

    public static final BasicStroke THUMBNAIL_VIEWPORT_STROKE_SOLID =
        new BasicStroke(10.0f, STANDARD_CAP_STYLE, STANDARD_JOIN_STYLE, 5.0f);

    public static final BasicStroke FIXED_NODE_STROKE_DOTTED =
        new BasicStroke(1f, STANDARD_CAP_STYLE, STANDARD_JOIN_STYLE, 10.0f, 
        new float[]{0.5f, 4f}, 0f);

    public static final BasicStroke PAGE_BREAK_STROKE_DASH =
        new BasicStroke(0.8f, STANDARD_CAP_STYLE, STANDARD_JOIN_STYLE, 5.0f, new float[] { 5, 5 }, 0.0f);
    
    private static final BasicStroke PRINT_STROKE_SOLID =
        new BasicStroke(0.8f, STANDARD_CAP_STYLE, STANDARD_JOIN_STYLE, 5.0f);

    private static final BasicStroke PRINT_STROKE_DASH =
        new BasicStroke(0.8f, STANDARD_CAP_STYLE, STANDARD_JOIN_STYLE, 5.0f,
                        new float[] { 12.0f, 10.0f }, 0.0f);

    private static final BasicStroke PRINT_STROKE_SECOND_DASH = 
        new BasicStroke(0.8f, STANDARD_CAP_STYLE, STANDARD_JOIN_STYLE, 5.0f,
                        new float[] { 12.0f, 10.0f, 4.0f, 10.0f }, 0.0f);
    
    public static BasicStroke getStrokeFromLineStyle(int lineStyle, DrawingContext drawingContext)
    {
        drawingContext.getPrinterJob();
        // Type 2 selects the print strokes, whose dash lengths are twice the screen ones. Line
        // styles 0, 1 and 2 are solid, dashed and dash-dot. An unknown style trips the assertion
        // when assertions are enabled and otherwise falls back to solid.
        if (drawingContext.getType() == 2) // printer context
        {
            
            switch (lineStyle)
            {
                case 0:
                    return PRINT_STROKE_SOLID;
                case 1:
                    return PRINT_STROKE_DASH;
                case 2:
                    return PRINT_STROKE_SECOND_DASH;
            }            
        }

        else
        {
            switch (lineStyle)
            {
                case 0:
                    return STROKE_SOLID;
                case 1:
                    return STROKE_DASH;
                case 2:
                    return STROKE_SECOND_DASH;
            }
        }

        assert false : "Picked an invalid line style";
        
        return STROKE_SOLID;
    }
    
    /**
     * With phase 3 the pattern starts inside its 5-unit gap, so the line begins with 3 blank units
     * before the first dot.
     */
    public static final BasicStroke DATASLOT_STROKE_DASH =
        new BasicStroke(0.5F, STANDARD_CAP_STYLE, STANDARD_JOIN_STYLE, 5.0F, new float[] { 1F, 5F }, 3);
    
    public static final BasicStroke CONTAINER_STROKE_DASH = 
        new BasicStroke(0.5F, STANDARD_CAP_STYLE, STANDARD_JOIN_STYLE, 5.0F, new float[] { 1F, 5F }, 3);

    /**
     * Copies the system highlight's RGB into a plain opaque Color when the class loads. Later
     * changes of the system color are not picked up.
     */
    public static final Color TEXT_HIGHLIGHT_COLOR = new Color(SystemColor.textHighlight.getRed(),
                                                               SystemColor.textHighlight.getGreen(),
                                                               SystemColor.textHighlight.getBlue());

    public static final Color TEXT_HIGHLIGHT_TEXT_COLOR =
        new Color(SystemColor.textHighlightText.getRed(), SystemColor.textHighlightText.getGreen(),
                  SystemColor.textHighlightText.getBlue());

    /**
     * Return codes of lineIntersection.
     */
    public static final int NO_INTERSECTION = 0;
    public static final int SEGMENTS_INTERSECT = 1;
    public static final int LINES_INTERSECT = 2;

    public static final float PATH_CUBIC_ARC_FACTOR = 0.2754f;

    // divisor for the closing offset of open arrowheads
    private final static float OPEN_ARROW_MULTIPLE = 1.2f;

    // divisor for the closing offset of closed arrowheads
    private final static float CLOSED_ARROW_MULTIPLE = 6.0f;

    public static final float NODE_ROUNDING = 8.0f;
    public static final Color DROP_SHADOW_COLOR = new Color(0, 0, 0, 15); // nearly
                                                                          // transparent
                                                                          // black
    public static final float BASE_DROP_SHADOW_HORZ = 4.0f;
    public static final float BASE_DROP_SHADOW_VERT = 4.0f;
    public static final float ALTERNATE_DROP_SHADOW_HORZ = 3.0f;
    public static final float ALTERNATE_DROP_SHADOW_VERT = 5.0f;

    /**
     * These values are the results of getRectAccessPoint.
     */
    public static final int mATTACH_AT_BOTTOM = 1;
    public static final int mATTACH_AT_LEFT = 2;
    public static final int mATTACH_AT_RIGHT = 0;
    public static final int mATTACH_AT_SIDE = 4;
    public static final int mATTACH_AT_TOP = 3;

    public static final int mBOTTOM_LEFT = 1;
    public static final int mBOTTOM_RIGHT = 0;
    public static final int mTOP_LEFT = 2;
    public static final int mTOP_RIGHT = 3;

    public static final int EDGE_IS_NOT_PIGS_EAR = -1;

    public GeneralPath createPath(float[] pointsX, float[] pointsY, boolean drawArrow,
                                  boolean forFillOnly)
    {
        float offset;
        GeneralPath path = new GeneralPath();

        path.moveTo(pointsX[0], pointsY[0]);
        for (int i = 1; i < pointsX.length; i++)
        {
            path.lineTo(pointsX[i], pointsY[i]);
        }

        if (forFillOnly) // close the path
        {
            path.lineTo(pointsX[0], pointsY[0]);
            path.closePath();
        }
        else // otherwise, close it based on whether
             // we're drawing an open or closed arrow
        {
            // When not forFillOnly, at least three points are needed because the closing point
            // uses points 1 and 2, and pointsY must be at least as long as pointsX. Example: x1 =
            // 0 and x2 = 12 give offset 2 for a closed arrow, so the line goes to (10, y1). An
            // open arrow gets offset 10, so the line goes to (2, y1).
            if (drawArrow)
            {
                // finish the two sides of the arrow
                offset = (pointsX[2] - pointsX[1]) / CLOSED_ARROW_MULTIPLE;
                path.lineTo(pointsX[2] - offset, pointsY[1]);
                path.closePath();
            }
            else
            {
                // open arrow
                offset = (pointsX[2] - pointsX[1]) / OPEN_ARROW_MULTIPLE;
                path.lineTo(pointsX[2] - offset, pointsY[1]);
                path.closePath();
            }
        }
        return path;
    }

    /**
     * Same shape as the float-array version, with the same need for at least three points when not
     * forFillOnly.
     */
    public static GeneralPath createPath(Point2D.Float[] pointsXY, boolean drawArrow,
                                         boolean forFillOnly)
    {
        float offset;
        GeneralPath path = new GeneralPath();

        path.moveTo(pointsXY[0].x, pointsXY[0].y);
        for (int i = 1; i < pointsXY.length; i++)
        {
            path.lineTo(pointsXY[i].x, pointsXY[i].y);
        }

        if (forFillOnly) // close the path
        {
            path.lineTo(pointsXY[0].x, pointsXY[0].y);
            path.closePath();
        }
        else // otherwise, close it based on whether
             // we're drawing an open or closed arrow
        {
            if (drawArrow)
            {
                // finish the two sides of the arrow
                offset = (pointsXY[2].x - pointsXY[1].x) / CLOSED_ARROW_MULTIPLE;
                path.lineTo(pointsXY[2].x - offset, pointsXY[1].y);
                path.closePath();
            }
            else
            {
                // open arrow
                offset = (pointsXY[2].x - pointsXY[1].x) / OPEN_ARROW_MULTIPLE;
                path.lineTo(pointsXY[2].x - offset, pointsXY[1].y);
                path.closePath();
            }
        }
        return path;
    }

    public static GeneralPath createRoundedRectanglePath(Rectangle2D.Float bounds, float howRounded)
    {
        // The range is inclusive. Each corner spans howRounded/2 of the width and of the height,
        // so at 1.0 the straight edges vanish.
        if (howRounded < 0.0f || howRounded > 1.0f)
        {
            throw new IllegalArgumentException("Parameter \'howRounded\' out of range in "
                                               + "createRoundedRectanglePath()");
        }

        GeneralPath ret = new GeneralPath();

        if (howRounded == 0.0f)
        {
            ret.moveTo(bounds.x, bounds.y);
            ret.lineTo(bounds.x + bounds.width, bounds.y);
            ret.lineTo(bounds.x + bounds.width, bounds.y + bounds.height);
            ret.lineTo(bounds.x, bounds.y + bounds.height);
            ret.lineTo(bounds.x, bounds.y);
            ret.closePath();
        }
        else
        {
            // Example: width 100 and howRounded 0.2 give leftCornerMidX 10, arcX 5.508 and Xdelta
            // 4.492. The top edge runs straight to x + 90, and the first control point sits 5.508
            // from there, which is 0.5508 of the corner's 10.
            float arcX = bounds.width * howRounded * PATH_CUBIC_ARC_FACTOR;
            float leftCornerMidX = bounds.width * howRounded / 2.0f;
            float Xdelta = leftCornerMidX - arcX;

            float arcY = bounds.height * howRounded * PATH_CUBIC_ARC_FACTOR;
            float leftCornerMidY = bounds.height * howRounded / 2.0f;
            float Ydelta = leftCornerMidY - arcY;

            ret.moveTo(bounds.x + leftCornerMidX, bounds.y);
            ret.lineTo(bounds.x + bounds.width - leftCornerMidX, bounds.y);
            ret.curveTo(bounds.x + bounds.width - Xdelta, bounds.y, bounds.x + bounds.width, bounds.y
                                                                                             + Ydelta,
                        bounds.x + bounds.width, bounds.y + leftCornerMidY);
            ret.lineTo(bounds.x + bounds.width, bounds.y + bounds.height - leftCornerMidY);
            ret.curveTo(bounds.x + bounds.width, bounds.y + bounds.height - Ydelta, bounds.x + bounds.width
                                                                                    - Xdelta, bounds.y
                                                                                              + bounds.height,
                        bounds.x + bounds.width - leftCornerMidX, bounds.y + bounds.height);
            ret.lineTo(bounds.x + leftCornerMidX, bounds.y + bounds.height);
            ret.curveTo(bounds.x + Xdelta, bounds.y + bounds.height, bounds.x, bounds.y
                                                                               + bounds.height
                                                                               - Ydelta, bounds.x,
                        bounds.y + bounds.height - leftCornerMidY);
            ret.lineTo(bounds.x, bounds.y + leftCornerMidY);
            ret.curveTo(bounds.x, bounds.y + Ydelta, bounds.x + Xdelta, bounds.y,
                        bounds.x + leftCornerMidX, bounds.y);
            ret.closePath();
        }
        return ret;
    }

    /**
     * rounds a float to the nearest multiple of factor for the purpose of testing equality. This is
     * to allow for rounding errors to accumulate.
     */
    public static float roundTo(float in, float factor)
    {
        // Exact halves round up. With factor 0.5, 2.6 leaves remainder 0.1, below 0.25, giving
        // floor(5.2) * 0.5 = 2.5. 2.75 leaves 0.25, giving ceil(5.5) * 0.5 = 3.0.
        if ((in % factor) < (factor / 2))
        {
            return (float) Math.floor(in / factor) * factor;
        }
        else
        {
            return (float) Math.ceil(in / factor) * factor;
        }
    }

    /**
     * compare two rectangles to see if they are within a certain toleranc of eachother. This allows
     * for acumulation of rounding errors that happen when doing basic geometric operations.
     */
    public static boolean equalsInTollerance(Rectangle2D.Float first, Rectangle2D.Float second)
    {
        // Each of x, y, width and height must differ by strictly less than 0.001.
        float toleranceValue = 0.001f; // in our universe this is small

        return (withinTolerance(first.x, second.x, toleranceValue)
                && withinTolerance(first.y, second.y, toleranceValue)
                && withinTolerance(first.width, second.width, toleranceValue) && withinTolerance(first.height,
                                                                                                 second.height,
                                                                                                 toleranceValue));
    }

    /**
     * performs an equality test that does not require that the objects reprent the same memory
     * location but instead have values (x,y) that are the same.
     */
    public static boolean equalsByValue(Point2D.Float a, Point2D.Float b)
    {
        // Floats are compared exactly: 0.0 equals -0.0, and a NaN coordinate never compares equal,
        // even to itself.
        return (a.x == b.x && a.y == b.y) ? true : false;
    }

    /**
     * performs an equality test that does not require that the objects reprent the same memory
     * location but instead have values (x,y,width,height) that are the same.
     */
    public static boolean equalsByValue(Rectangle2D.Float a, Rectangle2D.Float b)
    {
        return (a.x == b.x && a.y == b.y && a.width == b.width && a.height == b.height) ? true
                                                                                       : false;
    }

    /**
     * performs an equaity test that does not require that the objects reprent the same memory
     * location but instead have end points (x1,y1,x2,y2) that are the same.
     */
    public static boolean equalsByValue(Line2D a, Line2D b)
    {
        // Endpoints are compared in order, so the same segment with its ends swapped is not equal.
        return (a.getX1() == b.getX1() && a.getY1() == b.getY1() && a.getX2() == b.getX2() && a.getY2() == b.getY2()) ? true
                                                                                                                     : false;
    }

    /**
     * tests two MRDimension objects for equality by value.
     */
    public static boolean equalsByValue(MRDimension a, MRDimension b)
    {
        return (a.width == b.width && a.height == b.height) ? true : false;
    }

    /**
     * tests two MRInsets objects for equality by value.
     */
    public static boolean equalsByValue(MRInsets a, MRInsets b)
    {
        return (a.top == b.top && a.left == b.left && a.bottom == b.bottom && a.right == b.right) ? true
                                                                                                  : false;
    }
    
    /**
     * compares two polylines to see if they describe the same shape
     * NOTE: this isn't a complete equality test but it is a suitable one
     * for our current purposes
     */

    public static boolean equalsByValue(Polyline a, Polyline b)
    {
       // Points are compared pairwise in order; the same points in reverse order are not equal.
       if (a.getPointCount() != b.getPointCount())
       {
           return false;
       }
       else
       {
            for (int i=0; i<a.getPointCount(); i++)
            {
                Point2D.Float pointI = a.getPointAt(i);
                if (!equalsByValue(b.getPointAt(i), pointI))
                    return false;
            }
       }
       return true;
    }

    /**
     * Both bounds are strict, so values exactly tolerance apart are not within tolerance.
     */
    public static boolean withinTolerance(float a, float b, float tolerance)
    {
        return ((b > a - tolerance) && (b < a + tolerance)) ? true : false;
    }

    public static float distanceSq(float x1, float y1, float x2, float y2)
    {
        float x = x1 - x2;
        float y = y1 - y2;

        return ((x * x) + (y * y));
    }

    public static Point2D.Float getMidPoint(Rectangle2D.Float bounds)
    {
        return new Point2D.Float(bounds.x + (bounds.width / 2), bounds.y + (bounds.height / 2));
    }

    public static void translate(Point2D.Float point, float dx, float dy)
    {
        point.setLocation(point.x + dx, point.y + dy);
    }

    /**
     * grows a rectangle around its center by dX and dY on each side, increasing its width by 2dX
     * and its height by 2dY.
     */
    public static void grow(Rectangle2D.Float bounds, float dX, float dY)
    {
        // Negative deltas shrink the rectangle, and nothing stops width or height going negative.
        bounds.x -= dX;
        bounds.y -= dY;
        bounds.width += 2 * dX;
        bounds.height += 2 * dY;
    }

    /**
     * grows a rectangle around its center by delta.width and delta.height on each side.
     */
    public static void grow(Rectangle2D.Float bounds, MRDimension delta)
    {
        grow(bounds, delta.width, delta.height);
    }

    /**
     * returns true if the outer shape fully contains the inner shape
     */
    public static boolean fullyContains(Shape outer, Shape inner)
    {
        // Quick reject when inner's bounding box is not inside outer's. Both shapes must return
        // Rectangle2D.Float from getBounds2D, otherwise the cast throws ClassCastException.
        if (!((Rectangle2D.Float) outer.getBounds2D()).contains((Rectangle2D.Float) inner.getBounds2D()))
            return false;

        // Flatness 10.0 gives a coarse approximation of curves. Only the vertices of inner's
        // flattened outline are tested with outer.contains, not the edges between them.
        PathIterator outerShapeIterator = outer.getPathIterator(new AffineTransform(), 10.0);
        PathIterator innerShapeIterator = inner.getPathIterator(new AffineTransform(), 10.0);

        double innerShapeCoords[] = new double[6];
        double startX = 0, startY = 0, lastX = 0, lastY = 0;

        while (!innerShapeIterator.isDone()) // for each segment of the
                                             // second shape
        {
            int segmentType = innerShapeIterator.currentSegment(innerShapeCoords);

            if (segmentType == PathIterator.SEG_MOVETO)
            {
                // Java2D counts a boundary point as inside only when the interior lies immediately
                // to its right or below. An inner vertex on outer's right or bottom edge therefore
                // makes the result false.
                if (!outer.contains(innerShapeCoords[0], innerShapeCoords[1]))
                    return false;
                startX = innerShapeCoords[0];
                startY = innerShapeCoords[1];
                lastX = innerShapeCoords[0];
                lastY = innerShapeCoords[1];
            }
            else if (segmentType == PathIterator.SEG_LINETO) // check both
                                                             // end points
            {
                if (!outer.contains(lastX, lastY) || !outer.contains(innerShapeCoords[0], innerShapeCoords[1]))
                    return false;
                lastX = innerShapeCoords[0];
                lastY = innerShapeCoords[1];
            }
            else if (segmentType == PathIterator.SEG_CLOSE)
            {
                if (!outer.contains(lastX, lastY) || !outer.contains(startX, startY))
                    return false;
                lastX = innerShapeCoords[0];
                lastY = innerShapeCoords[1];
            }
            innerShapeIterator.next();
        }
        return true;
    }

    /**
     * returns a Shape representing the intersection of the two argument shapes
     */
    public static Shape getIntersectShape(Shape a, Shape b)
    {
        // b's outline (iterated as iA) is traced against a. Vertices of b inside a are kept, and
        // where b crosses a's outline the crossing point is added. Whenever the tracing cannot be
        // completed, the result falls back to the overlap of the two bounding rectangles.
        PathIterator iB = a.getPathIterator(new AffineTransform(), 1.0);
        PathIterator iA = b.getPathIterator(new AffineTransform(), 1.0);

        Rectangle2D.Float A = (Rectangle2D.Float) a.getBounds2D();
        Rectangle2D.Float B = (Rectangle2D.Float) b.getBounds2D();

        GeneralPath newShape = new GeneralPath();
        Point2D.Float intersection;
        float shapeBCoords[] = new float[6];
        float xtrapolatedBx, xtrapolatedBy, xtrapolatedBxMoveTo = 0, xtrapolatedByMoveTo = 0, lastX = 0, lastY = 0;
        boolean xtrapolatedBInside = false;
        boolean bBeginsOutsideA = false;

        // A path that does not start with MOVETO cannot be traced. intersect(B, A) shrinks B, b's
        // bounds, in place to its overlap with a's bounds.
        int segment = iA.currentSegment(shapeBCoords);
        if (segment != PathIterator.SEG_MOVETO)
        {
            intersect(B, A);
            return B;
        }
        else
        {
            // If b starts inside a, the result starts at that vertex. Otherwise the first entry
            // point into a becomes the start and is remembered for the final close.
            if (a.contains(shapeBCoords[0], shapeBCoords[1]))
            {
                xtrapolatedBInside = true;
                newShape.moveTo(shapeBCoords[0], shapeBCoords[1]);
                xtrapolatedBxMoveTo = 0;
                xtrapolatedByMoveTo = 0;
            }
            else
            {
                xtrapolatedBInside = false;
                bBeginsOutsideA = true;
            }
            xtrapolatedBx = shapeBCoords[0];
            xtrapolatedBy = shapeBCoords[1];
            iA.next();
        }

        while (!iA.isDone()) // for each segment of the second shape
        {
            segment = iA.currentSegment(shapeBCoords);
            if (segment == PathIterator.SEG_LINETO)
            {
                if (a.contains(shapeBCoords[0], shapeBCoords[1]))
                {
                    if (xtrapolatedBInside)
                    {
                        newShape.lineTo(shapeBCoords[0], shapeBCoords[1]);
                    }
                    else
                    // the previous point was outside the first shape, extrapolate to find
                    // the intersection with the first shape's outline
                    {
                        // xtrapolatedBx/By hold b's previous vertex, so this is where b's current
                        // edge enters a.
                        intersection = intersect(a, new Point2D.Float(xtrapolatedBx, xtrapolatedBy), new Point2D.Float(
                                                                                                                       shapeBCoords[0],
                                                                                                                       shapeBCoords[1]),
                                                 false);
                        // Only the first entry starts the path. Later entries first follow a's
                        // outline from the last exit point to this entry, so the result does not
                        // cut across the outside of a.
                        if (bBeginsOutsideA)
                        {
                            newShape.moveTo(intersection.x, intersection.y);
                            xtrapolatedBxMoveTo = intersection.x;
                            xtrapolatedByMoveTo = intersection.y;
                            bBeginsOutsideA = false;
                        }
                        else
                        {
                            // This fails when either point does not lie exactly on a horizontal or
                            // vertical edge of a's flattened outline.
                            if (!fillInGapFromShape(a, newShape, new Point2D.Float(lastX, lastY), intersection))
                            {
                                // our extrapolation is confused;
                                // fall back to conservative approach
                                intersect(B, A);
                                return B;
                            }
                        }
                        newShape.lineTo(shapeBCoords[0], shapeBCoords[1]);
                        // lastX/lastY always hold the most recent crossing of a's outline, which
                        // is where any later gap fill starts.
                        lastX = intersection.x;
                        lastY = intersection.y;
                    }
                    xtrapolatedBInside = true;
                }
                else
                {
                    if (xtrapolatedBInside)
                    {
                        intersection = intersect(a, new Point2D.Float(xtrapolatedBx, xtrapolatedBy), new Point2D.Float(
                                                                                                                       shapeBCoords[0],
                                                                                                                       shapeBCoords[1]),
                                                 false);
                        newShape.lineTo(intersection.x, intersection.y);
                        lastX = intersection.x;
                        lastY = intersection.y;
                    }
                    xtrapolatedBInside = false;
                }
            }
            else if (segment == PathIterator.SEG_CLOSE)
            {
                // Closing while outside a: a's outline is followed from the last exit back to the
                // first entry point before the path is closed.
                if (!xtrapolatedBInside)
                {
                    if (!fillInGapFromShape(a, newShape, new Point2D.Float(lastX, lastY), new Point2D.Float(
                                                                                                                 xtrapolatedBxMoveTo,
                                                                                                                 xtrapolatedByMoveTo)))
                    {
                        intersect(B, A);
                        return B;
                    }
                }
                newShape.closePath();
            }
            // CLOSE writes nothing into shapeBCoords, so after a close the previous vertex stays
            // the last real vertex.
            xtrapolatedBx = shapeBCoords[0];
            xtrapolatedBy = shapeBCoords[1];
            iA.next();
        }
        return newShape;
    }

    /**
     * when looking for the intersection of two Shapes, it is possible to have a problem where the
     * segment that passes into the second shape also leaves the second shape without crossing the
     * first shape. This function adds the outline points of the first shape that lie between A and
     * B to the path.
     */
    private static boolean fillInGapFromShape(Shape s, GeneralPath path, Point2D.Float A,
                                              Point2D.Float B)
    {
        // A and B must lie exactly on a horizontal or vertical edge of s's flattened outline.
        // Points on diagonal edges, or off by rounding, are never found and false is returned. A
        // null B is never found either, so the result is then false.
        boolean seenA = false;
        boolean seenB = false;
        boolean seenExtra = false;
        float lastX = 0.0f;
        float lastY = 0.0f;
        float[] segmentCoords = new float[6];
        ArrayList extraPoints = new ArrayList();

        // Two passes let a run that starts late in the outline and wraps past its start still
        // reach the other point.
        for (int i = 0; i < 2; i++) // two passes over the outline
        {
            PathIterator itr = s.getPathIterator(new AffineTransform(), 1.0);
            while (!itr.isDone())
            {
                int segmentType = itr.currentSegment(segmentCoords);
                if (segmentType == PathIterator.SEG_MOVETO)
                {
                    lastX = segmentCoords[0];
                    lastY = segmentCoords[1];
                }
                else if (segmentType == PathIterator.SEG_LINETO)
                {
                    boolean hitsA = intersectsPointNonDiagonal(lastX, lastY,
                                                                      segmentCoords[0],
                                                                      segmentCoords[1], A.x, A.y);
                    boolean hitsB = false;
                    if (B != null)
                        hitsB = intersectsPointNonDiagonal(lastX, lastY,
                                                               segmentCoords[0], segmentCoords[1],
                                                               B.x, B.y);

                    // Once A is met, each following vertex is collected until B is met. An edge
                    // holding both points adds nothing.
                    if (hitsA)
                    {
                        seenA = true;
                        if (hitsB)
                            seenB = true;
                        else
                        {
                            if (!seenB)
                            {
                                extraPoints.add(new Point2D.Float(
                                                                         segmentCoords[0],
                                                                         segmentCoords[1]));
                            }
                        }
                    }
                    else if (hitsB)
                    {
                        if (!seenA)
                        {
                            // B comes before A, so the points are collected in reverse order
                            seenExtra = true;
                            extraPoints.add(new Point2D.Float(
                                                                     segmentCoords[0],
                                                                     segmentCoords[1]));
                        }
                        seenB = true;    
                    }
                    else if (seenA ^ seenB) // between A and B
                    {
                        // After exactly one of A and B has been met, each vertex belongs to the
                        // run between them. Once both are met, nothing more is added.
                        extraPoints.add(new Point2D.Float(
                                                                 segmentCoords[0],
                                                                 segmentCoords[1]));
                    }
                    lastX = segmentCoords[0];
                    lastY = segmentCoords[1];
                }
                itr.next();
            }
        }

        if (seenA && seenB)
        {
            Point2D.Float point2;
            // When B was met first, the run was collected from B towards A. It is drawn backwards
            // so the path continues from A, where it currently ends.
            if (seenExtra) // reverse order.
            {
                for (int i = extraPoints.size() - 1; i >= 0; i--)
                {
                    point2 = (Point2D.Float) extraPoints.get(i);
                    path.lineTo(point2.x, point2.y);
                }
            }
            else
                // normal order
            {
                for (int i = 0; i < extraPoints.size(); i++)
                {
                    point2 = (Point2D.Float) extraPoints.get(i);
                    path.lineTo(point2.x, point2.y);
                }
            }
            return true;
        }
        else
            return false;
        // we should always find the right points from the shape or we don't have
        // enough info
    }

    /**
     * intersect a shape and a segment returning the intersection point closest to p2. NOTE: This
     * assumes that the line will intersect the shape; null is returned when no intersection is
     * found.
     */
    public static Point2D.Float intersect(Shape shape, Point2D.Float p1, Point2D.Float p2,
                                          boolean extrapolatePastP2)
    {
        // Walks the shape's outline flattened to straight edges (flatness 1.0), tests each edge
        // against the line p1-p2 and keeps the crossing nearest p2. Crossings within both segments
        // always count. With extrapolatePastP2, a crossing that lies on the boundary edge but
        // beyond p1-p2 counts too. Returns null when nothing qualifies.
        Line2D.Float boundary = new Line2D.Float();
        Point2D.Float intersection = new Point2D.Float();
        Point2D.Float ret = null;
        // A flattened iterator only yields MOVETO, LINETO and CLOSE, each with at most one point,
        // so two floats are enough.
        float segmentCoords[] = new float[2];
        float shortestDistanceFound = Float.MAX_VALUE;
        float lineParameter[] = new float[2];
        PathIterator itr = shape.getPathIterator((AffineTransform) null, 1.0);
        if (itr.isDone())
            return null; // this shouldn't happen
        itr.currentSegment(segmentCoords); // set this so the first point saved will be the first point in the shape
        boundary.x2 = segmentCoords[0];
        boundary.y2 = segmentCoords[1];

        Point2D.Float firstPointInShape = new Point2D.Float(segmentCoords[0], segmentCoords[1]);
        int segmentType;

        while (!itr.isDone())
        {
            // Each edge runs from the previous vertex to the current one; boundary.x2/y2 carry
            // over between iterations.
            boundary.x1 = boundary.x2;
            boundary.y1 = boundary.y2;

            itr.next();
            if (!itr.isDone())
            {
                segmentType = itr.currentSegment(segmentCoords);
                boundary.x2 = segmentCoords[0];
                boundary.y2 = segmentCoords[1];

                // a MOVETO starts a new subpath: remember its first point
                if (segmentType == PathIterator.SEG_MOVETO)
                {
                    firstPointInShape.x = boundary.x2;
                    firstPointInShape.y = boundary.y2;
                    // The jump to a new subpath is not an edge, so nothing is tested for it.
                    continue;
                }
                if (segmentType == PathIterator.SEG_CLOSE) // this line segment
                                                           // needs to close the
                                                           // polygon
                {
                    // CLOSE writes no coordinates, so the closing edge is formed back to the first
                    // point of the current subpath. The next edge then starts from that point.
                    boundary.x2 = firstPointInShape.x;
                    boundary.y2 = firstPointInShape.y;
                }

                switch (lineIntersection(boundary, intersection, lineParameter, p1.x, p1.y, p2.x, p2.y))
                {
                case SEGMENTS_INTERSECT:
                    float yeaDistance = (float) p2.distance(intersection);
                    if (yeaDistance < shortestDistanceFound)
                    {
                        ret = new Point2D.Float(intersection.x, intersection.y);
                        shortestDistanceFound = yeaDistance;
                    }
                    break;
                case LINES_INTERSECT:
                    if (!extrapolatePastP2)
                        break; // we only care if we're extrapolating past p2
                    // Parameter 0 belongs to the boundary edge, so only crossings on the edge
                    // itself are kept.
                    if (!(lineParameter[0] >= 0.0f && lineParameter[0] <= 1.0))
                        break; // we intersect the boundary line, but not the
                               // boundary segment
                    yeaDistance = (float) p2.distance(intersection);
                    if (yeaDistance < shortestDistanceFound)
                    {
                        ret = new Point2D.Float(intersection.x, intersection.y);
                        shortestDistanceFound = yeaDistance;
                    }
                    break;
                case NO_INTERSECTION:
                    break; // ignore
                }
            }
        }
        return ret;
    }

    public static void intersect(Rectangle2D.Float bounds, float x, float y, float width, float height)
    {
        // The old x is saved because bounds.x is overwritten before the old right edge is
        // computed. Example: (0,0,10,10) intersected with (5,5,10,10) leaves (5,5,5,5).
        float temp = bounds.x;

        bounds.x = Math.max(temp, x);
        bounds.width = Math.min(temp + bounds.width, x + width) - bounds.x;

        temp = bounds.y;
        bounds.y = Math.max(temp, y);
        bounds.height = Math.min(temp + bounds.height, y + height) - bounds.y;

        if ((bounds.width <= 0.0f) || (bounds.height <= 0.0f))
        {
            // An empty or edge-touching overlap becomes the zero rectangle at the origin, not an
            // empty rectangle at the overlap position.
            bounds.x = bounds.y = bounds.width = bounds.height = 0.0f;
        }
    }

    public static void intersect(Rectangle2D.Float bounds, Rectangle2D.Float rect)
    {
        intersect(bounds, rect.x, rect.y, rect.width, rect.height);
    }

    public static void inset(Rectangle2D.Float bounds, float top, float left, float bottom, float right)
    {

        // No clamping: insets larger than the size leave a negative width or height.
        bounds.x += left;
        bounds.y += top;
        bounds.width = bounds.width - left - right;
        bounds.height = bounds.height - bottom - top;
    }

    public static void inset(Rectangle2D.Float bounds, MRInsets insets)
    {
        inset(bounds, insets.top, insets.left, insets.bottom, insets.right);
    }

    public static void floorAndCeilEdges(Rectangle2D.Float r)
    {
        // right and bottom come from the unrounded edges before x and y are floored, so the result
        // covers the original. Example: x 1.4 and width 2.2 give right ceil(3.6) = 4, x 1 and
        // width 3.
        float right = (float) Math.ceil(r.x + r.width);
        float bottom = (float) Math.ceil(r.y + r.height);

        r.x = (float) Math.floor(r.x);
        r.y = (float) Math.floor(r.y);
        r.width = right - r.x;
        r.height = bottom - r.y;
    }

    /**
     * line A is taken from a; bx1,by1,bx2,by2 - line B
     */
    public static int lineIntersection(Line2D.Float a, Point2D.Float out_intersection,
                                        float[] out_parameters, float bx1, float by1, float bx2, float by2)
    {
        return lineIntersection(a, out_intersection, out_parameters, a.x1, a.y1, a.x2, a.y2,
                                bx1, by1, bx2, by2);
    }

    public static int lineIntersection(Line2D.Float a, Point2D.Float out_intersection,
                                       float[] out_parameters, Line2D.Float b)
    {
        return lineIntersection(a, out_intersection, out_parameters, a.x1, a.y1, a.x2, a.y2,
                                b.x1, b.y1, b.x2, b.y2);
    }

    /**
     * ax1,ay1,ax2,ay2 - line A bx1,by1,bx2,by2 - line B
     */
    public static int lineIntersection(Line2D.Float a, Point2D.Float out_intersection,
                                        float[] out_parameters, float ax1, float ay1, float ax2, float ay2,
                                        float bx1, float by1, float bx2, float by2)
    {
        // Returns SEGMENTS_INTERSECT when the crossing lies within both segments, LINES_INTERSECT
        // when only the infinite lines cross, and NO_INTERSECTION otherwise.
        float deltaAx = ax2 - ax1;
        float deltaAy = ay2 - ay1;
        float deltaBx = bx2 - bx1;
        float deltaBy = by2 - by1;
        // lhs and rhs are the two terms of the cross product of the direction vectors. They are
        // equal when the lines are parallel or collinear, or when either segment has zero length.
        // The test is exact, so nearly parallel lines still yield a possibly distant crossing.
        float lhs = deltaAy * deltaBx;
        float rhs = deltaAx * deltaBy;

        // it could be that the lines are exactly parallel
        if (lhs == rhs)
        {
            // no intersection
            return NO_INTERSECTION;
        }

        // if not, there's an intersection
        float denominator = lhs - rhs;
        // Example: A from (0,0) to (2,2) and B from (0,2) to (2,0) give lhs 4, rhs -4 and
        // denominator 8. Then ix = (2*2*2)/8 = 1 and iy = (4*2)/8 = 1, so the crossing is (1,1).
        float ix = (deltaAx * deltaBx * (by1 - ay1) - rhs * bx1 + lhs * ax1)
                   / denominator;
        float iy = (deltaAy * deltaBy * (ax1 - bx1) - rhs * ay1 + lhs * by1)
                   / denominator;

        // Both out arguments may be null. They are only written when the lines cross, so after
        // NO_INTERSECTION they keep their old values.
        if (out_intersection != null)
        {
            out_intersection.setLocation(ix, iy);
        }

        // now calculate parameter values for the intersection. This is an optimization so I don't go
        // back and recalc them. One
        // of the values could be parallel, so I should be careful to choose.
        float A = (deltaAx != 0) ? (ix - ax1) / deltaAx : (iy - ay1) / deltaAy;
        // These divisions cannot be by zero. If deltaAx is 0 then deltaAy is not, because a
        // zero-length A makes lhs == rhs == 0 and has already returned; the same holds for B. In
        // the example both parameters are 0.5. The ends count, so segments that only touch at an
        // endpoint report SEGMENTS_INTERSECT.
        float B = (deltaBx != 0) ? (ix - bx1) / deltaBx : (iy - by1) / deltaBy;

        if (out_parameters != null)
        {
            out_parameters[0] = A;
            out_parameters[1] = B;
        }

        // test the parameters. I'll consider the intersection to be at ix,iy
        if (A >= 0.0 && A <= 1 && B >= 0 && B <= 1)
        {
            return SEGMENTS_INTERSECT;
        }
        else
        {
            return LINES_INTERSECT;
        }
    }

    /**
     * returns the point on the infinite line through a whose x coordinate (isVertical) or y
     * coordinate (otherwise) is taken from p.
     */
    public static Point2D.Float getIntersectionToStraightLineGivenPoint(boolean isVertical,
                                                                         Point2D.Float p, Line2D.Float a)
    {
        // Example: a from (0,0) to (4,2), isVertical and p.x = 2 give slope 0.5 and y = 2 - 0.5 *
        // (4 - 2) = 1, so (2,1). A zero-length line returns its start whatever p is.
        float pointX, pointY;
        float m, dX, dY;
        float x1 = a.x1;
        float x2 = a.x2;
        float y1 = a.y1;
        float y2 = a.y2;

        if (x1 == x2 && y1 == y2) // degenerate case: return x1,y1
        {
            return new Point2D.Float(x1, y1);
        }

        pointX = p.x;
        pointY = p.y;

        // otherwise, we're ok
        dX = x2 - x1;
        dY = y2 - y1;
        if (isVertical) // we're interested in the home x
        {
            m = dY / dX; // this is the slope
            pointY = y2 - m * (x2 - pointX);
        }
        else
        // we're interested in the home y
        {
            m = dX / dY; // this is the slope
            pointX = x2 - m * (y2 - pointY);
        }
        return new Point2D.Float(pointX, pointY);
    }

    /**
     * determines if two points are straight lines. Used when creating lines in the draft diagrams.
     * the use of the tolerance is designed to allow edges created by "bumbling in the dark" by MRUI
     * to be seen as straight, since they are usually more or less generated by hand.
     */
    public static boolean isStraight(boolean isVertical, Point2D.Float p1, Point2D.Float p2)
    {
        return isStraight(isVertical, p1, p2, 0.01f); // better be close
    }

    public static boolean isStraight(boolean isVertical, Point2D.Float p1, Point2D.Float p2,
                                     float tolerance)
    {
        // Both ends of the tolerance band are inclusive.
        if (isVertical)
            return (p1.x >= p2.x - tolerance && p1.x <= p2.x + tolerance);
        else
            return (p1.y >= p2.y - tolerance && p1.y <= p2.y + tolerance);
    }

    /**
     * tests whether the segments p1-p2 and p2-p3 have nearly the same gradient
     */
    public static boolean segmentsHaveSameGradient(Point2D.Float p1, Point2D.Float p2, Point2D.Float p3)
    {
        // Gradients here are x change per unit of y, so the 0.1 slop is in those units. Example:
        // (0,0), (1,10) and (2,20) give 0.1 and 0.1, which match.
        float grad1;
        float grad2;

        grad1 = (p2.x - p1.x) / (p2.y - p1.y);
        grad2 = (p3.x - p2.x) / (p3.y - p2.y);

        return (grad1 > grad2 - 0.1f && grad1 < grad2 + 0.1f); // slop
    }

    public static boolean isStraight(Point2D.Float p1, Point2D.Float p2)
    {
        // Exact comparison, with no tolerance unlike the other overloads.
        return (p1.x == p2.x) || (p1.y == p2.y);
    }

    /**
     * tests if the line created by (x1,y1) and (x2,y2) intersects with the
     * rectangle as defined by rectX,rectY,rectW,rectH
     */
    public static boolean intersectsRect(float x1, float y1, float x2, float y2, float rectX,
                                         float rectY, float rectW, float rectH)
    {
        float xMin = rectX;
        float yMin = rectY;
        float xMax = rectX + rectW;
        float yMax = rectY + rectH;

        // test for the four circumstances where the line could intersect the
        // lines that make up this rectangle
        float concessionY;
        boolean value = false;

        // Each edge test also requires the segment to span that edge's coordinate in one
        // direction. The left edge needs x1 <= xMin <= x2 and the right edge x2 <= xMax <= x1. The
        // top edge needs y1 <= yMin <= y2 and the bottom edge y2 <= yMax <= y1.
        concessionY = (xMin - x1) * (y2 - y1) / (x2 - x1) + (y1);
        if (yMin <= concessionY && concessionY <= yMax && x1 <= xMin && xMin <= x2)
        {
            value = true;
        }

        concessionY = (xMax - x1) * (y2 - y1) / (x2 - x1) + (y1);
        if (yMin <= concessionY && concessionY <= yMax && x2 <= xMax && xMax <= x1)
        {
            value = true;
        }

        float concessionX;
        concessionX = (yMin - y1) * (x2 - x1) / (y2 - y1) + (x1);
        if (xMin <= concessionX && concessionX <= xMax && y1 <= yMin && yMin <= y2)
        {
            value = true;
        }

        concessionX = (yMax - y1) * (x2 - x1) / (y2 - y1) + (x1);
        if (xMin <= concessionX && concessionX <= xMax && y2 <= yMax && yMax <= y1)
        {
            value = true;
        }

        return value;
    }

    /**
     * Coordinates are compared exactly, and the ends of the segment count as on it. A zero-length
     * segment matches only its own point.
     */
    public static boolean intersectsPointNonDiagonal(float ax1, float ay1, float ax2, float ay2,
                                                     float x, float y)
    {
        // diagonals are assumed to never intersect,
        if (ax1 == ax2)
        {
            float yMin = Math.min(ay1, ay2);
            float yMax = Math.max(ay1, ay2);
            return (x == ax1 && y >= yMin && y <= yMax) ? true : false;
        }
        else if (ay1 == ay2)
        {
            float xMin = Math.min(ax1, ax2);
            float xMax = Math.max(ax1, ax2);
            return (y == ay1 && x >= xMin && x <= xMax) ? true : false;
        }

        return false;
    }

    /**
     * dest is overwritten and returned for chaining; src is left unchanged.
     */
    public static Point2D.Float copy(Point2D.Float src, Point2D.Float dest)
    {
        dest.setLocation(src);
        return dest;
    }

    public static Rectangle2D.Float copy(Rectangle2D.Float src, Rectangle2D.Float dest)
    {
        dest.x = src.x;
        dest.y = src.y;
        dest.width = src.width;
        dest.height = src.height;
        return dest;
    }

    public static void copyInto(Line2D.Float src, Line2D.Float dest)
    {
        dest.x1 = src.x1;
        dest.y1 = src.y1;
        dest.x2 = src.x2;
        dest.y2 = src.y2;
    }

    public static Point2D.Float centerPointOfRectangle(Rectangle2D.Float rec)
    {
        final double x = rec.getX() + (rec.getWidth() / 2.0d);
        final double y = rec.getY() + (rec.getHeight() / 2.0d);

        return new Point2D.Float((float) x, (float) y);
    }

    /**
     * returns a MRDimension such that the if the Thumbnail view window is that size the contents of
     * the view will entirely fill the window.
     */
    public static MRDimension getThumbnailWindowSize(float thumbnailX, float thumbnailY, Rectangle2D diagramBounds)
    {
        // Fits the diagram's aspect ratio inside the thumbnail. Example: thumbnail 200 by 100
        // (ratio 2) and diagram 1000 by 250 (ratio 4) match width, giving 200 by 250 * 0.2 = 50.
        float width, height;

        float thumbnailRatio = (thumbnailX / thumbnailY);
        float diagramRatio = (float) (diagramBounds.getWidth() / diagramBounds.getHeight());

        if (diagramRatio > thumbnailRatio) // wide, so match width
        {
            width = thumbnailX;
            height = (float) diagramBounds.getHeight()
                     * (thumbnailX / (float) diagramBounds.getWidth());
        }
        else if (diagramRatio < thumbnailRatio) // tall, so match height
        {
            width = (float) diagramBounds.getWidth()
                    * (thumbnailY / (float) diagramBounds.getHeight());
            height = thumbnailY;
        }
        else
        // just right
        {
            width = thumbnailX;
            height = thumbnailY;
        }

        return new MRDimension(width, height);
    }

    /**
     * given a bounding Rectangle2D and two Points, return a constant describing which edge of the
     * rectangle the line between the two points intersects. Used to determine attachment points for
     * label nodes.
     */
    public static int getRectAccessPoint(Rectangle2D.Float parent, Point2D.Float p1, Point2D.Float p2,
                                         boolean checkLeftEdge)
    {
        // The parent's edges are floored or ceiled outwards and pushed out one more unit, so a
        // line ending exactly on an edge still crosses the test edge. Example: parent (10.5, 20,
        // 30, 40) gives x 9 to 42 and y 19 to 61.
        Line2D.Float proxyForLabelAttatch = new Line2D.Float(p1, p2);
        double x1, y1, x2, y2;

        x1 = Math.floor(parent.x) - 1;
        y1 = Math.floor(parent.y) - 1;
        x2 = Math.ceil(parent.x + parent.width) + 1;
        y2 = Math.ceil(parent.y + parent.height) + 1;

        // Top is tested before bottom, so a line crossing both reports top. With checkLeftEdge a
        // line missing top, bottom and left reports right; without it, side.
        if (proxyForLabelAttatch.intersectsLine(x1, y1, x2, y1))
        {
            return MRGeomUtils.mATTACH_AT_TOP;
        }
        else if (proxyForLabelAttatch.intersectsLine(x1, y2, x2, y2))
        {
            return MRGeomUtils.mATTACH_AT_BOTTOM;
        }
        else if (checkLeftEdge)
        {
            if (proxyForLabelAttatch.intersectsLine(x1, y1, x1, y2))
            {
                return MRGeomUtils.mATTACH_AT_LEFT;
            }
            else
            {
                // default case
                return MRGeomUtils.mATTACH_AT_RIGHT;
            }
        }
        else
        {
            return MRGeomUtils.mATTACH_AT_SIDE;
        }
    }

    /**
     * returns a color whose red, green and blue channels are each shifted by 128 from those of the
     * source color.
     */
    public static Color getContrastColor(Color source)
    {
        // Each channel moves by 128 and stays within 0 to 255, and alpha is dropped. Example:
        // (200, 50, 128) gives (72, 178, 0).
        int r = source.getRed();
        int g = source.getGreen();
        int b = source.getBlue();

        int rFlip = r < 128 ? 128 + r : r - 128;
        int gFlip = g < 128 ? 128 + g : g - 128;
        int bFlip = b < 128 ? 128 + b : b - 128;

        return new Color(rFlip, gFlip, bFlip);
    }

    /**
     * builds a gradient for the shape, filled from the bottom, with variation on.
     */
    public static Paint getGradientForShape(Shape s, Color baseColor)
    {
        return getGradientForShape(s, baseColor, true, false);
    }

    /**
     * used to build a gradient Color object taht varies from baseColor to a color sharing the same
     * hue, but different lightness and saturation.
     */
    public static Paint getGradientForShape(Shape s, Color baseColor, boolean variationOff)
    {
        // This overload always fills from the bottom.
        return getGradientForShape(s, baseColor, true, variationOff);
    }

    /**
     *
     * if LAFPrototypeHelper is enabled, the gradient follows its fill direction and variation.
     * Otherwise the gradient goes between the base color and a lighter color along the height of
     * the shape; fillFromBottom decides which end gets which. Variation can be turned off for
     * certain purposes.
     */

    public static Paint getGradientForShape(Shape s, Color baseColor, boolean fillFromBottom,
                                            boolean variationOff)
    {
        // Without LAFPrototypeHelper, the gradient runs between the bottom and top edges of the
        // shape's bounds and is not cyclic.
        if (LAFPrototypeHelper.isEnabled())
        {
            return _getGradientForShape(s, baseColor, fillFromBottom, variationOff);
        }

        Color gradientColor = Color.WHITE;

        float saturationVariation = .3f; // yank down saturation to get whiter
        float brightnessVariation = 1.2f; // lift the brightness to get whiter
        Rectangle2D r = s.getBounds2D();
        float[] hsbvals =
            Color.RGBtoHSB(baseColor.getRed(), baseColor.getGreen(), baseColor.getBlue(),
                           new float[3]);

        // Example: saturation 0.6 becomes 0.18, and brightness 0.9 becomes 1.08, which is clamped
        // to 1.0.
        hsbvals[1] *= saturationVariation;
        hsbvals[2] *= brightnessVariation;
        if (hsbvals[2] > 1.0f)
            hsbvals[2] = 1.0f; // brightness can only be 100%
        gradientColor = new Color(Color.HSBtoRGB(hsbvals[0], hsbvals[1], hsbvals[2]), false);

        return new GradientPaint(new Point2D.Double(r.getX(), r.getY() + r.getHeight()),
                                 (fillFromBottom ? baseColor : gradientColor),
                                 new Point2D.Double(r.getX(), r.getY()),
                                 (fillFromBottom ? gradientColor : baseColor), false);
    }

    private static Paint _getGradientForShape(Shape s, Color baseColor, boolean fillFromBottom,
                                              boolean variationOff)
    {
        int fillDirection = LAFPrototypeHelper.getFillDirection();
        int variationLevel = LAFPrototypeHelper.getGradientFillVariation();
        if (variationOff)
        {
            variationLevel = 0;
        }

        Color gradientColor = Color.WHITE; // used for the strongest variation

        // Level 0, or variationOff, returns the flat base color, which is itself a Paint.
        if (variationLevel == 0) // completely off
        {
            return baseColor;
        }

        // Levels from 1 up to MAX_FILL_VARIATION - 1 take their multipliers from the table, while
        // higher levels keep pure white. Example at level 2, the default: saturation 0.5 and
        // brightness 0.7 become 0.15 and 0.84.
        if (variationLevel < FILL_VARIATION_TABLE.length - 1)
        {
            float[] variation = FILL_VARIATION_TABLE[variationLevel];
            float[] hsbvals = Color.RGBtoHSB(baseColor.getRed(),
                                             baseColor.getGreen(),
                                             baseColor.getBlue(),
                                             new float[3]);
            hsbvals[1] = Math.min(variation[0] * hsbvals[1], 1.0f);
            hsbvals[2] = Math.min(variation[1] * hsbvals[2], 1.0f);
            gradientColor = new Color(Color.HSBtoRGB(hsbvals[0], hsbvals[1], hsbvals[2]), false);
        }

        Rectangle2D r = s.getBounds2D();

        Point2D.Double startPoint = new Point2D.Double(r.getX(), r.getY());
        Point2D.Double endPoint = new Point2D.Double(r.getX(), r.getY());

        // Directions 0 to 3 run from baseColor to gradientColor downward, upward, rightward and
        // leftward across the bounds. Any other value falls back to downward.
        switch (fillDirection)
        {
        case 0: // down
            endPoint.y += r.getHeight();
            break;
        case 1: // up
            startPoint.y += r.getHeight();
            break;
        case 2: // right
            endPoint.x += r.getWidth();
            break;
        case 3: // left
            startPoint.x += r.getWidth();
            break;
        default:
            endPoint.y += r.getHeight();
        }

        return new GradientPaint(startPoint, baseColor, endPoint, gradientColor, false);
    }
    
    /**
     * The private constructor stops instantiation; the class is used through its static members.
     */
    private MRGeomUtils()
    {
    }

    private static Line2D.Float m_line = new Line2D.Float();
    private static Line2D.Float m_specialLine = new Line2D.Float();
    private static Point2D.Float m_intersection = new Point2D.Float();


        /**
         * Snaps warpPoint to a point reachable from origin and endPoint by horizontal, vertical or
         * 45-degree segments. The candidate nearest warpPoint is returned. A null endPoint, or
         * else a null origin, is replaced by warpPoint. On a tie the earlier candidate wins.
         */
        public static Point2D.Float constrainWarpPoint(Point2D.Float origin, Point2D.Float warpPoint, Point2D.Float endPoint)
        {
            // Each getPossiblePoints call adds at most six points, so two calls fit in twelve.
            Point2D.Float[] candidates = new Point2D.Float[12];
            int nCandidates = 0;
            if (endPoint == null)
            {
                endPoint = warpPoint;
            }
            else if (origin == null)
            {
                origin = warpPoint;
            }

            nCandidates = getPossiblePoints(candidates, nCandidates, origin, endPoint);
            nCandidates = getPossiblePoints(candidates, nCandidates, endPoint, origin);

            // pick the candidate closest to the warp point
            int bestPointIndex = 0;
            float lowestTotalDistance = Float.MAX_VALUE;
            for (int i = 0; i < nCandidates; i++)
            {
                float totalDistance = (float) candidates[i].distance(warpPoint);
                if (totalDistance < lowestTotalDistance)
                {
                    lowestTotalDistance = totalDistance;
                    bestPointIndex = i;
                }
            }
            int foundPoint = bestPointIndex == 13 ? 12 : bestPointIndex;
            return candidates[foundPoint];
        }

        /**
         * Example: mePoint (0,0) and closestPoint (10,4) give (0,4), (0,-6), (0,14), (10,0), (6,0)
         * and (14,0). Each lies straight above, below or beside mePoint and reaches closestPoint
         * straight or at 45 degrees. The diagonal pair is skipped when its delta is 0, since both
         * would repeat the straight point. Returns the next free index.
         */
        private static int getPossiblePoints(Point2D.Float[] destArray, int nCandidates,
                                             Point2D.Float mePoint, Point2D.Float closestPoint)
        {
            int firstCandidate, secondCandidate, thirdCandidate;
            float deltaX = closestPoint.x - mePoint.x;
            float deltaY = closestPoint.y - mePoint.y;

            // just straight up and down
            firstCandidate = nCandidates++;
            destArray[firstCandidate] = new Point2D.Float(mePoint.x, closestPoint.y);

            if (deltaX != 0) // then we add points on the diag
            {
                secondCandidate = nCandidates++;
                destArray[secondCandidate] = new Point2D.Float(mePoint.x, closestPoint.y - deltaX);
                thirdCandidate = nCandidates++;
                destArray[thirdCandidate] = new Point2D.Float(mePoint.x, closestPoint.y + deltaX);
            }
            // just straight across
            destArray[nCandidates++] = new Point2D.Float(closestPoint.x, mePoint.y);

            if (deltaY != 0) // then we add points on the diag
            {
                destArray[nCandidates++] = new Point2D.Float(closestPoint.x - deltaY, mePoint.y);
                destArray[nCandidates++] = new Point2D.Float(closestPoint.x + deltaY, mePoint.y);
            }
            return nCandidates;
        }


        // routine to return a array of sine and cosine of a vector
        // stores the sine on the first place, and then the cosine.
        public static final double[] getSineCosine(float x, float y)
        {
            // Example: (3,4) gives {0.8, 0.6}, and (0,0) gives {0, 0}. On an axis the result is
            // set without a square root.
            double[] returnArray = new double[2];
            if (x == 0)
            {
                if (y !=0) // else angle = 0
                    returnArray[0] = (y > 0 ? 1 : (y == 0 ? 0:-1));
            }
            else if (y ==0)
            {
                returnArray[1] = (x > 0 ? 1 : (x == 0 ? 0:-1));
            }
            else
            {
                double hypotenuse = Math.sqrt((y*y) + (x*x));

                returnArray[0] = y / hypotenuse; // sin = opp/hyp
                returnArray[1] = x / hypotenuse; // cos = adj/hyp;
            }
            return returnArray;
        }

        // routine to rotate a Point given the sin and cosine, then translate
        public static final void rotateThenTransform(Point2D.Float p,
                                                     double[] angle,
                                                     float xTranslation,
                                                     float yTranslation)
        {
            // Rotates by the angle whose sine and cosine are in angle[0] and angle[1], then
            // translates. Example: with {0.8, 0.6} the point (5,0) becomes (3,4) before
            // translation.
            p.setLocation((float) ((p.x * angle[1])  + (p.y * -angle[0]) + xTranslation),
                          (float) ((p.x * angle[0])  + (p.y * angle[1]) + yTranslation));
        }

        // inverse transformation
       public static final void undoTransformThenRotate(Point2D.Float p,
                                                     double[] angle,
                                                     float xTranslation,
                                                     float yTranslation)
        {

            float angleX = p.x - xTranslation;
            float angleY = p.y - yTranslation;
            float angleXresult = (float) (angleX * angle[1] + angleY * angle[0]);
            float angleYresult = (float)( -angleX * angle[0] + angleY * angle[1]);

            p.setLocation(angleXresult,
                          angleYresult);
        }
}
