package oracle.bm.data.cache;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;

public interface IExternalNameService {

  /**
   * dunno if its unique or not
   */
  static final int s_DONT_KNOW = 0;

  /**
   * element is unique in the external system
   */
  static final int s_UNIQUE = 1;

  /**
   * element is guaranteed non-unique
   */
  static final int s_NON_UNIQUE = 2;

  /**
   * the null name service
   */
  static final IExternalNameService s_NULL_NAME_SERVICE = new IExternalNameService() {
    // Null object that never decides and always answers s_DONT_KNOW. It can stand wherever a name
    // service is required but none exists.
    public int isUniqueName(IModelerProjectContext context, DataElement element,
        MetaElement type, String name) {
      return s_DONT_KNOW;
    }
  };

  /**
   * Returns one of s_DONT_KNOW, s_UNIQUE or s_NON_UNIQUE.
   */
  int isUniqueName(IModelerProjectContext context, DataElement element, MetaElement type,
      String name);

}
