// Stand-in for the host IDE's OK/Cancel listener of an options dialog; only the members this code base calls.
package oracle.ide.panels;

public interface ApplyListener extends java.util.EventListener
{
  void apply(ApplyEvent e);
  void cancel(ApplyEvent e);
}
