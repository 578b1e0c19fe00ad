// Stand-in for the host IDE's ejb-relationship-role descriptor element; only the members this code base
// calls.
package oracle.jdeveloper.xml.j2ee.ejb;

import oracle.jdeveloper.xml.j2ee.DescriptorNode;

import org.w3c.dom.Element;

public class EjbRelationshipRole extends DescriptorNode
{
  public EjbRelationshipRole(Element element)
  {
    super(element);
  }

  public RelationshipRoleSource getRelationshipRoleSource()
  {
    Element e = child(m_element, "relationship-role-source");
    return e == null ? null : new RelationshipRoleSource(e);
  }
}
