/*
 * Printer exception subtype with an optional message and no extra state.
 */
package oracle.bm.render.print;

public class MRPrinterMarginsTooSmallException extends MRPrinterException {
    public MRPrinterMarginsTooSmallException() {
    }

    public MRPrinterMarginsTooSmallException(String s) {
        super(s);
    }
}
