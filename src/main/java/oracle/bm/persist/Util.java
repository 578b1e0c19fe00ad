/*
 * Static text helpers for persisted XML: escaping reserved characters, and building and parsing
 * key = 'value' pairs in processing instruction data. parseProcessingInstructionData scans for
 * each name and calls extractQuotedString to locate its quoted value. main prints each line of a
 * file, escaped, between html and body tags.
 */
package oracle.bm.persist;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public final class Util {
  private static final String s_RESERVED = "<>&\'\"";
  /**
   * Entries line up by index with s_RESERVED; the closing semicolon is appended separately.
   */
  private static final String[] s_SUBS = new String[] {
    "&lt",
    "&gt",
    "&amp",
    "&apos",
    "&quot"
  };

  public static String escapeForXML(String sIn) {
    if (sIn == null) {
      // A null input yields the four-character text null, not an empty string.
      return "null";
    }
    // With returnDelims true, every reserved character comes back as its own one-character token.
    // For example, a<b becomes a&lt;b.
    StringTokenizer st = new StringTokenizer(sIn, s_RESERVED, true);
    StringBuffer buf = new StringBuffer();
    while(st.hasMoreTokens()) {
      String token = st.nextToken();
      if (token.length() == 1) {
        int i = s_RESERVED.indexOf(token.charAt(0));
        if (i != -1) {
          buf.append(s_SUBS[i]);
          buf.append(';');
        }
        else {
          buf.append(token);
        }
      }
      else {
        // A multi-character token never holds a reserved character, because the tokenizer splits
        // on all of them.
        buf.append(token);
      }
    }
    return buf.toString();
  }

  /**
   * For example, version and 1.0 give version = '1.0'; the value is not escaped.
   */
  public static String makeStandardVersionAttribute(String key, String value) {
    StringBuffer buf = new StringBuffer();
    buf.append(key);
    buf.append(" = \'");
    buf.append(value);
    buf.append("\'");
    return buf.toString();
  }

  /**
   * Data must not be null. Text after the last pair with no '=' is dropped, and duplicate names
   * keep the last value.
   */
  public static Map parseProcessingInstructionData(String data) {
    Map result = new HashMap();
    String input = data.trim();
    while(!input.trim().equals("")) {
      String name = "";
      String value = "";
      int startIndex = 0;
      char ch = input.charAt(0);
      int i = 1;
      // look for the '=' ending a name; the name starts after the last whitespace before it
      for (; i < input.length(); ++i) {
        char nextCh = input.charAt(i);
        if (nextCh == '=') {
          // found name, check for quoted value
          name = input.substring(startIndex, i).trim();
          int[] pair = extractQuotedString(input.substring(i + 1));
          if (pair == null) {
            // An unclosed quote discards every pair found so far.
            return Collections.EMPTY_MAP;
          }
          // Offsets from extractQuotedString are relative to the text after '=', so i + 1 maps
          // them back. For a='x', '=' sits at 1 and the pair {1,2} yields substring(3,4) = x.
          value = input.substring(pair[0] + i + 1, pair[1] + i + 1);
          // The next scan begins at the closing quote. A name then starts only after the following
          // whitespace.
          i += pair[1] + 1;
          break;
        }
        // A name starts at the first non-whitespace character after whitespace, so junk a='x'
        // yields the name a.
        if (Character.isWhitespace(ch) && !Character.isWhitespace(nextCh)) {
          startIndex = i;
        }
        ch = nextCh;
      }
      input = input.substring(i);
      if (name.length() > 0 && value != null) {
        result.put(name, value);
      }
    }
    return result;
  }

  // pair: int[0] is the index after the opening quote, int[1] is
  // the index of the closing quote; null if there is no closed quote
  private static int[] extractQuotedString(String s) {
    boolean quoted = false;
    char quote = '\"';
    int startIndex = 0;
    for(int i = 0; i < s.length(); ++i) {
      char ch = s.charAt(i);
      // Characters before the opening quote, such as spaces after '=', are skipped.
      if (ch != '\"' && ch != '\'')
        continue;
      if (!quoted) {
        quoted = true;
        quote = ch;
        startIndex = i + 1;
      }
      else if (quote == ch) {
        return new int[] {startIndex, i};
      }
    }
    return null;
  }

  public static void main(String[] args) throws Exception {
    // args[0] must name a readable file.
    BufferedReader reader =
      new BufferedReader(new FileReader(args[0]));
    System.err.println(s_RESERVED);
    System.out.println("<html>" + "<body>");
    String line = reader.readLine();
    while(line != null) {
      System.out.println(escapeForXML(line));
      line = reader.readLine();
    }
    System.out.println("</body>" + "</html>");
  }
}
