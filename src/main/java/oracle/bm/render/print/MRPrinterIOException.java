/*
 * Printer exception subtype that carries only an optional message.
 */
package oracle.bm.render.print;

public class MRPrinterIOException extends MRPrinterException {
    public MRPrinterIOException() {
    }

    public MRPrinterIOException(String s) {
        super(s);
    }
}
