package oracle.bm.data.cache;

/**
 * cache segment acting as a holding segment
 */
public class HoldingCacheSegment extends GenericCacheSegment {

  public HoldingCacheSegment(CacheSegmentManager segmentManager) {
    super(segmentManager);
  }

  /**
   * Only marks this as a holding segment; otherwise it behaves as a GenericCacheSegment.
   */
  @Override
  public boolean isHoldingSegment() {
    return true;
  }

}
