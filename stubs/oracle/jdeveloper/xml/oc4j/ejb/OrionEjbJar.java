// Stand-in for the host IDE's application-server EJB deployment descriptor (orion-ejb-jar.xml beside
// ejb-jar.xml); only the members this code base calls.
package oracle.jdeveloper.xml.oc4j.ejb;

import java.io.File;

import oracle.jdeveloper.xml.j2ee.DescriptorNode;

import org.w3c.dom.Element;

public class OrionEjbJar extends DescriptorNode
{
  public OrionEjbJar(Element root)
  {
    super(root);
  }

  /** The descriptor read from file, or null when there is none. */
  public static OrionEjbJar open(File file)
  {
    try
    {
      return file.isFile() ? new OrionEjbJar(read(file).getDocumentElement()) : null;
    }
    catch (Exception e)
    {
      throw new IllegalStateException("Cannot read " + file + ": " + e.getMessage(), e);
    }
  }
}
