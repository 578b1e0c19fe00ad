package oracle.bm.common.util;

import java.util.Hashtable;

import oracle.bm.uml.metamodel.MMModelElement;

/**
 * Global store of string properties.
 */
public abstract class UtilProperty {

  /**
   * Hashtable rejects null keys and values, so passing null to the setters throws
   * NullPointerException.
   */
  static Hashtable s_store = new Hashtable();

  public static void flush() {
    // The table is replaced only when it holds entries.
    if (s_store != null && s_store.isEmpty() == false) {
      s_store = new Hashtable();
    }
  }

  public static void setProperty(String key, String value) {
    s_store.put(key, value);
  }

  public static String getProperty(String key) {
    return (String)s_store.get(key);
  }

  public static void dump() {
    System.err.println("==============================================================");
    System.err.println(s_store);
    System.err.println("==============================================================");
  }
  
  public static void setContainerForNode(String key, String id) {
    // Each node's container id is stored under the key with MMModelElement.ID appended.
    s_store.put(key + MMModelElement.ID, id);
  }

  public static void setCopyOfNode(String key) {
    // A copy flag is stored under the key with "COPY" appended; any non-empty value counts as set.
    s_store.put(key + "COPY", "T");
  }

  public static boolean isCopyOfNode(String key) {
    String copy = (String)s_store.get(key + "COPY");
    if (copy != null && copy.length() > 0)
      return true;
      
    return false;
  }

  public static String getContainerFromProp(String key) {
    String id = (String)s_store.get(key + MMModelElement.ID);
    // Returns the node's container id, or null when it is absent or empty.
    if (id != null && id.length() > 0)
      return id;
      
    return null;
  }
}
