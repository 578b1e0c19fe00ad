/*
 * Holds the English message-window text reported after a Java source file is generated; it is
 * filled with three MessageFormat arguments.
 */
package oracle.bm.commonIde.res;

import java.util.ListResourceBundle;

public class MessageWindowResource extends ListResourceBundle
{
  public Object [][] getContents()
  {
    return contents;
  }
  
  static final Object[][] contents =
  {
    {"GenerateJava.text", "Java Source File {0} created for {1} {2}"},      
    {"MasterFile", "oracle.bm.message.res.Message"}
  };
}
