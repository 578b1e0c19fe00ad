/*
 * Abstract package-private checked base that NoTransmuterException and
 * TransmutationFailedException extend, passing their message through.
 */
package oracle.bm.transmute;

abstract class TransmuteException extends Exception {
  public TransmuteException() {
    super();
  }

  public TransmuteException(String message) {
    super(message);
  }

}
