/*
 * Draws shapes, text, images, round grab-bar handles and hyperlink areas through a private copy of
 * a Graphics2D. It keeps its own drawing state (fill paint, line and text colors, font, stroke,
 * clip and antialias flag) and pushes only the part a call needs onto the graphics just before
 * that call draws. The viewport transform given at construction is concatenated onto the graphics
 * transform, so callers draw in logical coordinates, while LPtoDP and DPtoLP convert through the
 * same viewport transform. An int type changes behavior: 2 is a printer context (linework
 * antialiasing off, images told they print, abort checks), 4 is an SVG context whose links become
 * anchor elements, and any other type writes HTML image-map areas into a client property.
 * Sub-contexts copy this context's graphics, so their transforms stack on top of it.
 */
package oracle.bm.render;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.BreakIterator;
import java.util.HashMap;
import java.util.Map;

import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.render.geom.MRViewportTransform;
import oracle.bm.render.print.MRPrinterAbortException;
import oracle.bm.render.print.MRPrinterJob;

import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Setters only store values in the m_ fields; the prepare methods and the draw calls copy them
 * into m_graphics. Between draws, the state of m_graphics can therefore differ from what the
 * getters report.
 */
public class BaseDrawingContext implements DrawingContext {
    /**
     * The copy made in the constructor, so hint, clip, stroke and transform changes here do not
     * touch the caller's Graphics2D. Its transform is the caller's transform times the viewport
     * transform.
     */
    private Graphics2D m_graphics;
    private MRPrinterJob m_printerJob;
    /**
     * 2 marks a printer context and 4 an SVG context, as the constructor and drawLink comments
     * say; other values take the screen and image-map paths.
     */
    private int m_type;
    /**
     * Logical-to-device mapping used by LPtoDP, DPtoLP, getScreenStrokeWidth and the grab-bar
     * minimum sizes. The graphics transform is fixed at construction and does not follow later
     * changes to this object.
     */
    private MRViewportTransform m_transform;
    private Paint m_paint;
    private Color m_lineColor;
    private Color m_textColor;
    private boolean m_antiAlias;
    private MRFont m_font;
    /**
     * Cached screen font for m_font; set to null whenever m_font changes, and drawText rebuilds it
     * lazily.
     */
    private Font m_awtFont;
    private BasicStroke m_nativeStroke;
    /**
     * Clip in logical coordinates, mirrored into m_graphics by setAWTClip.
     */
    private Rectangle2D.Float m_clip;
    /**
     * Base attribute map handed to every AttributedString built in the single-line branch of
     * drawText.
     */
    private Map m_fontAttributes = new HashMap();
    private MRDrawingContextPreferences m_prefs;
    /**
     * Grab-bar size is always 2 * radius + 1, so the circle covers an odd number of units around
     * its center point.
     */
    private int m_grabBarRadius;
    private int m_grabBarSize;
    private int m_minGrabBarRadius;
    private int m_minGrabBarSize;
    private Color m_grabBarColor;

    /**
     * When the graphics has no clip, the default clip starts at MIN_CLIP_POS on both axes and has
     * width and height MAX_CLIP_POS - MIN_CLIP_POS.
     */
    private static final float MIN_CLIP_POS = -1.073742E09F;
    private static final float MAX_CLIP_POS = 1.073742E09F;

    private GeneralPath m_expandedShape;
    private float[] m_seg = new float[6];
    private Point2D.Float m_point = new Point2D.Float();
    private Line2D.Float m_line = new Line2D.Float();
    /**
     * Scratch rectangle shared by setAWTClip and drawText; each call overwrites it.
     */
    private Rectangle2D.Float m_rect = new Rectangle2D.Float();
    /**
     * Last antialias hint pushed by prepareLineDraw or drawGrabBar; null until the first push.
     * Comparing it with m_newAntiAliasValue avoids rebuilding the full hint set on every line
     * draw.
     */
    Object m_oldAntiAliasValue;
    Object m_newAntiAliasValue;

    
    /**
     * Context without a printer job, so checkPrinterJobAborted never throws for it.
     */
    BaseDrawingContext(MRDrawingContextPreferences prefs, int type, Graphics2D g, MRViewportTransform t) {
        this(prefs, type, null, g, t);
    }

    /**
     * Printer context: later draws turn linework antialiasing off and tell MRImage rendering that
     * it is printing.
     */
    public BaseDrawingContext(MRDrawingContextPreferences prefs, MRPrinterJob job, Graphics2D g, MRViewportTransform t) {
        // type 2: printer drawing context
        this(prefs, 2, job, g, t);
    }

    /**
     * Shared constructor. g must not be null, because it is copied right away.
     */
    private BaseDrawingContext(MRDrawingContextPreferences prefs, int type, MRPrinterJob job, Graphics2D g, MRViewportTransform t) {
        m_type = type;

        m_printerJob = job;
        // create a copy of the incoming Graphics2D.
        m_graphics = (Graphics2D)g.create();

        // init the base AWT Graphics2D state.
        BasicStroke stroke = new BasicStroke(1, MRGeomUtils.STANDARD_CAP_STYLE, MRGeomUtils.STANDARD_JOIN_STYLE);
        // Base stroke for the copied graphics. m_nativeStroke is set separately below and reaches
        // the graphics only through prepareLineDraw.
        m_graphics.setStroke(stroke);
        m_graphics.setPaintMode();
        // A fresh transform owned by this context; with a null t it keeps its default state.
        m_transform = new MRViewportTransform();
        if (t != null) {
            m_transform.setTransform(t);
            // concatenate applies the viewport first and then the existing device transform. For
            // example, with a device translation of (10, 0) and a viewport scale of 2, logical (5,
            // 0) becomes (10, 0) and then (20, 0).
            AffineTransform mrxf = t.getAffineTransform();
            AffineTransform xf = m_graphics.getTransform();
            xf.concatenate(mrxf);
            m_graphics.setTransform(xf);
        }
        m_paint = Color.black;
        m_lineColor = Color.black;
        m_textColor = Color.black;
        m_antiAlias = true;
        m_font = new MRFont("SansSerif", Font.PLAIN, 12f);
        // A null cache forces drawText to build the AWT font on its first use.
        m_awtFont = null;
        setStroke(MRGeomUtils.STROKE_SOLID);
        
        // getClipBounds returns user-space bounds, and user space now includes the viewport, so
        // m_clip starts in logical coordinates.
        Rectangle r = m_graphics.getClipBounds();
        m_graphics.getClip();
        if (r != null) {
            m_clip = new Rectangle2D.Float(r.x, r.y, r.width, r.height);
        } else {
            // Without a clip, a very large square stands in as an unlimited clip, so getClip
            // always has a rectangle to return.
            m_clip = new Rectangle2D.Float();
            m_clip.x = m_clip.y = MIN_CLIP_POS;
            m_clip.width = m_clip.height = MAX_CLIP_POS - MIN_CLIP_POS;
        }
        
        // Grab the rendering preferences.
        m_prefs = prefs;
        m_grabBarRadius = prefs.getGrabBarRadius();
        // A radius of 3 gives a size of 7.
        m_grabBarSize = m_grabBarRadius * 2 + 1;
        m_minGrabBarRadius = prefs.getMinGrabBarRadius();
        // Minimum radius and size are read as device units; drawGrabBar converts them to logical
        // units on every call.
        m_minGrabBarSize = m_minGrabBarRadius * 2 + 1;
        m_grabBarColor = prefs.getGrabBarColor();
        Map renderingHints = new HashMap();
        renderingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
        renderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
        renderingHints.put(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_SPEED);
        // setRenderingHints replaces the whole hint set, so any antialiasing hint from the
        // caller's graphics is dropped until prepareLineDraw or drawGrabBar sets one again.
        m_graphics.setRenderingHints(new RenderingHints(renderingHints));
    }

    // Returns the drawing context's transform.
    public MRTransform getTransform() {
        // Returns the live transform, not a copy. Changing it alters LPtoDP and DPtoLP results,
        // but not where m_graphics draws.
        return m_transform;
    }

    // called to create a sub-drawing context with a new viewport
    // transform. If the provided incoming transform is null, the current
    // transform is used.
    public DrawingContext getDrawingContext(MRViewportTransform t) {
        // The new context copies m_graphics, whose transform already includes this context's
        // m_transform, and concatenates the given transform on top of it. With null t the copy
        // keeps the graphics transform as is and only takes over m_transform.
        BaseDrawingContext dc = new BaseDrawingContext(m_prefs, m_type, m_printerJob, m_graphics, t);
        if (t == null) {
            // With a non-null t, the child's m_transform holds only t, while its graphics
            // transform already includes this context's viewport. The child's LPtoDP therefore
            // maps through t alone.
            dc.m_transform.setTransform(m_transform);
        }
        return dc;
    }

    // called to create a sub-drawing context based on an identity transform.
    public DrawingContext getIdentityDrawingContext() {
        // Only the new context's logical transform is identity. Its graphics copy still carries
        // this context's full accumulated transform.
        return new BaseDrawingContext(m_prefs, m_type, m_printerJob, m_graphics, null);
    }

    // Returns the type of the drawing context.
    public int getType() {
        return m_type;
    }
    
    public void setLineColor(Color c) {
        m_lineColor = c;
    }

    public Color getLineColor() {
        return m_lineColor;
    }

    public void setFillColor(Color c) {
        setPaint(c);
    }

    public Color getFillColor() {
        // Throws ClassCastException if setPaint stored a Paint that is not a Color.
        return (Color)getPaint();
    }

    public void setPaint(Paint p) {
        m_paint = p;
    }
    
    public Paint getPaint() {
        return m_paint;
    }

    public void setTextColor(Color c) {
        m_textColor = c;
    }
    
    public Color getTextColor() {
        return m_textColor;
    }

    public void setAntiAlias(boolean aa) {
        m_antiAlias = aa;
    }

    public boolean getAntiAlias() {
        return m_antiAlias;
    }
    
    public void setFont(MRFont f) {
        // Skipping an equal font keeps the cached AWT font, so repeated setFont calls with the
        // same font do not force a rebuild.
        if ((m_font == null) || (!m_font.equals(f))) {
            m_font = f;
            m_awtFont = null;
        }
    }

    public MRFont getFont() {
        return m_font;
    }

    public void setStroke(BasicStroke s) {
        m_nativeStroke = s;
    }

    public BasicStroke getStroke() {
        return m_nativeStroke;
    }

    public float getScreenStrokeWidth() {
        // Maps the stroke width through the viewport as a dimension and reports its horizontal
        // extent. For example, width 1 under a scale of 2 gives 2.
        float width = m_nativeStroke.getLineWidth();
        MRDimension dim = new MRDimension(width, width);
        getTransform().LPtoDP(dim);
        return dim.width;
    }

    public void setClip(Rectangle2D.Float r) {
        // The values are copied into m_clip, so later changes to r do not affect this context.
        m_clip.setRect(r);
        setAWTClip();
    }

    public Rectangle2D.Float getClip(Rectangle2D.Float r) {
        r.setRect(m_clip);
        return r;
    }

    private void setAWTClip() {
        // The clip goes through m_rect because the graphics clip is given in user space, which
        // here is logical space.
        m_rect.setRect(m_clip);
        m_graphics.setClip(m_rect);
    }
    
    public void setDrawingContextState(MRDrawingContextState dcState) {
        // Restores every stored field and drops the cached AWT font so the restored font takes
        // effect on the next drawText.
        dcState.getClip(m_clip);
        setAWTClip();
        m_paint = dcState.getPaint();
        m_lineColor = dcState.getLineColor();
        m_textColor = dcState.getTextColor();
        m_font = dcState.getFont();
        m_awtFont = null;
        setStroke(dcState.getStroke());
        m_antiAlias = dcState.isAntiAliased();
    }

    public MRDrawingContextState getDrawingContextState() {
        // Only the clip is given a new rectangle, so the snapshot does not change when m_clip is
        // later mutated; the other values are passed as they are.
        MRDrawingContextState dcState = new MRDrawingContextState
            (m_paint, m_lineColor, m_textColor, 
                m_antiAlias, m_font, m_nativeStroke, 
                new Rectangle2D.Float(m_clip.x, m_clip.y, m_clip.width, m_clip.height));
        return dcState;
    }

    public int getGrabBarRadius() {
        return m_grabBarRadius;
    }

    /**
     * The radius changes and m_grabBarSize is recomputed from it.
     */
    public void setGrabBarRadius(int size) {
        m_grabBarRadius = size;
        // For example, a radius of 4 gives a size of 9, so the circle spans from p - 4 to p + 5.
        m_grabBarSize = m_grabBarRadius * 2 + 1;
    }

    public Color getGrabBarColor() {
        return m_grabBarColor;
    }

    public void setGrabBarColor(Color c) {
        m_grabBarColor = c;
    }

    public boolean isRenderingSecondaryShapes() {
        return m_prefs.isRenderingSecondaryShapes();
    }

    public boolean isRenderingLinks() {
        // Link rendering follows the group-paths preference.
        return m_prefs.isRenderingGroupPaths();
    }

    public Object getClientProperty(String name) {
        return m_prefs.getClientProperty(name);
    }

    public void drawLink(Shape shape, Object link, String target) {
        String url = null;
        // Only a String or a URL is accepted; any other link, null included, draws nothing. A URL
        // always opens in the _top target.
        if (link instanceof String) {
            url = link.toString();
        } else if (link instanceof URL) {
            url = link.toString();
            target="_top";
        } else {
            return;
        }
        // type 4: SVG drawing context
        if (m_type != 4) {
            // The caller must have stored a StringBuffer under this client property, or the cast
            // or the insert below fails.
            StringBuffer imagemap = (StringBuffer)getClientProperty("ImageMapForJavaDoc");
            StringBuffer areabuf = new StringBuffer(255);
            areabuf.append("<AREA href=\"");
            areabuf.append(url);
            areabuf.append("\" target =\"");
            areabuf.append(target);
            areabuf.append("\" shape=\"poly\" coords=\"");
            float[] seg = new float[6];
            // Passing the graphics transform yields device coordinates for the image map.
            // Flattening turns curves into line segments, so only MOVETO, LINETO and CLOSE reach
            // the switch, and CLOSE adds nothing.
            PathIterator pit = new FlatteningPathIterator(shape.getPathIterator(m_graphics.getTransform()), 1.0, 8);
            while (!pit.isDone()) {
                switch (pit.currentSegment(seg)) {
                    case PathIterator.SEG_MOVETO :
                    case PathIterator.SEG_LINETO : {
                            // Each vertex appends "x,y,", so the list ends with a comma. For
                            // example, a triangle gives "0.0,0.0,10.0,0.0,5.0,8.0,".
                            areabuf.append(seg[0]);
                            areabuf.append(',');
                            areabuf.append(seg[1]);
                            areabuf.append(',');
                            break;
                        }
                    default : {
                            // NOP
                        }
                }
                pit.next();
            }
            areabuf.append("\">");
            // New areas are prepended, so the most recently drawn link comes first in the map.
            // HTML gives the first matching area priority where areas overlap.
            imagemap.insert(0, areabuf.toString());
        } else {
            // Render the link.
            SVGGraphics2D svgGraphics2D = (SVGGraphics2D)m_graphics;
            SVGGraphics2D svgContext = (SVGGraphics2D)svgGraphics2D.create();
            // The top-level group is taken once before the fill and again after it. The second
            // group holds the fill output; it is wrapped in an anchor, attached under the first
            // group, and the first group is then restored on the original graphics.
            Element parentElement = svgContext.getTopLevelGroup();
            // Fill the shape with a fully transparent paint so that the link
            // area is present in the SVG without visible output.
            svgContext.setPaint(new Color(0, 0, 0, 0));
            svgContext.fill(shape);
            Element element = svgContext.getTopLevelGroup();
            Document domFactory = parentElement.getOwnerDocument();
            Element anchor = domFactory.createElement("a");
            // The attribute is set by its literal name, including the xlink prefix.
            anchor.setAttribute("xlink:href", url);
            anchor.setAttribute("target", target);
            anchor.appendChild(element);
            parentElement.appendChild(anchor);
            svgGraphics2D.setTopLevelGroup(parentElement);
        }
    }

    public void draw(Shape s) {
        draw(s, true);
    }

    public void draw(Shape s, boolean bMassage) {
        // With bMassage false, the shape is drawn with whatever paint, stroke and hints the
        // graphics last had, for example the fill paint of a previous fill call.
        if (bMassage) {
            prepareLineDraw();
        }
        m_graphics.draw(s);
    }

    public void fill(Shape s) {
        // Only the paint is pushed; the stroke and antialiasing stay as the last line draw left
        // them.
        prepareFill();
        m_graphics.fill(s);
    }

    public void drawGrabBar(Point2D.Float p) {
        drawGrabBar(p, true);
    }

    public void drawGrabBar(Point2D.Float p, boolean filled) {
        // The solid stroke stays set after this call; the next prepareLineDraw puts m_nativeStroke
        // back if it differs.
        if (!MRGeomUtils.STROKE_SOLID.equals(m_graphics.getStroke())) {
            m_graphics.setStroke(MRGeomUtils.STROKE_SOLID);
        }
        // Same rule as prepareLineDraw: printer contexts get antialiasing off even when the flag
        // is on.
        if (m_antiAlias) {
            if (m_type != 2) {
                m_newAntiAliasValue = RenderingHints.VALUE_ANTIALIAS_ON;
            } else {
                m_newAntiAliasValue = RenderingHints.VALUE_ANTIALIAS_OFF;
            }
        } else {
            m_newAntiAliasValue = RenderingHints.VALUE_ANTIALIAS_OFF;
        }
        if ((m_oldAntiAliasValue == null)
            || (!m_oldAntiAliasValue.equals(m_newAntiAliasValue))) {
            Map renderingHints = m_graphics.getRenderingHints();
            renderingHints.remove(RenderingHints.KEY_ANTIALIASING);
            renderingHints.put(RenderingHints.KEY_ANTIALIASING, m_newAntiAliasValue);
            renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            m_graphics.setRenderingHints(new RenderingHints(renderingHints));
            m_oldAntiAliasValue = m_newAntiAliasValue;
        }
        float radius = m_grabBarRadius;
        float size = m_grabBarSize;
        // Device-unit minimums are converted to logical units so the handle never looks smaller on
        // screen than the minimum. For example, with a 0.5 scale a device minimum radius of 2
        // becomes a logical 4, and a radius of 3 is raised to 4.
        MRDimension minSpot = new MRDimension(m_minGrabBarRadius, m_minGrabBarRadius);
        MRDimension minSize = new MRDimension(m_minGrabBarSize, m_minGrabBarSize);
        m_transform.DPtoLP(minSpot);
        m_transform.DPtoLP(minSize);
        // Radius and size are clamped separately, so the clamped circle can sit off-center from p.
        if (radius < minSpot.width) {
            radius = minSpot.width;
        }
        if (size < minSize.width) {
            size = minSize.width;
        }
        Object antiAliasingHint = m_graphics.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        // The circle itself is always antialiased, whatever the type or the flag. The previous
        // hint is restored once the circle is drawn.
        m_graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (filled) {
            m_graphics.setPaint(m_grabBarColor);
            m_graphics.fill(new Ellipse2D.Float(p.x - radius, p.y - radius, size, size));
        } else {
            // A hollow handle is a white disc outlined in the grab-bar color, drawn with the solid
            // stroke set above.
            m_graphics.setPaint(Color.white);
            m_graphics.fill(new Ellipse2D.Float(p.x - radius, p.y - radius, size, size));
            m_graphics.setPaint(m_grabBarColor);
            m_graphics.draw(new Ellipse2D.Float(p.x - radius, p.y - radius, size, size));
        }
        m_graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antiAliasingHint);
    }
    
    public void prepareLineDraw() {
        m_graphics.setPaint(null);
        // Identity comparison: the line color is pushed unless the graphics already holds that
        // same Color object.
        if (m_graphics.getPaint() != m_lineColor) {
            m_graphics.setPaint(m_lineColor);
        }
        if (m_antiAlias) {
            if (m_type != 2) {
                m_newAntiAliasValue = RenderingHints.VALUE_ANTIALIAS_ON;
            } else {
                m_newAntiAliasValue = RenderingHints.VALUE_ANTIALIAS_OFF;
            }
        } else {
            m_newAntiAliasValue = RenderingHints.VALUE_ANTIALIAS_OFF;
        }
        if ((m_oldAntiAliasValue == null)
            || (!m_oldAntiAliasValue.equals(m_newAntiAliasValue))) {
            Map renderingHints = m_graphics.getRenderingHints();
            renderingHints.remove(RenderingHints.KEY_ANTIALIASING);
            renderingHints.put(RenderingHints.KEY_ANTIALIASING, m_newAntiAliasValue);
            // Text antialiasing is forced off with each hint rebuild; drawText turns it on only
            // while it draws.
            renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            m_graphics.setRenderingHints(new RenderingHints(renderingHints));
            m_oldAntiAliasValue = m_newAntiAliasValue;
        }
        if (!m_nativeStroke.equals(m_graphics.getStroke())) {
            m_graphics.setStroke(m_nativeStroke);
        }
    }

    private void prepareFill() {
        // Identity comparison, as in prepareLineDraw: the paint is pushed only when the graphics
        // holds a different object.
        if (m_graphics.getPaint() != m_paint) {
            m_graphics.setPaint(m_paint);
        }
    }

    // Draws the text within the given rectangle.
    public void drawText(String text, Rectangle2D.Float rect, int style) {
        drawText(text.toCharArray(), 0, text.length(), rect.x, rect.y, rect.width, rect.height, style);
    }

    public void drawText(char[] text, int off, int len, Rectangle2D.Float rect, int style) {
        drawText(text, off, len, rect.x, rect.y, rect.width, rect.height, style);
    }

    public void drawText(String text, float x, float y, float width, float height, int style) {
        drawText(text.toCharArray(), 0, text.length(), x, y, width, height, style);
    }

    public void drawText(char[] text, int off, int len, float x, float y, float width, float height, int style) {
        // A null or empty array returns at once. A zero len with a non-empty array goes on, but
        // draws nothing visible.
        if ((text == null) || (text.length == 0)) {
            return;
        }
        if (m_graphics.getPaint() != m_textColor) {
            // The text color stays on the graphics after the call; the next prepareFill or
            // prepareLineDraw replaces it.
            m_graphics.setPaint(m_textColor);
        }
        if (m_awtFont == null) {
            // The screen font is built with a default viewport transform, not m_transform; any
            // scaling then comes from the graphics transform.
            m_awtFont = m_font.getScreenFont(new MRViewportTransform());
        }

        // Fonts under 4 points draw nothing. The return comes before any hint or clip change, so
        // nothing needs restoring.
        if (m_awtFont.getSize() < 4) {
            return;
        }

        String str = null;
        // A partial range is copied out so that str holds exactly the len characters starting at
        // off.
        if ((off != 0) || (len != text.length)) {
            char[] newText = new char[len];
            System.arraycopy(text, off, newText, 0, len);
            str = new String(newText);
        } else {
            str = new String(text);
        }

        // Turn text antialiasing on while drawing.
        Object oldValue = null;
        if (getAntiAlias()) {
            oldValue = m_graphics.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
            m_graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }

        //Get the TextLayout of the text to calculate the alignment later on
        TextLayout textLayout = m_font.getFontMetrics().getTextLayout(str, getFontRenderContext());
        // change the drawing contex graphic font depending on the font of the MRFont
        if (!m_graphics.getFont().equals(m_awtFont)) {
            m_graphics.setFont(m_awtFont);
        }

        m_rect.x = x;
        m_rect.y = y;
        m_rect.width = width;
        m_rect.height = height;

        // style bit 0x100: skip clipping to the text rectangle
        boolean roughbbox = ((style & 0x100) != 0);
        Shape oldClip = null;
        if (!roughbbox) {
            // Uses the bounding box of the current clip, so a non-rectangular clip acts as its
            // bounds while the text draws. The original shape is restored at the end.
            oldClip = m_graphics.getClip();
            if (oldClip != null) {
                Rectangle rr = oldClip.getBounds();
                Rectangle2D.Float clipRect = new Rectangle2D.Float((float)rr.getX(), (float)rr.getY(),
                                                                   (float)rr.getWidth(), (float)rr.getHeight());
                MRGeomUtils.intersect(clipRect, m_rect);
                m_graphics.setClip(clipRect);
            } else {
                m_graphics.setClip(m_rect);
            }
        }
        //NOTE: the drawing of the text works only when the x,y is at the baseline
        if ((style & 0x20) != 0) {
            // single line text aligned within the rectangle

            // advance
            float advance = textLayout.getAdvance();
            textLayout.getBounds().getWidth();
            //calculate the position of the text according to the justification given
            // align horizontal (bit 2: right, bit 1: center)
            float dx = m_rect.x;
            // Bit 2 takes priority over bit 1. For example, with x 0, width 100 and advance 40,
            // right alignment gives 60 and centering gives 30.
            if ((style & 2) != 0) {
                dx = m_rect.x + m_rect.width - advance;
            } else if ((style & 1) != 0) {
                dx = m_rect.x + (m_rect.width - advance) / 2;
            }

            // align vertical (bit 8: bottom, bit 4: middle)
            float dy = m_rect.y;
            // Bit 8 takes priority over bit 4. For example, with y 0, height 20 and ascent 12,
            // middle alignment puts the baseline at 16 and top alignment at 12; bottom alignment
            // puts it at 20 minus the descent.
            if ((style & 8)!= 0) {
                dy = m_rect.y + m_rect.height - textLayout.getDescent();
            } else if ((style & 4) != 0) {
                dy = m_rect.y + (m_rect.height + textLayout.getAscent()) / 2;
            } else {
                dy = m_rect.y + textLayout.getAscent();
            }
            String newText = new String(text, off, len);
            // Outside SVG the underline is a text attribute. In SVG the text is drawn plain and
            // the underline is drawn as a separate line.
            if (this.m_type != 4) {
                //Set the attributes to the AttributedString
                AttributedString acs = new AttributedString(newText, m_fontAttributes);
                acs.addAttribute(TextAttribute.FONT, m_awtFont);
                // style bit 0x10000000: underline
                if ((style & 0x10000000) == 0x10000000) {
                    // The range 0 to len covers all of newText, which has exactly len characters.
                    acs.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_ONE_PIXEL , 0, len);
                }
                m_graphics.drawString(acs.getIterator(), dx, dy);
            } else {
                 m_graphics.drawString(newText, dx, dy);
                 // We have to underline the text seperately.
                 if ((style & 0x10000000) == 0x10000000) {
                     //Set the attributes to the AttributedString
                     AttributedString acs = new AttributedString(newText, m_fontAttributes);
                     acs.addAttribute(TextAttribute.FONT, m_awtFont);
                    TextLayout textlayout = new TextLayout(acs.getIterator(), m_graphics.getFontRenderContext());
                    float ascent = textlayout.getAscent();
                    float sw = (float)textlayout.getBounds().getWidth();
                    // The underline is a line along the baseline as wide as the text's visual
                    // bounds, drawn with the current stroke and the text color.
                    final Line2D fline = new Line2D.Float(dx, dy, dx + sw, dy);
                    this.m_graphics.draw(fline);
                }
            }
        } else if ((style & 0x40) != 0) {
            // multi line text, wrapped to the rectangle width
            GraphicsEnvironment.getLocalGraphicsEnvironment();
            FontRenderContext frc = m_graphics.getFontRenderContext();
            String s = str;
            // This whole-text layout supplies only the first baseline and the step used for empty
            // lines.
            TextLayout layout = new TextLayout(s, m_awtFont, frc);
            String subStr = null;
            float yy = m_rect.y + layout.getAscent();
            // Bit 4 centers only the first baseline; later lines go down from it. Bits 8 and 0x20
            // play no part here.
            if ((style & 4) != 0) {
                yy = m_rect.y + (m_rect.height + layout.getAscent()) / 2;
            }
            int pos = 0;
            do {
                // Splits at whichever of \r or \n comes first. "a\r\nb" therefore yields "a", then
                // an empty line, then "b"; a trailing newline adds one empty line at the end.
                if ((s.indexOf("\n") != -1) || (s.indexOf("\r") != -1)) {
                    if (s.indexOf("\r") != -1 && (s.indexOf("\n") == -1 || s.indexOf("\n") >= s.indexOf("\r"))) {
                        pos = s.indexOf("\r");
                    } else {
                        pos = s.indexOf("\n");
                    }
                    subStr = s.substring(0, pos);
                    s = s.substring(subStr.length() + 1, s.length());
                } else {
                    subStr = s;
                    s = null;
                }
                if (subStr.length() > 0) {
                    AttributedString as = new AttributedString(subStr);
                    as.addAttribute(TextAttribute.FONT, m_awtFont);
                    AttributedCharacterIterator aci = as.getIterator();
                    // Each segment is wrapped at break positions to fit the rectangle width, and
                    // each wrapped line is aligned on its own.
                    LineBreakMeasurer lbm = new LineBreakMeasurer (aci, BreakIterator.getLineInstance(), frc);
                    while (lbm.getPosition() < aci.getEndIndex()) {
                        TextLayout lineLayout = lbm.nextLayout(m_rect.width);
                        float xx = m_rect.x;
                        if ((style & 2) != 0) {
                            xx = m_rect.x + m_rect.width - lineLayout.getAdvance();
                        } else if ((style & 1) != 0) {
                            xx = m_rect.x + (m_rect.width - lineLayout.getAdvance()) / 2;
                        }
                        lineLayout.draw(m_graphics, xx, yy);
                        // The baseline steps down by ascent + descent + leading of the line just
                        // drawn.
                        yy += lineLayout.getAscent() + lineLayout.getDescent() + lineLayout.getLeading();
                    }
                } else {
                    yy += layout.getAscent() + layout.getDescent() + layout.getLeading();
                }
            } while (s != null);
        }

        //reset render hint to initial value
        if (getAntiAlias()) {
            // Puts back the text antialias hint saved before drawing. Restoring a null clip
            // removes clipping, matching the state found on entry.
            m_graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldValue);
        }
        if (!roughbbox) {
            m_graphics.setClip(oldClip);
        }
    }

    public FontRenderContext getFontRenderContext() {
        // Text antialiasing is switched on for the moment the FontRenderContext is taken, so the
        // returned context measures antialiased text; the hint is then put back.
        Object oldvalue = null;
        if (getAntiAlias()) {
            oldvalue = m_graphics.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
            m_graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }
        FontRenderContext frc = m_graphics.getFontRenderContext();
        if (getAntiAlias()) {
            m_graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldvalue);
        }
        return frc;
    }

    /**
     * Draw an image to the drawing context in the region specified by
     * rect.
     *
     * @param img The java.awt.Image to be shown by the drawing context.
     * @param rect The rect (in logical coordinates) of the region to render the
     *        image.
     * @param tc The logical transparency color.
     */
    public void drawImage(Image img, Rectangle2D.Float rect, Color tc) {
        drawImage(img, rect.x, rect.y, rect.width, rect.height, tc);
    }

    /**
     * Draw an image to the drawing context at the x, y, width, height specified.
     *
     * @param img The java.awt.Image to be shown by the drawing context.
     * @param x The x part of the logical coordinate.
     * @param y The y part of the logical coordinate.
     * @param width The width part of the logical coordinate.
     * @param height The height part of the logical coordinate.
     * @param tc The logical transparency color.
     */
    public void drawImage(Image img, float x, float y, float width, float height, Color tc) {
        // Create integer position and size to avoid overlaping
        int ix = Math.round(x);
        int iy = Math.round(y);
        // Rounding both edges instead of the width lets adjacent images share pixel edges. For
        // example, x 0.4 and width 1.2 give ix 0 and iw 2, and a neighbor starting at 1.6 begins
        // at 2.
        int iw = Math.round(x + width) - ix;
        int ih = Math.round(y + height) - iy;
        img.getHeight(null);
        img.getHeight(null);
        
        m_graphics.drawImage(img, ix, iy, iw, ih, null);
    }
    
    /**
     * Draw an MRImage to the drawing context at the x, y, width, height specified.
     *
     * @param image The MRImage to be shown by the drawing context.
     * @param x The x part of the logical coordinate.
     * @param y The y part of the logical coordinate.
     * @param width The width part of the logical coordinate.
     * @param height The height part of the logical coordinate.
     */
    public void drawImage(MRImage image, float x, float y, float width, float height) {
        // The last argument tells the image that it is rendered for a printer context.
        image.renderImage(m_graphics, x, y, width, height, m_type == 2);
    }

    /** TRANSFORM information.*/
    public void DPtoLP(Point2D.Float pt) {
        // These conversions use m_transform only, not the device transform the graphics had before
        // construction.
        m_transform.DPtoLP(pt);
    }
    
    public void DPtoLP(MRDimension dim) {
        m_transform.DPtoLP(dim);
    }
    
    public void DPtoLP(Line2D.Float line) {
        m_transform.DPtoLP(line);
    }
    
    public void DPtoLP(Rectangle2D.Float rect) {
        m_transform.DPtoLP(rect);
    }
    
    public void LPtoDP(Point2D.Float pt) {
        m_transform.LPtoDP(pt);
    }
    
    public void LPtoDP(MRDimension dim) {
        m_transform.LPtoDP(dim);
    }
    
    public void LPtoDP(Line2D.Float line) {
        m_transform.LPtoDP(line);
    }
    
    public void LPtoDP(Rectangle2D.Float rect) {
        m_transform.LPtoDP(rect);
    }

    public void checkPrinterJobAborted() throws MRPrinterAbortException {
        // Contexts without a printer job never throw; long renders can call this between steps to
        // stop after a cancel.
        if ((m_printerJob != null) && (m_printerJob.isCancelled())) {
            throw new MRPrinterAbortException();
        }
    }

    public MRPrinterJob getPrinterJob() {
        return m_printerJob;
    }
    
    public static void xmain(String[] args) {
        AffineTransform at1 = new AffineTransform();
        boolean b1 = at1.isIdentity();

        at1 = new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
        b1 = at1.isIdentity();
    }
}
