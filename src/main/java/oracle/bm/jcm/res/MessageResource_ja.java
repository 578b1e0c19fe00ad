/*
 * Supplies Japanese-locale text for the message bundle, used by ResourceBundle when the locale is
 * "ja". Any key this class lacks, such as the .code and .type entries, is looked up in the base
 * MessageResource bundle.
 */
package oracle.bm.jcm.res;

import java.util.ListResourceBundle;

//------------------------------------------------------------------------------
//
// Message resources.
//
//------------------------------------------------------------------------------

public class MessageResource_ja extends ListResourceBundle
{
  /**
   * ListResourceBundle reads this array and loads its pairs into a lookup map.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy.
    return contents;
  }


  /**
   * Each row pairs a key with its localized text. Order is free because lookup goes by key.
   */
  static final Object[][] contents =
  {

    { "InvalidelementNameError.action",
      "\u65B0\u898F\u4F5C\u6210\u3057\u305F\u8981\u7D20\u306B\u6709\u52B9\u306A\u540D\u524D\u3092\u767A\u884C\u3057\u3066\u304F\u3060\u3055\u3044" },


    { "DuplicateClassNameError.message",
      "\u3053\u306E\u540D\u524D\u306E\u30AF\u30E9\u30B9\u306F\u3059\u3067\u306B\u5B58\u5728\u3057\u307E\u3059\u3002" },

    { "InvalidelementNameError.cause",
      "\u7121\u52B9\u306A\u540D\u524D\u307E\u305F\u306F\u30D1\u30C3\u30B1\u30FC\u30B8\u30FB\u30D1\u30B9\u306E\u3042\u308B\u8981\u7D20\u3092\u4F5C\u6210\u3057\u3088\u3046\u3068\u3057\u307E\u3057\u305F" },

    { "InvalidelementNameError.message",
      "\u8981\u7D20\u540D\u304C\u7121\u52B9\u3067\u3059" },

    { "DuplicateClassNameError.action",
      "\u65B0\u898F\u4F5C\u6210\u3059\u308B\u30AF\u30E9\u30B9\u306B\u306F\u4E00\u610F\u306E\u540D\u524D\u3092\u767A\u884C\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059" },

    { "DuplicateClassNameError.cause",
      "\u91CD\u8907\u3057\u305F\u540D\u524D\u3067\u30AF\u30E9\u30B9\u3092\u4F5C\u6210\u3057\u3088\u3046\u3068\u3057\u307E\u3057\u305F" }

  };

}
