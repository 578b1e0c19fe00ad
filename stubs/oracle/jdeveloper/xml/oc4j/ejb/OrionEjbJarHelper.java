// Stand-in for the host IDE's helper functions on the application-server EJB deployment descriptor; only
// the members this code base calls.
package oracle.jdeveloper.xml.oc4j.ejb;

import java.util.List;

import oracle.jdeveloper.xml.j2ee.DescriptorNode;

import org.w3c.dom.Element;

public final class OrionEjbJarHelper
{
  private OrionEjbJarHelper()
  {
  }

  /** The name attribute of the first persistence-manager element; null without one. */
  public static String getPersistenceManagerName(OrionEjbJar jar)
  {
    if (jar == null)
      return null;
    List<Element> managers = DescriptorNode.descendants(jar.getElement(), "persistence-manager");
    if (managers.isEmpty() || managers.get(0).getAttribute("name").length() == 0)
      return null;
    return managers.get(0).getAttribute("name");
  }
}
