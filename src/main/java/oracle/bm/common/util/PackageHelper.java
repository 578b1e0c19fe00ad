package oracle.bm.common.util;

import java.net.URL;

import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.model.Element;
import oracle.ide.model.Folder;
import oracle.ide.model.NodeFactory;

/**
 * Helper methods and constants for packages.
 */
public abstract class PackageHelper {

  static StringBuffer packBuf = new StringBuffer(256);
  protected final static String fileSep = System.getProperty("file.separator");
  /**
   * The extension of package files: "." followed by the package meta type's short name. It is
   * built at class load time.
   */
  protected final static String s_PKG_EXT = (new StringBuffer())
                                              .append(".")
                                              .append(MMUMLPackage.ME$.getShortName())
                                              .toString();

  // Cannot be instantiated
  private PackageHelper() {
  }

  /**
   * Find a Node from a URL
   *
   * @param f unused
   * @param name URL path and filename
   */
  public static Element findNodeFromFolder(Folder f, URL name) {
    // The folder is ignored; the lookup depends only on the URL.
    return NodeFactory.find(name);
  }
}
