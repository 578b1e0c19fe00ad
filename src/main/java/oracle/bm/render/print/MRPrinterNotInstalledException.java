/*
 * Printer exception subtype with an optional message and no extra state.
 */
package oracle.bm.render.print;

public class MRPrinterNotInstalledException extends MRPrinterException {
    public MRPrinterNotInstalledException() {
    }

    public MRPrinterNotInstalledException(String s) {
        super(s);
    }
}
