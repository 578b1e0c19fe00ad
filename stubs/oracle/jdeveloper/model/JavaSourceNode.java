// Stand-in for the host IDE's node of a .java source file; only the members this code base calls.
// The IDE maps the "java" extension to this class (Recognizer.mapExtensionToClass).
package oracle.jdeveloper.model;

import java.net.URL;

public class JavaSourceNode extends JavaNode
{
  public JavaSourceNode()
  {
  }

  public JavaSourceNode(URL url)
  {
    super(url);
  }
}
