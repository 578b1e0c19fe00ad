// Stand-in for the host IDE's OK/Cancel event of an options dialog; only the members this code base calls.
package oracle.ide.panels;

public class ApplyEvent extends java.util.EventObject
{
  public ApplyEvent(Object source)
  {
    super(source);
  }
}
