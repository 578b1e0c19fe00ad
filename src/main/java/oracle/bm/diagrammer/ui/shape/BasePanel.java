package oracle.bm.diagrammer.ui.shape;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import oracle.bm.dialog.transfer.Transfer;

/**
 * Base of the preference panels: each component is bound to one key of the storage by a
 * registered transfer; copyUp shows the storage's values, copyDown writes them back.
 */
public class BasePanel extends JPanel
{
  private final List<Transfer> m_transfers = new ArrayList<Transfer>();

  public void registerTransfer(Transfer transfer)
  {
    m_transfers.add(transfer);
  }

  /** Shows the values of the storage; a transfer that fails is reported and skipped. */
  public void copyUp(Object storage)
  {
    for (Transfer t : m_transfers)
    {
      try
      {
        t.copyUp(storage);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  /** Writes the values into the storage; a transfer that fails is reported and skipped. */
  public void copyDown(Object storage)
  {
    for (Transfer t : m_transfers)
    {
      try
      {
        t.copyDown(storage);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  /** Whether every transfer holds a value that may be written. */
  public boolean validateTransfers()
  {
    for (Transfer t : m_transfers)
      if (!t.validate())
        return false;
    return true;
  }
}
