package oracle.bm.data.transaction;

import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.validation.ValidationException;

/**
 * Opens, commits and rolls back the transactions in which elements are changed. Transactions
 * nest: each open is closed or aborted once, only the outermost close commits, and an abort at
 * any depth rolls the whole transaction back.
 */
public interface ITransactionManager
{
  void openTransaction();

  /**
   * Commits when this closes the outermost transaction: secondary updates run, then validation
   * and the cache listeners, any of which may veto (the transaction is then rolled back and the
   * exception thrown). An element the checks need that can't be found gives
   * UnresolvedElementException, also after rolling back. A failed commit ends the transaction;
   * the abort its caller then makes is taken and does nothing.
   */
  void closeTransaction() throws ValidationException, UnresolvedElementException;

  /**
   * Rolls back every change of the transaction and ends it; nested, the enclosing levels stay
   * open.
   */
  void abortTransaction();

  boolean hasTransaction();

  /**
   * The open transaction, or null. (Ending one with none open throws
   * NoActiveTransactionException.)
   */
  Transaction getActiveTransaction();

  /**
   * True while the open transaction holds elements created deferred.
   */
  boolean hasDeferredTransaction();
}
