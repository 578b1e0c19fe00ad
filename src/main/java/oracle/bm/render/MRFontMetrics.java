package oracle.bm.render;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

/**
 * Measures text of one font in logical units.
 */
public class MRFontMetrics
{
  private static final FontRenderContext s_frc = new FontRenderContext(null, true, true);
  private final Font m_font;

  public MRFontMetrics(Font font)
  {
    m_font = font;
  }

  public float stringWidth(String s)
  {
    return (float)m_font.getStringBounds(s, s_frc).getWidth();
  }

  /**
   * The line height of the font: ascent, descent and leading.
   */
  public float getHeight(String s)
  {
    return m_font.getLineMetrics(s, s_frc).getHeight();
  }

  public TextLayout getTextLayout(String s, FontRenderContext frc)
  {
    return new TextLayout(s, m_font, frc == null ? s_frc : frc);
  }
}
