package oracle.bm.render;

import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import oracle.bm.render.print.MRPageFormat;

/**
 * The rendering toolkit: gives the default page format of the system's printer.
 */
public class Toolkit
{
  private static final Toolkit s_toolkit = new Toolkit();

  public static Toolkit getDefaultToolkit()
  {
    return s_toolkit;
  }

  /**
   * The default page of the printer, in the orientation given (0 portrait, 1 landscape).
   */
  public MRPageFormat getDefaultPageFormat(int orientation)
  {
    PageFormat pf = PrinterJob.getPrinterJob().defaultPage();
    return new PageFormatJava2(pf.getWidth(), pf.getHeight(), pf.getImageableWidth(), pf.getImageableHeight(),
                               pf.getImageableX(), pf.getImageableY(), orientation == 1);
  }
}
