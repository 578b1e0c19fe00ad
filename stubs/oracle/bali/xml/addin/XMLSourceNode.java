// Stand-in for the host IDE's XML source node; only the members this code base calls.
package oracle.bali.xml.addin;

import java.net.URL;

import oracle.ide.model.TextNode;

/** A node for an XML file, edited as text. */
public class XMLSourceNode extends TextNode
{
  public XMLSourceNode()
  {
  }

  public XMLSourceNode(URL url)
  {
    super(url);
  }
}
