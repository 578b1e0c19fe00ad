/*
 * Checked base exception that all the MR printer exceptions here extend.
 */
package oracle.bm.render.print;

public class MRPrinterException extends Exception {
    public MRPrinterException() {
    }

    public MRPrinterException(String s) {
        super(s);
    }
}
