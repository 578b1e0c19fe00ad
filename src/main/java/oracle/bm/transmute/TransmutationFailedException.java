package oracle.bm.transmute;

/**
 * Callers outside this package must catch this class or Exception by name, because
 * TransmuteException is package-private.
 */
public class TransmutationFailedException extends TransmuteException {
  /**
   * Constructs a <code>TransmutationFailedException</code> with no detail message. A detail message is a String that describes
   * this particular exception.
   */
  public TransmutationFailedException() {
    super();
  }

  /**
   * Constructs a <code>TransmutationFailedException</code> with the specified detail message. A detail message is a String that
   * describes this particular exception.
   * @param s the String that contains a detailed message.
   */
  public TransmutationFailedException(String s) {
    super(s);
  }
}
