package oracle.bm.render.print;

import java.awt.Graphics;
import java.awt.print.PageFormat;

/**
 * Renders one page of a document; print returns 1 when the page was rendered.
 */
public interface MRPrintable
{
  void setPrintJob(MRPrinterJob job);

  int print(Graphics g, PageFormat pf, int pageIndex) throws MRPrinterException;
}
