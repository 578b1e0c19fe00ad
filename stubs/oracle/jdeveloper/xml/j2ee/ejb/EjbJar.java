// Stand-in for the host IDE's ejb-jar.xml descriptor; only the members this code base calls.
package oracle.jdeveloper.xml.j2ee.ejb;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.jdeveloper.xml.j2ee.BaseEjbRef;
import oracle.jdeveloper.xml.j2ee.DescriptorNode;
import oracle.jdeveloper.xml.j2ee.EjbLocalRef;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds the descriptor file as a JDK DOM document: read on creation and on reload, written on
 * save. Version ids: 1 = EJB 1.1, 2 = 2.0, 3 = 2.1, 4 = 3.0, -1 = not known. What the IDE keeps of
 * the beans' fields and methods, which the descriptor's schema has no place for, is read and written
 * with it, in ejb-jar-members.xml beside it.
 */
public class EjbJar
{
  private static final String[] TAGS = { "session", "entity", null, "message-driven" };
  private static final String[] DTDS = { "http://java.sun.com/j2ee/dtds/ejb-jar_1_1.dtd", "http://java.sun.com/dtd/ejb-jar_2_0.dtd" };
  private static final String[] VERSIONS = { "1.1", "2.0", "2.1", "3.0" };
  private static final String[] NAMESPACES = { null, null, "http://java.sun.com/xml/ns/j2ee", "http://java.sun.com/xml/ns/javaee" };

  private final File m_file;
  private Document m_doc;
  private Document m_members;
  private int m_newVersionId = -1;

  /** Reads file when it exists; otherwise starts an empty, unsaved descriptor. */
  public EjbJar(File file)
  {
    m_file = file;
    reload();
  }

  public File getFile()
  {
    return m_file;
  }

  public boolean exists()
  {
    return m_file.isFile();
  }

  /** Drops unsaved changes. */
  public void reload()
  {
    try
    {
      m_members = membersFile().isFile() ? DescriptorNode.read(membersFile()) : DescriptorNode.newDocument();
      if (m_members.getDocumentElement() == null)
        m_members.appendChild(m_members.createElement("ejb-members"));
      if (exists())
      {
        m_doc = DescriptorNode.read(m_file);
        return;
      }
      m_doc = DescriptorNode.newDocument();
      Element root = m_doc.createElement("ejb-jar");
      m_doc.appendChild(root);
      root.appendChild(m_doc.createElement("enterprise-beans"));
      setVersionId(m_newVersionId);
    }
    catch (Exception e)
    {
      throw new IllegalStateException("Cannot read " + m_file + ": " + e.getMessage(), e);
    }
  }

  public void save()
  {
    try
    {
      int v = getVersionId();
      DescriptorNode.write(m_doc, m_file, v == 1 || v == 2 ? DTDS[v - 1] : null);
      if (m_members.getDocumentElement().hasChildNodes() || membersFile().isFile())
        DescriptorNode.write(m_members, membersFile(), null);
    }
    catch (Exception e)
    {
      throw new IllegalStateException("Cannot write " + m_file + ": " + e.getMessage(), e);
    }
  }

  public int getVersionId()
  {
    Element root = m_doc.getDocumentElement();
    for (int i = 0; i < VERSIONS.length; i++)
    {
      if (VERSIONS[i].equals(root.getAttribute("version")))
        return i + 1;
    }
    String systemId = m_doc.getDoctype() == null ? null : m_doc.getDoctype().getSystemId();
    for (int i = 0; i < DTDS.length && systemId != null; i++)
    {
      if (systemId.endsWith(DTDS[i].substring(DTDS[i].lastIndexOf('/'))))
        return i + 1;
    }
    return m_newVersionId;
  }

  /** Versions 2.1 and 3.0 are stamped on the root; 1.1 and 2.0 go out as the DOCTYPE on save. */
  public void setVersionId(int id)
  {
    m_newVersionId = id;
    Element root = m_doc.getDocumentElement();
    root.removeAttribute("version");
    root.removeAttribute("xmlns");
    if (id >= 3)
    {
      root.setAttribute("xmlns", NAMESPACES[id - 1]);
      root.setAttribute("version", VERSIONS[id - 1]);
    }
  }

  public Element getRoot()
  {
    return m_doc.getDocumentElement();
  }

  private File membersFile()
  {
    return new File(m_file.getParentFile(), "ejb-jar-members.xml");
  }

  /** The entry of the bean's fields and methods beside the descriptor; null when it has none and create is false. */
  public Element getMembers(String ejbName, boolean create)
  {
    for (Element e : DescriptorNode.children(m_members.getDocumentElement(), "bean"))
    {
      if (ejbName.equals(DescriptorNode.childText(e, "ejb-name")))
        return e;
    }
    if (!create)
      return null;
    Element e = DescriptorNode.addChild(m_members.getDocumentElement(), "bean", null);
    DescriptorNode.addChild(e, "ejb-name", ejbName);
    return e;
  }

  public Relationships getRelationships()
  {
    Element e = DescriptorNode.child(getRoot(), "relationships");
    return e == null ? null : new Relationships(e);
  }

  public List<Ejb> getEjbs()
  {
    List<Ejb> result = new ArrayList<Ejb>();
    for (Element e : DescriptorNode.children(DescriptorNode.child(getRoot(), "enterprise-beans"), null))
    {
      if (typeOf(DescriptorNode.localName(e)) != 0)
        result.add(new Ejb(e));
    }
    return result;
  }

  public Ejb findEjb(String ejbName)
  {
    for (Ejb ejb : getEjbs())
    {
      if (ejb.getEjbName() != null && ejb.getEjbName().equals(ejbName))
        return ejb;
    }
    return null;
  }

  public Ejb findEjbByClass(String ejbClass)
  {
    for (Ejb ejb : getEjbs())
    {
      if (ejbClass.equals(ejb.getEjbClass()))
        return ejb;
    }
    return null;
  }

  /** The bean that ref's ejb-link names, else the one whose interface matches the reference's. */
  public Ejb findEjbByRef(BaseEjbRef ref)
  {
    if (ref.getEjbLink() != null)
      return findEjb(ref.getEjbLink());
    String type = ref.getInterfaceName();
    for (Ejb ejb : getEjbs())
    {
      if (type != null && type.equals(ref instanceof EjbLocalRef ? ejb.getLocal() : ejb.getRemote()))
        return ejb;
    }
    return null;
  }

  /** Adds a bean of type 1, 2 or 4 under enterprise-beans. */
  public Ejb addEjb(int type, String ejbName, String ejbClass)
  {
    Element beans = DescriptorNode.child(getRoot(), "enterprise-beans");
    if (beans == null)
      beans = (Element)getRoot().insertBefore(m_doc.createElement("enterprise-beans"), getRoot().getFirstChild());
    Element bean = DescriptorNode.addChild(beans, TAGS[type - 1], null);
    DescriptorNode.addChild(bean, "ejb-name", ejbName);
    DescriptorNode.addChild(bean, "ejb-class", ejbClass);
    return new Ejb(bean);
  }

  /** Renames the bean, its fields' and methods' entry and every ejb-name and ejb-link that points at it. */
  public void renameEjb(String oldName, String newName)
  {
    List<Element> names = DescriptorNode.descendants(getRoot(), "ejb-name");
    names.addAll(DescriptorNode.descendants(m_members.getDocumentElement(), "ejb-name"));
    for (Element e : names)
    {
      if (oldName.equals(e.getTextContent().trim()))
        e.setTextContent(newName);
    }
    for (Element e : DescriptorNode.descendants(getRoot(), "ejb-link"))
    {
      String link = e.getTextContent().trim();
      int hash = link.indexOf('#');
      if (oldName.equals(link.substring(hash + 1)))
        e.setTextContent(link.substring(0, hash + 1) + newName);
    }
  }

  static int typeOf(String tag)
  {
    for (int i = 0; i < TAGS.length; i++)
    {
      if (tag.equals(TAGS[i]))
        return i + 1;
    }
    return 0;
  }
}
