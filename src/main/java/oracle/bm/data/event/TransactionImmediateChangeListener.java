package oracle.bm.data.event;

/**
 * Told of each change while the transaction it listens to is still open.
 */
public interface TransactionImmediateChangeListener
{
  void transactionChanged(TransactionImmediateChangeEvent event);
}
