package oracle.bm.data.transaction;

import java.util.Collection;

import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaProperty;

/**
 * What a transaction did to one element.
 */
public interface ITransactionChange
{
  DataElement getElement();

  boolean isCreated();

  boolean isDeleted();

  boolean isUpdated();

  boolean isTypeChanged();

  /**
   * The element as it was before the transaction (read-only), null if it was created in it.
   */
  DataElement getPreChangeElement();

  /**
   * The primary element this one belongs to (itself when primary), as it was when first changed
   * (for an element created in the transaction, as it is now).
   */
  DataElement getPrimaryElement();

  /**
   * The properties set in the transaction, in the order first set.
   */
  Collection getUpdatedProperties();

  /**
   * The value the property had when the transaction first changed it.
   */
  Object getOldValue(MetaProperty property);
}
