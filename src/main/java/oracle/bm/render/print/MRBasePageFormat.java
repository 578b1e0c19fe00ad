/*
 * Derives the printable area from a stored page size and margins. The size is the page less its
 * opposite margins, and the offset is the top-left margin corner. Subclasses fill the protected
 * fields.
 */
package oracle.bm.render.print;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRInsets;

/**
 * A page format kept as page size, margins and orientation; the printable area is the page less
 * the margins.
 */
public abstract class MRBasePageFormat implements MRPageFormat
{
  protected String m_printerName;
  /**
   * getPageSize returns this object itself, so a caller that changes it changes the format.
   */
  protected MRDimension m_pageSize = new MRDimension();
  /**
   * getInsets returns this object itself, not a copy.
   */
  protected MRInsets m_insets = new MRInsets();
  private int m_orientation;

  public String getPrinterName()
  {
    return m_printerName;
  }

  public MRDimension getPageSize()
  {
    return m_pageSize;
  }

  public MRInsets getInsets()
  {
    return m_insets;
  }

  public int getOrientation()
  {
    return m_orientation;
  }

  public void setOrientation(int orientation)
  {
    m_orientation = orientation;
  }

  public MRDimension getImageableSize()
  {
    // For example, a 612 x 792 page with 72 on every side gives 468 x 648, and getImageableArea
    // places that at (72, 72).
    return new MRDimension(m_pageSize.width - m_insets.left - m_insets.right,
                           m_pageSize.height - m_insets.top - m_insets.bottom);
  }

  public Point2D.Float getImageableOffset()
  {
    return new Point2D.Float(m_insets.left, m_insets.top);
  }

  public Rectangle2D.Float getImageableArea()
  {
    MRDimension size = getImageableSize();
    return new Rectangle2D.Float(m_insets.left, m_insets.top, size.width, size.height);
  }
}
