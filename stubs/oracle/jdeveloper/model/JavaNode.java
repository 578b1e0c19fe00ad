// Stand-in for the host IDE's node of a Java file; only the members this code base calls.
package oracle.jdeveloper.model;

import java.net.URL;

import oracle.ide.model.TextNode;

public class JavaNode extends TextNode
{
  public JavaNode()
  {
  }

  public JavaNode(URL url)
  {
    super(url);
  }
}
