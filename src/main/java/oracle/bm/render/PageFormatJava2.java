/*
 * Adapts java.awt.print.PageFormat to MRPageFormat. The constructor builds a Paper from the page
 * size and imageable area, then sets the orientation. Each getter reads PageFormat's
 * orientation-aware values, swaps them back in landscape, and scales them by PF_TO_MR, so 72
 * PageFormat units become 100 MR units.
 */
package oracle.bm.render;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRInsets;
import oracle.bm.render.print.MRPageFormat;

/**
 * @see java.awt.print.PageFormat
 */
public class PageFormatJava2 extends PageFormat implements MRPageFormat {

  // scale from PageFormat units to MR units
  private static final double PF_TO_MR = 1.3888888888888888;

  public
  PageFormatJava2(double width, double height, double ww, double wh, double wx, double wy, boolean landscape)
  {
    Paper p = new Paper();
    p.setSize(width, height);
    // The constructor takes the imageable size before its origin, but Paper.setImageableArea
    // expects the origin first, so the arguments are reordered here.
    p.setImageableArea(wx, wy, ww, wh);
    // width and height describe the unrotated paper; landscape only sets the orientation, which
    // PageFormat applies when its getters are read.
    if (landscape) {
      super.setOrientation(LANDSCAPE);
    } else {
      super.setOrientation(PORTRAIT);
    }
    setPaper(p);
  }

  public String getPrinterName() {
    return null;
  }

  public MRDimension getPageSize() {
    // PageFormat already swaps width and height in landscape, and this swaps them back. For 612 by
    // 792 paper in landscape, getWidth gives 792 and getHeight gives 612, and the page is reported
    // as 850 by 1100.
    if (getOrientation() == LANDSCAPE) {
      return new MRDimension((float)(getHeight() * PF_TO_MR),
                             (float)(getWidth() * PF_TO_MR));
    } else {
      return new MRDimension((float)(getWidth() * PF_TO_MR),
                             (float)(getHeight() * PF_TO_MR));
    }
  }

  public MRDimension getImageableSize() {
    if (getOrientation() == LANDSCAPE) {
      return new MRDimension((float)(getImageableHeight() * PF_TO_MR),
                             (float)(getImageableWidth() * PF_TO_MR));
    } else {
      return new MRDimension((float)(getImageableWidth() * PF_TO_MR),
                             (float)(getImageableHeight() * PF_TO_MR));
    }
  }

  /**
   * Landscape swaps x with y and width with height, as getPageSize does, so every getter uses the
   * same axis order.
   */
  public Rectangle2D.Float getImageableArea() {
    if (getOrientation() == LANDSCAPE) {
      return new Rectangle2D.Float((float)(getImageableY() * PF_TO_MR),
                                   (float)(getImageableX() * PF_TO_MR),
                                   (float)(getImageableHeight() * PF_TO_MR),
                                   (float)(getImageableWidth() * PF_TO_MR));
    } else {
      return new Rectangle2D.Float((float)(getImageableX() * PF_TO_MR),
                                   (float)(getImageableY() * PF_TO_MR),
                                   (float)(getImageableWidth() * PF_TO_MR),
                                   (float)(getImageableHeight() * PF_TO_MR));
    }
  }

  public Point2D.Float getImageableOffset() {
    if (getOrientation() == LANDSCAPE) {
      return new Point2D.Float( (float)(getImageableY() * PF_TO_MR),
                                (float)(getImageableX() * PF_TO_MR));
    } else {
      return new Point2D.Float((float)(getImageableX() * PF_TO_MR),
                                (float)(getImageableY() * PF_TO_MR));
    }
  }

  /**
   * Each value is a gap between a page edge and the imageable area. A far gap is the page extent
   * minus the imageable origin and extent: width 612, imageable x 36 and width 540 leave 36.
   * Portrait passes the y-axis gaps first, landscape the x-axis gaps.
   */
  public MRInsets getInsets() {
    if (getOrientation() == LANDSCAPE) {
      return new MRInsets((float)(getImageableX() * PF_TO_MR),
                          (float)(getImageableY() * PF_TO_MR),
                          (float)((getWidth() - (getImageableX()+getImageableWidth())) * PF_TO_MR),
                          (float)((getHeight() - (getImageableY()+getImageableHeight())) * PF_TO_MR));
    } else {
      return new MRInsets((float)(getImageableY() * PF_TO_MR),
                          (float)(getImageableX() * PF_TO_MR),
                          (float)((getHeight() - (getImageableY()+getImageableHeight())) * PF_TO_MR),
                          (float)((getWidth() - (getImageableX()+getImageableWidth())) * PF_TO_MR));
    }
  }

  public String toString() {
    return new StringBuffer()
      .append(getClass().getName())
      .append(" width=").append(getPageSize().getWidth())
      .append(" height=").append(getPageSize().getHeight())
      .toString();
  }
}
