/*
 * Carries a closed-element notification: the data array holds the root at index 0 and the closed
 * elements at index 1, and the getters read them back by position.
 */
package oracle.bm.data.cache;

import java.util.Collections;
import java.util.List;

import oracle.bm.data.cacheimpl.AbstractDataElement;

/**
 * elements of the cache segment have been closed
 */
public class CacheSegmentElementCloseEvent extends CacheSegmentEvent {

  public CacheSegmentElementCloseEvent(GenericCacheSegment source, AbstractDataElement rootInstance,
      List closedElements) {
    // Collections.unmodifiableList wraps the list rather than copying it, so later changes to the
    // caller's list still show through getClosedElements.
    super(source, s_ELEMENT_CLOSED, new Object[] { rootInstance, Collections.unmodifiableList(closedElements) });
  }

  public AbstractDataElement getRoot() {
    return (AbstractDataElement) ((Object[]) getData())[0];
  }

  /**
   * list of all elements closed
   */
  public List getClosedElements() {
    return (List) ((Object[]) getData())[1];
  }

}
