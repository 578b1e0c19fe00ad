package oracle.bm.data.transaction;

import oracle.bm.data.cache.IDataElementView;

/**
 * Gives a read-only view of the elements as they were before the transaction began.
 */
public interface IPreTransactionViewProvider
{
  IDataElementView getPreTransactionView();
}
