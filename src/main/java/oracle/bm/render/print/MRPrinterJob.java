package oracle.bm.render.print;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import oracle.bm.render.PageFormatJava2;

/**
 * Adapts the MR printing model onto java.awt.print. The job registers itself as the PrinterJob's
 * Pageable, so the PrinterJob asks it for page formats and printables. Each page is then rendered
 * by the MRPrintable that the MRPageable supplies. MR page formats are scaled by MR_TO_PF into
 * PageFormat points on the way out, and PageFormats are wrapped in PageFormatJava2 on the way in.
 * setPageable must be called before print, getNumberOfPages or the page callbacks, because they
 * all read m_document.
 */
public class MRPrinterJob implements Printable, Pageable {
    /**
     * Multiplier from MR page units to PageFormat points; for example, a width of 850 becomes 612.
     */
    private static final double MR_TO_PF = 0.72;

    public boolean printDialog(Frame parent) throws MRPrinterException {
        return m_printerJob.printDialog();
    }

    /**
     * PageFormat does not override equals, so this is an identity check: pageDialog hands back the
     * same object when the dialog is cancelled, and only a confirmed dialog replaces the default.
     */
    public boolean pageDialog(Frame parent) throws MRPrinterException {
        PageFormat pf = toPageFormat(m_defaultPageFormat);
        PageFormat result = m_printerJob.pageDialog(pf);
        if (!result.equals(pf)) {
            m_defaultPageFormat = toMRPageFormat(result);
            return true;
        }
        return false;
    }

    /**
     * Registers this object, not the given pageable, with the PrinterJob, so page requests pass
     * through the conversion methods below.
     */
    public void setPageable(MRPageable pageable) {
        m_document = pageable;
        m_printerJob.setPageable(this);
    }

    public String getJobName() {
        return m_printerJob.getJobName();
    }

    public void setJobName(String s) {
        if (s != null) {
            m_printerJob.setJobName(s);
        }
    }

    /**
     * Aborts surface as MRPrinterAbortException without a message; other failures surface as
     * MRPrinterException carrying the original message.
     */
    public void print() throws MRPrinterException {
        if (m_document == null) {
            throw new MRPrinterException("Nothing to print?");
        }
        try {
            m_printerJob.print();
        } catch (PrinterAbortException pae) {
            throw new MRPrinterAbortException();
        } catch (PrinterException pe) {
            pe.printStackTrace();
            throw new MRPrinterException(pe.getMessage());
        }
    }

    public void cancel() {
        m_printerJob.cancel();
    }

    public boolean isCancelled() {
        return m_printerJob.isCancelled();
    }

    public int getNumberOfPages() {
        return m_document.getNumberOfPages();
    }

    public MRPageFormat validatePageFormat(MRPageFormat page, boolean validate) throws MRPrinterException {
        PageFormat pf = toPageFormat(page);
        pf = m_printerJob.validatePage(pf);
        return toMRPageFormat(pf);
    }

    public void setPageFormat(MRPageFormat defaultPageFormat) {
        m_defaultPageFormat = defaultPageFormat;
    }

    public MRPageFormat getPageFormat() {
        return m_defaultPageFormat;
    }

    /**
     * Called by the PrinterJob for each page; a page without its own format uses the job default.
     */
    public PageFormat getPageFormat(int index) {
        MRPageFormat pf = m_document.getPageFormat(index);
        if (pf == null) {
            pf = m_defaultPageFormat;
        }
        return toPageFormat(pf);
    }

    /**
     * Returns this job for any page that has a printable, so the PrinterJob calls back
     * print(Graphics, PageFormat, int), which looks the printable up again.
     */
    public Printable getPrintable(int index) {
        MRPrintable printable = m_document.getPrintable(index);
        return printable == null ? null : this;
    }

    /**
     * A page needs both a printable and a page format (its own or the job default), otherwise
     * NO_SUCH_PAGE is returned. Abort
     * and other errors are mapped back to the java.awt.print exceptions.
     */
    public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
        MRPrintable printable = m_document.getPrintable(pageIndex);
        MRPageFormat pageFormat = m_document.getPageFormat(pageIndex);
        if (pageFormat == null) {
            pageFormat = m_defaultPageFormat;
        }
        if (printable != null && pageFormat != null) {
            int result = NO_SUCH_PAGE;
            // The printable is handed this job before each page it renders.
            printable.setPrintJob(this);
            try {
                // a result of 1 from the printable means the page was rendered
                if (printable.print(g, pf, pageIndex) == 1) {
                    result = PAGE_EXISTS;
                }
                return result;
            } catch (MRPrinterAbortException pae) {
                throw new PrinterAbortException();
            } catch (MRPrinterException pe) {
                pe.printStackTrace();
                throw new PrinterException(pe.getMessage());
            }
        }
        return NO_SUCH_PAGE;
    }

    /**
     * Wraps a PageFormat without rescaling, and any orientation other than PORTRAIT counts as
     * landscape. The fallback imageable width is 595.276 minus twice 70.8661, which gives 453.543.
     */
    protected MRPageFormat toMRPageFormat(PageFormat pf) {
        double width = pf.getWidth();
        double height = pf.getHeight();
        double imageableWidth = pf.getImageableWidth();
        double imageableHeight = pf.getImageableHeight();
        double imageableX = pf.getImageableX();
        double imageableY = pf.getImageableY();
        boolean landscape = pf.getOrientation() != PageFormat.PORTRAIT;
        if (width == 0) {
            // fall back to A4 with 25 mm margins
            width = 595.276;
            height = 841.89;
            imageableWidth = 453.543;
            imageableHeight = 700.157;
            imageableX = 70.8661;
            imageableY = 70.8661;
            landscape = false;
        }
        return new PageFormatJava2(width, height, imageableWidth, imageableHeight, imageableX, imageableY, landscape);
    }

    /**
     * Paper is described upright, so a page wider than it is tall gets its width and height
     * swapped on the Paper and LANDSCAPE orientation instead. For example, 1100 by 850 becomes 792
     * by 612 points, stored as 612 by 792 paper in landscape. A square page stays portrait.
     */
    public PageFormat toPageFormat(MRPageFormat pf) {
        double width = pf.getPageSize().width * MR_TO_PF;
        double height = pf.getPageSize().height * MR_TO_PF;
        double imageableWidth = pf.getImageableSize().width * MR_TO_PF;
        double imageableHeight = pf.getImageableSize().height * MR_TO_PF;
        double imageableX = pf.getImageableOffset().x * MR_TO_PF;
        double imageableY = pf.getImageableOffset().y * MR_TO_PF;
        Paper paper = new Paper();
        if (width > height) {
            paper.setSize(height, width);
            paper.setImageableArea(imageableX, imageableY, imageableHeight, imageableWidth);
        } else {
            paper.setSize(width, height);
            paper.setImageableArea(imageableX, imageableY, imageableWidth, imageableHeight);
        }
        PageFormat result = new PageFormat();
        result.setPaper(paper);
        result.setOrientation((width > height) ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
        return result;
    }

    protected PrinterJob m_printerJob = PrinterJob.getPrinterJob();

    protected MRPageable m_document;

    /**
     * Initialised from the printer's default page; this relies on m_printerJob being declared
     * above it, since field initialisers run in textual order.
     */
    protected MRPageFormat m_defaultPageFormat = toMRPageFormat(m_printerJob.defaultPage());

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no
     * checked exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
