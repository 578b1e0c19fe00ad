package oracle.bm.data.transaction;

/**
 * Thrown when something that needs an open transaction finds none.
 */
public class NoActiveTransactionException extends IllegalStateException
{
  public NoActiveTransactionException()
  {
    super("No active transaction");
  }

  public NoActiveTransactionException(String message)
  {
    super(message);
  }
}
