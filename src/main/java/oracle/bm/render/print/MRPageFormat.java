package oracle.bm.render.print;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRInsets;

/**
 * A page's size and printable area in logical units.
 */
public interface MRPageFormat
{
  String getPrinterName();

  MRDimension getPageSize();

  MRDimension getImageableSize();

  Rectangle2D.Float getImageableArea();

  Point2D.Float getImageableOffset();

  MRInsets getInsets();
}
