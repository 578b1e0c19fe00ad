// Stand-in for the host IDE's relationship-role-source descriptor element; only the members this code base
// calls.
package oracle.jdeveloper.xml.j2ee.ejb;

import oracle.jdeveloper.xml.j2ee.DescriptorNode;

import org.w3c.dom.Element;

public class RelationshipRoleSource extends DescriptorNode
{
  public RelationshipRoleSource(Element element)
  {
    super(element);
  }

  public String getEjbName()
  {
    return text("ejb-name");
  }
}
