/*
 * Printer exception subtype with an optional message and no extra state.
 */
package oracle.bm.render.print;

public class MRPrinterNativeLibraryException extends MRPrinterException {
    public MRPrinterNativeLibraryException() {
    }

    public MRPrinterNativeLibraryException(String s) {
        super(s);
    }
}
