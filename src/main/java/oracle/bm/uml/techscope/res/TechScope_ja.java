/*
 * Japanese-locale variant of the UML technology bundle, which ResourceBundle picks for a ja locale
 * in place of the base TechScope entries.
 */
package oracle.bm.uml.techscope.res;

import java.util.ListResourceBundle;

public class TechScope_ja extends ListResourceBundle
{
    public TechScope_ja()
    {
    }

    public Object[][] getContents() 
    {
      return contents;
    }

    /**
     * Holds the same two keys as the base bundle. The name stays "UML", and the description is
     * written as Unicode escapes that the Java compiler turns into characters. Any key missing
     * here falls back to the base bundle through the ResourceBundle parent chain.
     */
    static final Object[][] contents = {
      {"UML.description", 
       "UML\u306F\u3001\u30D7\u30E9\u30C3\u30C8\u30D5\u30A9\u30FC\u30E0\u56FA\u6709\u30E2\u30C7\u30EA\u30F3\u30B0(\u30D3\u30B8\u30CD\u30B9\u30FB\u30B3\u30F3\u30DD\u30FC\u30CD\u30F3\u30C8\u3001\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u8868\u3001EJB\u3001Java\u30AF\u30E9\u30B9\u3001Web\u30B5\u30FC\u30D3\u30B9) \u3068\u30D7\u30E9\u30C3\u30C8\u30D5\u30A9\u30FC\u30E0\u306B\u4F9D\u5B58\u3057\u306A\u3044\u30E2\u30C7\u30EA\u30F3\u30B0(UML\u30A2\u30AF\u30C6\u30A3\u30D3\u30C6\u30A3\u3001UML\u30AF\u30E9\u30B9\u3001UML\u30E6\u30FC\u30B9\u30B1\u30FC\u30B9)\u53CC\u65B9\u306B\u304A\u3051\u308B\u3001\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u306E\u4F5C\u6210\u3068\u7BA1\u7406\u306B\u4F7F\u7528\u3055\u308C\u308B\u8996\u899A\u7684\u306A\u30E2\u30C7\u30EA\u30F3\u30B0\u8A00\u8A9E\u3067\u3059\u3002"},
      {"UML.name", "UML"},
    };
  }
