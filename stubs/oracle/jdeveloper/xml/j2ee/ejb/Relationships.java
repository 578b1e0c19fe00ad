// Stand-in for the host IDE's relationships descriptor element; only the members this code base calls.
package oracle.jdeveloper.xml.j2ee.ejb;

import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.j2ee.DescriptorNode;

import org.w3c.dom.Element;

public class Relationships extends DescriptorNode
{
  public Relationships(Element element)
  {
    super(element);
  }

  /** The ejb-relation children, in document order. */
  public ElementList getEjbRelations()
  {
    ElementList list = new ElementList();
    for (Element e : children(m_element, "ejb-relation"))
      list.add(new EjbRelation(e));
    return list;
  }
}
