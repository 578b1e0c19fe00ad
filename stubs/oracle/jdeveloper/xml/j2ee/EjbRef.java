// Stand-in for the host IDE's ejb-ref descriptor element (a remote reference); only the members this code
// base calls.
package oracle.jdeveloper.xml.j2ee;

import org.w3c.dom.Element;

public class EjbRef extends BaseEjbRef
{
  public EjbRef(Element element)
  {
    super(element);
  }

  public String getInterfaceName()
  {
    return text("remote");
  }
}
