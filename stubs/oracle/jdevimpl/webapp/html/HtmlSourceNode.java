// Stand-in for the host IDE's node of an HTML page; only the members this code base calls.
package oracle.jdevimpl.webapp.html;

import java.net.URL;

import oracle.ide.model.TextNode;

/**
 * Its text is the page; it opens in the HTML editor.
 */
public class HtmlSourceNode extends TextNode
{
  public HtmlSourceNode()
  {
  }

  public HtmlSourceNode(URL url)
  {
    super(url);
  }
}
