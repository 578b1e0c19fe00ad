// Stand-in for the host IDE's exception for a second instance of a singleton; only the members this code base calls.
package oracle.ide.exception;

public class SingletonClassException extends Exception
{
  public SingletonClassException(String className)
  {
    super(className + " may have only one instance");
  }
}
