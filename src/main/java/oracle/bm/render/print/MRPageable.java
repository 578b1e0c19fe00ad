package oracle.bm.render.print;

/**
 * A document of pages to print, each with its format and its printable.
 */
public interface MRPageable
{
  int getNumberOfPages();

  MRPageFormat getPageFormat(int pageIndex);

  MRPrintable getPrintable(int pageIndex);
}
