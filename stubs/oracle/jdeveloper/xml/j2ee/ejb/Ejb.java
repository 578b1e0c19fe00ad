// Stand-in for the host IDE's enterprise bean descriptor element (session, entity or message-driven); only
// the members this code base calls.
package oracle.jdeveloper.xml.j2ee.ejb;

import java.util.ArrayList;
import java.util.List;

import oracle.jdeveloper.xml.j2ee.DescriptorNode;
import oracle.jdeveloper.xml.j2ee.EjbLocalRef;
import oracle.jdeveloper.xml.j2ee.EjbRef;

import org.w3c.dom.Element;

public class Ejb extends DescriptorNode
{
  public Ejb(Element element)
  {
    super(element);
  }

  public String getEjbName()
  {
    return text("ejb-name");
  }

  public String getEjbClass()
  {
    return text("ejb-class");
  }

  /** 1 session, 2 entity, 4 message-driven. */
  public int getEjbType()
  {
    return EjbJar.typeOf(localName(m_element));
  }

  public String getLocal()
  {
    return text("local");
  }

  public String getRemote()
  {
    return text("remote");
  }

  public String getServiceEndpoint()
  {
    return text("service-endpoint");
  }

  /** "Container" or "Bean" for an entity; null otherwise. */
  public String getPersistenceType()
  {
    return text("persistence-type");
  }

  public List getEjbRefs()
  {
    List result = new ArrayList();
    for (Element e : children(m_element, "ejb-ref"))
      result.add(new EjbRef(e));
    return result;
  }

  public List getEjbLocalRefs()
  {
    List result = new ArrayList();
    for (Element e : children(m_element, "ejb-local-ref"))
      result.add(new EjbLocalRef(e));
    return result;
  }
}
