/* Stand-in for the host IDE's database validation exception; only the members this code base calls. */
package oracle.javatools.db;

public class ValidationException extends DBException
{
  public ValidationException(String message, DBObject object)
  {
    super(message, object);
  }
}
