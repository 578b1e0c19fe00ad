package oracle.bm.data.transaction;

import oracle.bm.data.event.TransactionImmediateChangeListener;
import oracle.bm.meta.MetaElement;

/**
 * Tells listeners of each change as it is made. A listener added for a meta type hears only of
 * elements of that type (or its subtypes).
 */
public interface IImmediateChangePublisher
{
  void addImmediateChangeListener(TransactionImmediateChangeListener listener);

  void addImmediateChangeListener(MetaElement type, TransactionImmediateChangeListener listener);

  void removeImmediateChangeListener(TransactionImmediateChangeListener listener);
}
