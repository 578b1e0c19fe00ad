package oracle.bm.data.event;

/**
 * Told, after a transaction has been committed, which elements it created, changed and deleted.
 */
public interface DataChangeListener
{
  void notifyDataChanged(DataChangeEvent event);
}
