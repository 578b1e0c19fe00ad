// Stand-in for the host IDE's ejb-ref / ejb-local-ref descriptor element; only the members this code base
// calls.
package oracle.jdeveloper.xml.j2ee;

import org.w3c.dom.Element;

public abstract class BaseEjbRef extends DescriptorNode
{
  protected BaseEjbRef(Element element)
  {
    super(element);
  }

  public String getEjbRefName()
  {
    return text("ejb-ref-name");
  }

  /** The bean name named by ejb-link, without any "jar#" prefix; null when there is no link. */
  public String getEjbLink()
  {
    String link = text("ejb-link");
    return link == null ? null : link.substring(link.indexOf('#') + 1);
  }

  /** The business interface the reference asks for: local for a local reference, else remote. */
  public abstract String getInterfaceName();
}
