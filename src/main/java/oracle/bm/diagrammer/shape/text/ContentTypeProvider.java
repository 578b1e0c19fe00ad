package oracle.bm.diagrammer.shape.text;

/**
 * Turns a note's content of one content type ("text/plain", "text/html") into the HTML it is
 * shown as.
 */
public interface ContentTypeProvider
{
  String getContentAsHtml();

  void setContent(Object content);
}
