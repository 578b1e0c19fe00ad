/*
 * Library segment whose clear empties the inherited id, primary, type and deleted indexes and the
 * owner references in one call.
 */
package oracle.bm.data.cache;

public class LibraryCacheSegment extends GenericCacheSegment {

  public LibraryCacheSegment(CacheSegmentManager segmentManager) {
    super(segmentManager);
  }

  public void clear() {
    m_elementsById.clear();
    m_primaryElementsById.clear();
    m_elementsByType.clear();
    m_deletedSet.clear();

    m_ownersReference.clear();
  }
}
