/* Stand-in for the host IDE's offline database handler failure; only the members this code base calls. */
package oracle.jdeveloper.offlinedb.handler;

public class HandlerFailedException extends Exception
{
  public HandlerFailedException(String message)
  {
    super(message);
  }
}
