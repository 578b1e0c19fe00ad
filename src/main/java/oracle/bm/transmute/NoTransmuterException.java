package oracle.bm.transmute;

/**
 * This exception is thrown to indicate that the ITransmuterFactory OBBO was unable to find or load an appropriate
 * ITransmuter between two elements in a metamodel.
 */
public class NoTransmuterException extends TransmuteException {
  /**
   * Constructs a <code>NoTransmuterException</code> with no detail message. A detail message is a String that describes this
   * particular exception.
   */
  public NoTransmuterException() {
    super();
  }

  /**
   * Constructs a <code>NoTransmuterException</code> with the specified detail message. A detail message is a String that describes
   * this particular exception.
   * @param s the String that contains a detailed message.
   */
  public NoTransmuterException(String s) {
    // TransmuterFactory passes the metamodel name here when no provider is registered for that
    // metamodel.
    super(s);
  }
}
