package oracle.bm.common.util;

import oracle.bm.persist.PersistedTypesRegistry;

/**
 * Helper for registering diagram extensions.
 */
public class MetaElementMap {
  /**
   * Registers the passed package name as a diagram extension.
   */
  public static void registerDiagramExtension(Object pkgName, Object diagram) {
    // Only pkgName is registered, and it must be a String or the cast throws ClassCastException.
    PersistedTypesRegistry.getInstance().registerDiagramExtension((String)pkgName);
  }
}
