// Stand-in for the host IDE's ejb-local-ref descriptor element; only the members this code base calls.
package oracle.jdeveloper.xml.j2ee;

import org.w3c.dom.Element;

public class EjbLocalRef extends BaseEjbRef
{
  public EjbLocalRef(Element element)
  {
    super(element);
  }

  public String getInterfaceName()
  {
    return text("local");
  }
}
