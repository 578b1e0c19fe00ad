package oracle.bm.diagrammer.cmdUI;

/**
 * Receives the command items that the command UI fires (see CmdUIManager).
 */
public interface CmdUIClient
{
  CmdUIReceiver.Result onCmdUI(CmdUIItem item);
}
