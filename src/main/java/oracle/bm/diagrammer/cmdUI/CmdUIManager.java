package oracle.bm.diagrammer.cmdUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps the receivers registered per command id and hands commands to them; the receivers of
 * the item's view are asked in turn, and the first that does not ignore the command answers it.
 * Components fire their CmdUIItem through getActionListener(), which passes it to the client.
 */
public class CmdUIManager implements CmdUIDistributor
{
  final CmdUIClient m_client;
  private final Map m_receivers = new HashMap();

  public CmdUIManager(CmdUIClient client)
  {
    m_client = client;
  }

  public ActionListener getActionListener()
  {
    return new ClientActionListener(this);
  }

  /** A view's receiver for the command takes the place of the one the view registered before. */
  public void registerInterest(CmdUIReceiver receiver, int cmdId, Object view, CmdUIDelegate delegate)
  {
    List list = (List)m_receivers.get(new Integer(cmdId));
    if (list == null)
      m_receivers.put(new Integer(cmdId), list = new ArrayList());
    for (Iterator entries = list.iterator(); entries.hasNext(); )
      if (((Object[])entries.next())[1] == view)
        entries.remove();
    list.add(new Object[] {receiver, view});
  }

  public void revokeInterest(Object view)
  {
    for (Iterator it = m_receivers.values().iterator(); it.hasNext(); )
      for (Iterator entries = ((List)it.next()).iterator(); entries.hasNext(); )
        if (((Object[])entries.next())[1] == view)
          entries.remove();
  }

  public boolean hasInterest(int cmdId)
  {
    List list = (List)m_receivers.get(new Integer(cmdId));
    return list != null && !list.isEmpty();
  }

  public CmdUIReceiver.Result onCmdUI(CmdUIItem item)
  {
    return dispatch(item, false);
  }

  public CmdUIReceiver.Result onUpdateCmdUI(CmdUIItem item)
  {
    CmdUIReceiver.Result result = dispatch(item, true);
    item.setEnabled(result == CmdUIReceiver.Result.ENABLED || result == CmdUIReceiver.Result.SELECTED
                    || result == CmdUIReceiver.Result.HANDLED);
    if (result == CmdUIReceiver.Result.SELECTED)
      item.setSelected(true);
    return result;
  }

  private CmdUIReceiver.Result dispatch(CmdUIItem item, boolean update)
  {
    List list = (List)m_receivers.get(item.getItemId());
    if (list == null)
      return CmdUIReceiver.Result.NOT_HANDLED;
    for (Iterator it = new ArrayList(list).iterator(); it.hasNext(); )
      {
        Object[] entry = (Object[])it.next();
        if (item.getDiagramView() != null && entry[1] != item.getDiagramView())
          continue;
        CmdUIReceiver receiver = (CmdUIReceiver)entry[0];
        CmdUIReceiver.Result result =
          update ? receiver.onUpdateCmdUIEvent(item) : receiver.onCmdUIEvent(item);
        if (result != CmdUIReceiver.Result.IGNORED)
          return result;
      }
    return CmdUIReceiver.Result.NOT_HANDLED;
  }

  /** Hands the CmdUIItem that fires an action to the manager's client. */
  static final class ClientActionListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      // The event source must be a CmdUIItem; any other source throws ClassCastException.
      CmdUIItem item = (CmdUIItem)e.getSource();
      manager.m_client.onCmdUI(item);
    }

    public ClientActionListener(CmdUIManager pMgr)
    {
      manager = pMgr;
    }
    final CmdUIManager manager;
  }
}
