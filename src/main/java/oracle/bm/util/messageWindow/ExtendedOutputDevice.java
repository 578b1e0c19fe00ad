package oracle.bm.util.messageWindow;

/**
 * Where a service writes its messages for the user (a message window page of one group).
 */
public interface ExtendedOutputDevice
{
  void println(String text);
}
