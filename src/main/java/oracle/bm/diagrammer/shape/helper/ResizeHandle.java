/*
 * Draws a "..." string in the bottom-right corner of the given bounds through one shared instance,
 * which draw creates on first use; the font and text size are measured once when that instance is
 * built.
 */
package oracle.bm.diagrammer.shape.helper;

import java.awt.geom.Rectangle2D;

import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRFont;
import oracle.bm.render.MRFontMetrics;

/**
 * This resize handle is a simple "..." string drawn adjacent to the southeast corner node.
 */
public class ResizeHandle {
  private static ResizeHandle m_instance;
  private static final String ELLIPSIS = "...";

  private MRFont m_font = new MRFont("Helvetica", 1, 12f);
  private float m_width;
  private float m_height;

  public static void draw(DrawingContext context, Rectangle2D.Float bounds) {
    if (m_instance == null) {
      m_instance = new ResizeHandle();
    }
    m_instance.drawIt(context, bounds);
  }

  private ResizeHandle() {
    MRFontMetrics metrics = m_font.getFontMetrics();
    m_width = metrics.stringWidth(ELLIPSIS);
    m_height = metrics.getHeight(ELLIPSIS);
  }

  private void drawIt(DrawingContext context, Rectangle2D.Float bounds) {
    // The measured text size is subtracted so the text box ends at the bounds' right and bottom
    // edges; for example, x 100, width 50 and text width 12 give x 138.
    float x = bounds.x + bounds.width - m_width;
    float y = bounds.y + bounds.height - m_height;

    // The caller's font is saved and put back after drawing.
    MRFont font = context.getFont();
    context.setFont(m_font);
    context.drawText(ELLIPSIS, new Rectangle2D.Float(x, y, m_width, m_height), 42);
    context.setFont(font);
  }
}
