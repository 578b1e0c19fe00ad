/*
 * Finds the XSL files in one folder on first initialization and registers one XSLTMigratorHelper
 * for each file whose name encodes a version step. lazyInitialize lists the folder through accept,
 * which keeps non-directory ".xsl" files and, when a prefix is set, only those whose base name
 * starts with prefix plus "_". process then strips that prefix, splits the rest on underscores and
 * expects exactly from-version, "to", to-version. Names that do not fit this pattern produce no
 * helper.
 */
package oracle.bm.migration.xslt;

import java.net.URL;
import java.util.StringTokenizer;

import oracle.bm.migration.Version;
import oracle.bm.migration.util.LazyMigrator;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;

/**
 * XSLTLoadingMigrator - a LazyMigrator which registers XSLTMigratorHelper instances
 * based upon the names of XSLT files found in a given folder.  For example, a folder
 * might contain the following files:
 *
 * MigrateSchema_bpel_900_to_901.xsl
 * MigrateSchema_bpel_901_to_950.xsl
 *
 * which would cause instances of the XSLTMigratorHelper to be created and registered
 * which would migrate files from version 900 to 901, and from 901 to 950.
 */
public abstract class XSLTLoadingMigrator extends LazyMigrator {
  private final String m_prefix;
  private final URL m_xslFolderURL;

  private final String m_checkString;
  private final boolean m_hasPrefix;

  protected XSLTLoadingMigrator(String prefix, URL xslFolderURL) {
    // A null prefix becomes empty, which turns off prefix matching altogether.
    if(prefix == null) prefix = "";
    m_prefix = prefix;
    m_hasPrefix = !"".equals(m_prefix);
    // Appending the underscore means prefix "bpel" matches "bpel_900_to_901" but not
    // "bpelx_900_to_901".
    m_checkString = m_prefix + "_";

    if(xslFolderURL == null) {
      throw new IllegalArgumentException("xslFolderURL must not be null");
    }
    m_xslFolderURL = xslFolderURL;
  }

  protected boolean accept(URL file) {
    if(m_hasPrefix) {
      return getName(file).startsWith(m_checkString) && ".xsl".equals(getSuffix(file))
        && !URLFileSystem.isDirectory(file);
    }
    else {
      return ".xsl".equals(getSuffix(file))
        && !URLFileSystem.isDirectory(file);
    }
  }

  protected static String getName(URL file) {
    String fileName = URLFileSystem.getFileName(file);
    int lastDot = fileName.lastIndexOf('.');
    // Cuts at the last dot only: "A_900_to_901.xsl" gives "A_900_to_901"; a name without a dot is
    // returned whole.
    if(lastDot != -1) return fileName.substring(0, lastDot);
    return fileName;
  }

  protected static String getSuffix(URL file) {
    String fileName = URLFileSystem.getFileName(file);
    int lastDot = fileName.lastIndexOf('.');
    // The suffix keeps its dot, so accept compares against ".xsl", case-sensitively.
    if(lastDot != -1) return fileName.substring(lastDot);
    return "";
  }

  protected void process(URL xsl) {
    String name = getName(xsl);
    if(m_hasPrefix) {
      // With prefix "MigrateSchema_bpel", the check string has 19 characters, so
      // "MigrateSchema_bpel_900_to_901" becomes "900_to_901".
      name = name.substring(m_checkString.length());
    }
    // StringTokenizer skips empty tokens, so "900__to_901" still yields three tokens.
    StringTokenizer tokens = new StringTokenizer(name, "_");
    int element = 0;

    Version fromVersion = null;
    Version toVersion = null;

    while(tokens.hasMoreTokens()) {
      String elementValue = tokens.nextToken();
      try {
        if(element == 0) {
          fromVersion = new Version(elementValue);
        }
        else if(element == 1) {
          // A second token other than "to" returns without the message printed for other rejected
          // names.
          if(!"to".equals(elementValue)) return;
        }
        else if(element == 2) {
          toVersion = new Version(elementValue);
        }
        else {
          // A fourth token, as in "900_to_901_x", is thrown into the catch below so the file is
          // skipped.
          throw new IllegalArgumentException();
        }
      }
      catch(Exception e) {
        System.err.println("Skipping " + URLFileSystem.getPlatformPathName(xsl));
        return;
      }
      element++;
    }
    // Too few tokens, such as "900_to", also skip the file.
    if(element < 3) {
      System.err.println("Skipping " + URLFileSystem.getPlatformPathName(xsl));
      return;
    }
    registerHelper(new XSLTMigratorHelper(fromVersion, toVersion, xsl));
  }

  protected void lazyInitialize() {
    URL[] xslFiles = URLFileSystem.list(m_xslFolderURL, new URLFilter() {
      public boolean accept(URL file) {
        return XSLTLoadingMigrator.this.accept(file);
      }
    });
    // A null or empty listing simply registers no helpers.
    if(xslFiles == null || xslFiles.length == 0) {
      return;
    }
    for(int i = 0; i < xslFiles.length; i++) {
      process(xslFiles[i]);
    }
  }
}
