// Stand-in for the host IDE's life-cycle listener; only the members this code base calls.
package oracle.ide;

public interface IdeListener extends java.util.EventListener
{
  void addinsLoaded(IdeEvent e);
  void mainWindowOpened(IdeEvent e);
  void mainWindowClosing(IdeEvent e);
}
