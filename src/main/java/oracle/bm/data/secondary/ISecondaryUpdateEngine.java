package oracle.bm.data.secondary;

import java.util.List;

import oracle.bm.data.cache.IDataElementManager;

/**
 * Runs the secondary update logic for the changes of a committing transaction.
 */
public interface ISecondaryUpdateEngine
{
  /**
   * @param changes the ITransactionChanges of the transaction
   */
  void performSecondaryUpdates(IDataElementManager manager, List changes) throws Exception;
}
