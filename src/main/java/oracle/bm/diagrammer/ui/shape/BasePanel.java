package oracle.bm.diagrammer.ui.shape;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import oracle.bm.dialog.transfer.Transfer;
import oracle.ide.panels.TraversableContext;

/**
 * Base of the preference panels: each component is bound to one key of the storage by a
 * registered transfer. copyUpPanel shows the values of the dialog context's scope (the Namespace
 * the transfers read), copyDownPanel writes them back.
 */
public class BasePanel extends JPanel
{
  private final List<Transfer> m_transfers = new ArrayList<Transfer>();
  private final List<Transfer> m_failedUp = new ArrayList<Transfer>();

  public void registerTransfer(Transfer transfer)
  {
    m_transfers.add(transfer);
  }

  /** Shows the values of the context's scope; a transfer that fails is reported and skipped. */
  public void copyUpPanel(Object context)
  {
    Object storage = storageOf(context);
    m_failedUp.clear();
    for (Transfer t : m_transfers)
    {
      try
      {
        t.copyUp(storage);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        m_failedUp.add(t);
      }
    }
  }

  /** Writes the values into the context's scope; a transfer that fails is reported and skipped. */
  public void copyDownPanel(Object context)
  {
    Object storage = storageOf(context);
    for (Transfer t : m_transfers)
    {
      if (m_failedUp.contains(t))
        continue;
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

  private static Object storageOf(Object context)
  {
    return context instanceof TraversableContext ? ((TraversableContext)context).getScope() : context;
  }
}
