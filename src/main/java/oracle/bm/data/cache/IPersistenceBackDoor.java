package oracle.bm.data.cache;

import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;

/**
 * Lets the persistence code see and drop elements around the transactions.
 */
public interface IPersistenceBackDoor
{
  /**
   * True when the element has been deleted but its file not yet removed.
   */
  boolean isDataElementDeleted(CID id);

  /**
   * Drops the element and everything stored with it from memory.
   *
   * @param fireEvent whether cache listeners are told
   * @return the elements dropped
   */
  List flushPersistableUnit(DataElement element, boolean fireEvent);
}
