/*
 * Japanese-locale counterpart of the default annotation diagram bundle, with the same keys and
 * Unicode-escaped text; the standard bundle lookup picks it for Japanese locales and falls back to
 * the default bundle for any key it lacks.
 */
package oracle.bm.annotation.res;

import java.util.ListResourceBundle;

public class DiagramResource_ja extends ListResourceBundle
{
  /**
   * The "OpenViewAs.icon" key is absent here, so the icon path comes from the default bundle
   * through parent lookup; the template strings keep the same {0}, {1} and {2} placeholders and
   * the mnemonic stays "N", so callers format both bundles alike.
   */
  static final Object[][] contents = 
  {
    { "GroupDescription.text", "\u30B7\u30B9\u30C6\u30E0\u306E\u8981\u4EF6\u3092\u6587\u66F8\u5316\u3059\u308B\u305F\u3081\u3001\u30CE\u30FC\u30C8\u3068\u30EA\u30F3\u30AF\u3092\u4F7F\u7528\u3057\u3066\u6CE8\u91C8\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u3092\u4F5C\u6210\u3057\u307E\u3059\u3002 " },
    { "DiagramNoteConnector.NameTemplate.text", "{0}\u306F{1}\u306B\u5C5E\u3057\u307E\u3059" },
    { "ModelWizard.description.use", "\u6CE8\u91C8\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u3092\u4F7F\u7528\u3057\u3066\u3001\u30CE\u30FC\u30C8\u3068\u30EA\u30F3\u30AF\u3092\u5225\u306E\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u306B\u8FFD\u52A0\u3057\u307E\u3059\u3002" },
    { "ModelWizard.description", "{0}  {1}\n\n{2}" },
    { "Name.text", "\u6CE8\u91C8\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0" },
    { "ShortName.text", "\u6CE8\u91C8" },
    { "ModelWizard.description.enable", "\u3053\u306E\u30AA\u30D7\u30B7\u30E7\u30F3\u3092\u6709\u52B9\u306B\u3059\u308B\u306B\u306F\u3001\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u30FB\u30CA\u30D3\u30B2\u30FC\u30BF\u3067\u3001\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u307E\u305F\u306F\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u5185\u306E\u30D5\u30A1\u30A4\u30EB\u3092\u9078\u629E\u3057\u307E\u3059\u3002" },
    { "DefaultPalette.page", "\u6CE8\u91C8" },
    { "OpenViewAs.text", "\u6CE8\u91C8\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0" },
    { "PluralName.text", "\u6CE8\u91C8\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0" },
    { "GroupName.text", "\u6CE8\u91C8\u30E2\u30C7\u30EA\u30F3\u30B0" },
    { "OpenViewAs.mnemonic", "N" },
    { "ModelWizard.description.head", "\u300C\u6CE8\u91C8\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u306E\u4F5C\u6210\u300D\u30C0\u30A4\u30A2\u30ED\u30B0\u3092\u958B\u3044\u3066\u3001\u65B0\u898F\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u306E\u540D\u524D\u3068\u30D1\u30C3\u30B1\u30FC\u30B8\u3092\u5B9A\u7FA9\u3057\u307E\u3059\u3002" },
  };
 
  /**
   * Returns the static array itself rather than a copy; the bundle machinery builds its key lookup
   * from it.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
