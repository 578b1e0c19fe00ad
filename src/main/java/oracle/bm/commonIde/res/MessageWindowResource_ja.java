/*
 * Japanese generated-Java message; it puts {1} {2} before {0}, which works because MessageFormat
 * matches slots by index, not order.
 */
package oracle.bm.commonIde.res;

import java.util.ListResourceBundle;

public class MessageWindowResource_ja extends ListResourceBundle
{
  public Object [][] getContents()
  {
    return contents;
  }
  
  static final Object[][] contents =
  {
    {"GenerateJava.text", "{1} {2}のJavaソースファイル{0}が作成されました。"},      
     {"MasterFile", "oracle.bm.message.res.Message"}
  
  };
}
