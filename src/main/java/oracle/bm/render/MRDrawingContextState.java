/*
 * Captures a drawing context's paint, line and text colours, anti-aliasing flag, font, stroke and
 * clip in the constructor and returns them through getters; there are no setters.
 */
package oracle.bm.render;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;

import oracle.bm.render.geom.MRGeomUtils;

/**
 * MRDrawingContextState holds the "state" data of a drawing context:
 * paint, colours, anti-aliasing, font, stroke and clip.
 */
public final class MRDrawingContextState {
  private Paint            m_paint;
  private Color            m_lineColor;
  private Color            m_textColor;
  private boolean          m_antiAlias;
  private MRFont           m_font;
  private BasicStroke      m_stroke;
  private Rectangle2D.Float m_clip;

  public MRDrawingContextState(Paint paint, Color lineColor, Color textColor, boolean antiAlias,
                               MRFont font, BasicStroke stroke, Rectangle2D.Float clip) {
    m_paint     = paint;
    m_lineColor = lineColor;
    m_textColor = textColor;
    m_antiAlias = antiAlias;
    m_font      = font;
    m_stroke    = stroke;
    // Only the clip is copied; the other arguments are kept by reference. A null clip fails here
    // with NullPointerException.
    m_clip      = new Rectangle2D.Float(clip.x, clip.y, clip.width, clip.height);
  }

  public Paint getPaint() {
    return m_paint;
  }

  public Color getLineColor() {
    return m_lineColor;
  }

  public Color getTextColor() {
    return m_textColor;
  }

  public boolean isAntiAliased() {
    return m_antiAlias;
  }

  public MRFont getFont() {
    return m_font;
  }

  public BasicStroke getStroke() {
    return m_stroke;
  }

  /**
   * Copies the stored clip into the caller's stash through MRGeomUtils.copy and returns that same
   * stash, so the held rectangle never leaves this object.
   */
  public Rectangle2D.Float getClip(Rectangle2D.Float stash) {
    MRGeomUtils.copy(m_clip, stash);
    return stash;
  }
}
