/*
 * Printer exception that can carry a replacement page format, which getNewPageFormat returns.
 */
package oracle.bm.render.print;

public class MRPrinterPageFormatChangedException extends MRPrinterException {
    public MRPrinterPageFormatChangedException() {
    }

    public MRPrinterPageFormatChangedException(String s) {
        super(s);
    }

    public MRPrinterPageFormatChangedException(String s, MRPageFormat fmt) {
        super(s);
        m_newPageFormat = fmt;
    }

    public MRPageFormat getNewPageFormat() {
        return m_newPageFormat;
    }

    /**
     * Stays null unless the two-argument constructor supplied a format.
     */
    protected MRPageFormat m_newPageFormat;
}
