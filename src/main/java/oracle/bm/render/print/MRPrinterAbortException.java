/*
 * Checked printer exception for an aborted job; MRPrinterJob converts PrinterAbortException into
 * it.
 */
package oracle.bm.render.print;

public class MRPrinterAbortException extends MRPrinterException {
    public MRPrinterAbortException() {
    }

    public MRPrinterAbortException(String s) {
        super(s);
    }
}
