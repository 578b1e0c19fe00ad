package oracle.bm.render;

import java.awt.Font;

import oracle.bm.render.geom.MRTransform;

/**
 * A font in logical units: its size is a float that a view's transform scales to a screen font.
 */
public class MRFont
{
  private final String m_name;
  private final int m_style;
  private final float m_size;
  private transient Font m_font;
  private transient MRFontMetrics m_metrics;

  public MRFont(String name, int style, float size)
  {
    m_name = name;
    m_style = style;
    m_size = size;
  }

  public String getName()
  {
    return m_name;
  }

  public int getStyle()
  {
    return m_style;
  }

  public float getSize()
  {
    return m_size;
  }

  /**
   * The AWT font at the logical size.
   */
  private Font getFont()
  {
    if (m_font == null)
      m_font = new Font(m_name, m_style, 1).deriveFont(m_size);
    return m_font;
  }

  /**
   * The AWT font at the size the transform gives the logical size on the device.
   */
  public Font getScreenFont(MRTransform transform)
  {
    double scale = Math.abs(transform.getAffineTransform().getScaleY());
    return scale == 1.0 ? getFont() : getFont().deriveFont((float)(m_size * scale));
  }

  public MRFontMetrics getFontMetrics()
  {
    if (m_metrics == null)
      m_metrics = new MRFontMetrics(getFont());
    return m_metrics;
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof MRFont))
      return false;
    MRFont f = (MRFont)o;
    return f.m_name.equals(m_name) && f.m_style == m_style && f.m_size == m_size;
  }

  public int hashCode()
  {
    return m_name.hashCode() ^ m_style ^ Float.floatToIntBits(m_size);
  }
}
