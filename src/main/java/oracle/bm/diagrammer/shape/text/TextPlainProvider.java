/*
 * Keeps content as the string from its toString() and returns that string unchanged as its HTML
 * content, under the text/plain type name.
 */
package oracle.bm.diagrammer.shape.text;

public class TextPlainProvider implements ContentTypeProvider
{
  protected String m_text;

  public TextPlainProvider(String text)
  {
    setContent(text);
  }

  public String getContentAsHtml() { return m_text; }

  public static String getContentTypeName() { return CONTENT_TYPE; }

  public void setContent(Object content)
  {
    m_text = content.toString();
  }
  
  protected static final String CONTENT_TYPE = "text/plain";
}
