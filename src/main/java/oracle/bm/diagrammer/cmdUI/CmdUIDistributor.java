package oracle.bm.diagrammer.cmdUI;

/**
 * Hands each command, by id, to the receivers registered for it.
 */
public interface CmdUIDistributor
{
  void registerInterest(CmdUIReceiver receiver, int cmdId, Object view, CmdUIDelegate delegate);
  void revokeInterest(Object view);
}
