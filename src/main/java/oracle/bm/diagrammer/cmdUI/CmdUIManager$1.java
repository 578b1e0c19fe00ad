package oracle.bm.diagrammer.cmdUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class CmdUIManager$1 implements ActionListener {

  public void actionPerformed(ActionEvent e)
    {
      // The event source must be a CmdUIItem; any other source throws ClassCastException.
      CmdUIItem item = (CmdUIItem)e.getSource();
      manager.m_client.onCmdUI(item);
    }

    public CmdUIManager$1(CmdUIManager pMgr)
    {
      manager = pMgr;
    }
    final CmdUIManager manager;

}
