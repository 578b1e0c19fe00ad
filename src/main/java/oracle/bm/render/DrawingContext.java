/*
 * Declares the surface that shapes paint on. It holds the current line, fill and text colours,
 * paint, font, stroke, clip and grab-bar settings. It offers calls to draw outlines, fills, text,
 * images, grab bars and links, and to convert between logical and device coordinates through its
 * transform. For printing, it also gives the printer job and a check for an aborted job.
 */
package oracle.bm.render;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.render.geom.MRViewportTransform;
import oracle.bm.render.print.MRPrinterAbortException;
import oracle.bm.render.print.MRPrinterJob;

/**
 * Where shapes draw: on a screen, a printer or an SVG document, in logical units that its
 * transform maps to the device. BaseDrawingContext is the implementation.
 */
public interface DrawingContext
{
  MRTransform getTransform();
  /**
   * Gives a context that draws through another viewport transform instead of this one's.
   */
  DrawingContext getDrawingContext(MRViewportTransform t);
  DrawingContext getIdentityDrawingContext();
  int getType();
  void setLineColor(Color c);
  Color getLineColor();
  void setFillColor(Color c);
  Color getFillColor();
  void setPaint(Paint p);
  Paint getPaint();
  void setTextColor(Color c);
  Color getTextColor();
  void setAntiAlias(boolean aa);
  boolean getAntiAlias();
  void setFont(MRFont f);
  MRFont getFont();
  void setStroke(BasicStroke s);
  BasicStroke getStroke();
  float getScreenStrokeWidth();
  void setClip(Rectangle2D.Float r);
  Rectangle2D.Float getClip(Rectangle2D.Float r);
  /**
   * Takes a state object of the kind getDrawingContextState returns.
   */
  void setDrawingContextState(MRDrawingContextState dcState);
  MRDrawingContextState getDrawingContextState();
  int getGrabBarRadius();
  void setGrabBarRadius(int size);
  Color getGrabBarColor();
  void setGrabBarColor(Color c);
  boolean isRenderingSecondaryShapes();
  boolean isRenderingLinks();
  Object getClientProperty(String name);
  void drawLink(Shape shape, Object link, String target);
  void draw(Shape s);
  void draw(Shape s, boolean bMassage);
  void fill(Shape s);
  void drawGrabBar(Point2D.Float p);
  void drawGrabBar(Point2D.Float p, boolean filled);
  void prepareLineDraw();
  void drawText(String text, Rectangle2D.Float rect, int style);
  /**
   * Besides whole strings, text can be drawn from part of a char array, given as offset and
   * length.
   */
  void drawText(char[] text, int off, int len, Rectangle2D.Float rect, int style);
  void drawText(String text, float x, float y, float width, float height, int style);
  void drawText(char[] text, int off, int len, float x, float y, float width, float height, int style);
  FontRenderContext getFontRenderContext();
  void drawImage(Image img, Rectangle2D.Float rect, Color tc);
  void drawImage(Image img, float x, float y, float width, float height, Color tc);
  void drawImage(MRImage image, float x, float y, float width, float height);
  /**
   * These conversions return nothing and take mutable geometry, so each one rewrites its argument
   * in place. DPtoLP goes from device to logical units, and LPtoDP goes back.
   */
  void DPtoLP(Point2D.Float pt);
  void DPtoLP(MRDimension dim);
  void DPtoLP(Line2D.Float line);
  void DPtoLP(Rectangle2D.Float rect);
  void LPtoDP(Point2D.Float pt);
  void LPtoDP(MRDimension dim);
  void LPtoDP(Line2D.Float line);
  void LPtoDP(Rectangle2D.Float rect);
  void checkPrinterJobAborted() throws MRPrinterAbortException;
  MRPrinterJob getPrinterJob();
}
