package oracle.bm.diagrammer.ui;

import oracle.bm.dialog.transfer.Transfer;

/**
 * Wraps a Transfer whose value is written back only when canCopyDown() says so.
 */
public class ConditionalTransferAdaptor implements Transfer
{
  private final Transfer m_transfer;

  public ConditionalTransferAdaptor(Transfer transfer)
  {
    m_transfer = transfer;
  }

  public void copyUp(Object storage) throws Exception
  {
    m_transfer.copyUp(storage);
  }

  public void copyDown(Object storage) throws Exception
  {
    if (canCopyDown())
      m_transfer.copyDown(storage);
  }

  protected boolean canCopyDown()
  {
    return true;
  }

  public boolean validate()
  {
    return m_transfer.validate();
  }
}
