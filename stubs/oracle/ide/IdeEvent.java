// Stand-in for the host IDE's life-cycle event; only the members this code base calls.
package oracle.ide;

public class IdeEvent extends java.util.EventObject
{
  public IdeEvent(Object source)
  {
    super(source);
  }
}
