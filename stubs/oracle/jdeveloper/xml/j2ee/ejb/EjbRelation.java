// Stand-in for the host IDE's ejb-relation descriptor element; only the members this code base calls.
package oracle.jdeveloper.xml.j2ee.ejb;

import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.j2ee.DescriptorNode;

import org.w3c.dom.Element;

public class EjbRelation extends DescriptorNode
{
  public EjbRelation(Element element)
  {
    super(element);
  }

  public String getEjbRelationName()
  {
    return text("ejb-relation-name");
  }

  /** The two ejb-relationship-role children, in document order. */
  public ElementList getEjbRelationshipRoles()
  {
    ElementList list = new ElementList();
    for (Element e : children(m_element, "ejb-relationship-role"))
      list.add(new EjbRelationshipRole(e));
    return list;
  }
}
