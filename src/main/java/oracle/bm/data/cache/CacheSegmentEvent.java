/*
 * Immutable event record that pairs a source segment with an integer type and an untyped payload
 * whose shape depends on the type.
 */
package oracle.bm.data.cache;

public class CacheSegmentEvent {

  /**
   * an element has been reloaded
   */
  public static final int s_ELEMENT_RELOADED = nextID();
  /**
   * an element has been closed data=Object[] { AbstractDataElement (root), List<AbstractDataElement> closedElements}
   */
  public static final int s_ELEMENT_CLOSED = nextID();

  private static int s_LAST_ID = 0;

  /**
   * Hands out type ids in call order; the two constants above get 0 and 1 because static fields
   * initialize in declaration order.
   */
  protected static int nextID() {
    return s_LAST_ID++;
  }

  private final GenericCacheSegment m_source;
  private final int m_type;
  private final Object m_data;

  public CacheSegmentEvent(GenericCacheSegment source, int type, Object data) {
    super();
    m_source = source;
    m_type = type;
    m_data = data;
  }

  public GenericCacheSegment getSource() {
    return m_source;
  }

  public int getType() {
    return m_type;
  }

  public Object getData() {
    return m_data;
  }

}
