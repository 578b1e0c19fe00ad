/*
 * Japanese counterpart of the subject dialog bundle, which ResourceBundle picks for Japanese
 * locales; its text values are written as Unicode escapes.
 */
package oracle.bm.uml.propertydialog.subject.res;

import java.util.ListResourceBundle;

public class DialogResources_ja extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }

  /**
   * This bundle has no help tags, so ResourceBundle lookups for those keys fall through to the
   * base DialogResources parent. The mnemonic stays T, the same letter as in the base bundle.
   */
  static final Object[][] contents = {
    {"ScopedElementPage.hinttext", "\u30b5\u30d6\u30b8\u30a7\u30af\u30c8\u306f\u3001\u30e6\u30fc\u30b9\u30b1\u30fc\u30b9\u3001\u30a2\u30af\u30bf\u30fc\u304a\u3088\u3073\u30b5\u30d6\u30b8\u30a7\u30af\u30c8\u3092\u30b9\u30b3\u30fc\u30d7\u3067\u304d\u307e\u3059\u3002"},
    {"ScopedElementPage.pagetitle", "\u30b9\u30b3\u30fc\u30d7\u3057\u305f\u8981\u7d20"},
    {"ScopePage.pagetitle", "\u30b9\u30b3\u30fc\u30d7"},
    {"ScopePage.hinttext", "\u30b5\u30d6\u30b8\u30a7\u30af\u30c8\u306f\u3001\u5225\u306e\u30b5\u30d6\u30b8\u30a7\u30af\u30c8\u306b\u3088\u308b\u30b9\u30b3\u30fc\u30d7\u304c\u53ef\u80fd\u3067\u3059\u3002"},
    {"GeneralPage.pagetitle", "\u4e00\u822c"},
    {"GeneralPage.hinttext", "\u30b5\u30d6\u30b8\u30a7\u30af\u30c8\u306f\u30b7\u30b9\u30c6\u30e0\u5883\u754c\u3092\u5b9a\u7fa9\u3057\u307e\u3059\u3002\u30b5\u30d6\u30b8\u30a7\u30af\u30c8\u306e\u6700\u5c0f\u5fc5\u9808\u6307\u5b9a\u9805\u76ee\u306f\u30cd\u30fc\u30e0\u30b9\u30da\u30fc\u30b9\u3068\u540d\u524d\u3067\u3059\u3002"},
    {"GeneralPage.TEMPLATE.mnemonic", "T"},
  };
}
