package oracle.bm.data.cache;

import java.net.URL;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.meta.MetaElement;
import oracle.ide.net.URLPath;

/**
 * to be provided by a shared instance container model's plugin. given the model/plugin context and
 * handles
 */
public interface ISharedInstanceURLPathProvider {

  /**
   * s_UNKNOWN is fixed at 0 through the private constructor. Every publicly created type takes the
   * next number from 1 upward, so no two of them are equal.
   */
  public static final Type s_UNKNOWN = new Type(0);
  public static final Type s_MODEL_PATH = new Type();
  public static final Type s_SOURCE_PATH = new Type();

  /**
   * flag indicating that elements are checked in the provider to look for other elements, as
   * opposed to no checking being required due to 1-1 relation between provider and cache segments.
   */
  public static final int s_CHECK_UNSAVED_ELEMENTS = 1;

  /**
   * flag indicating that provider can support arbitrary path specification requests temporarily
   */
  public static final int s_SUPPORTS_TEMPORARY_PATH_SET = 2;

  /**
   * request the flags of the provider expressed in the constants above.
   */
  public boolean hasAttributes(int flag);

  /**
   * contract to define all container types explicitly declared to be searchable from within this
   * provider
   */
  public MetaElement[] getSearchableContainerTypes();

  /**
   * Well known types for provider identification
   * <ul>
   * <li>s_UNKNOWN</li> is for any url provider not implementing a well known context</ul>
   * <ul>
   * <li>s_MODEL_PATH</li> is to be identified for any url provider designed to manage the path
   * within a model</ul>
   * <ul>
   * <li>s_SOURCE_PATH</li> is to be identified for any url provider designed to manage the path
   * from a java source path outside of a model</ul>
   */
  public Type getProviderWellKnownType();

  /**
   * get the delimeters used to separate a string into its component elements
   * <p>
   * parse delimeters are not required to correspond to render delimiters and may be different
   */
  public String getParseDelimeters(MetaElement type);

  /**
   * get the delimeters used to composite the string into a single representation of an object
   * given type
   */
  public String[] getRenderDelimeters(MetaElement type);

  /**
   * the path managed by this provider for the given context
   */
  public URLPath getPath(IModelerProjectContext context);

  /**
   * sets a temporary path for the given context; only supported by providers declaring
   * s_SUPPORTS_TEMPORARY_PATH_SET.
   */
  public void setTemporaryPath(IModelerProjectContext context, URLPath temporaryPath);

  /**
   * the default segment of this provider for the given context
   */
  public GenericCacheSegment getDefaultSegment(IModelerProjectContext context,
      CacheSegmentManager manager);

  /**
   * the segment of this provider for the given url; if not found, return null.
   */
  public GenericCacheSegment getSegmentForURL(URL segment, CacheSegmentManager manager);

  /**
   * return a list of all possible containers that this provider can provide
   */
  public List getAllSegments(CacheSegmentManager manager);

  /**
   * query the provider for its current list of segments managed by the provider, in search order.
   */
  public List getOrderedSegments(IModelerProjectContext project, CacheSegmentManager manager);

  /**
   * remove a segment from the provider.
   */
  public void discardSegment(GenericCacheSegment segment);

  /**
   * interface by which the SharedInstance Model can be notified when search paths are created and
   * destroyed.
   */
  public interface IProviderChangeListener {

    /**
     * Listeners such as CacheSegmentManager drop their cached segment lists on either call.
     */
    public void segmentsAdded(ISharedInstanceURLPathProvider parentProvider, List segments);

    public void segmentsRemoved(ISharedInstanceURLPathProvider parentProvider, List segments);

  }

  /**
   * a safe wrapper for the Type enumeration behavior.
   */
  public final static class Type {

    /**
     * Numbering starts at 1, so no publicly created type can equal s_UNKNOWN.
     */
    private static int s_NEXT_TYPE = 1;

    private final int m_type;

    public Type() {
      m_type = s_NEXT_TYPE++;
    }

    private Type(int type) {
      super();
      m_type = type;
    }

    /**
     * Types are equal only when their numbers match; anything that is not a Type is never equal.
     */
    public boolean equals(Object obj) {
      if (obj instanceof Type) {
        Type phType = (Type) obj;
        return (phType.m_type == m_type) ? true : false;
      }
      return false;
    }

  }

  /**
   * Add a change listener, where changes are issued
   */
  public void addChangeListener(IProviderChangeListener theChangeListener);

  /**
   * Remove a change listener, where changes are issued
   */
  public void removeChangeListener(IProviderChangeListener theChangeListener);
}
