// Stand-in for the host IDE's EJB module model; only the members this code base calls.
package oracle.jdeveloper.ejb;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.JavaSourceNode;
import oracle.jdeveloper.xml.j2ee.ejb.Ejb;
import oracle.jdeveloper.xml.j2ee.ejb.EjbJar;

/**
 * Changes made through its bean engines stay in the descriptor in memory until commitTrans writes
 * ejb-jar.xml; rollbackTrans reads the file again.
 */
public class EjbModuleEngine
{
  private final EjbModuleContainer m_container;
  private final Map<String, EjbEngine> m_engines = new HashMap<String, EjbEngine>();

  EjbModuleEngine(EjbModuleContainer container)
  {
    m_container = container;
  }

  EjbModuleContainer getContainer()
  {
    return m_container;
  }

  public EjbJar getEjbJar()
  {
    return m_container.getEjbJar();
  }

  /** The module's version id (see EjbUtils), null when not known. */
  public Integer getEjbVersion()
  {
    int id = m_container.getEjbVersionId();
    return id == -1 ? null : Integer.valueOf(id);
  }

  public EjbEngine getEjbEngine(String ejbName)
  {
    Ejb ejb = getEjbJar().findEjb(ejbName);
    return ejb == null ? null : engine(idOf(ejb));
  }

  /** The bean of that id (its class name, or its ejb-name when it has no class), or null. */
  public EjbEngine getEjbEngineById(String id)
  {
    return id == null || findEjb(id, null) == null ? null : engine(id);
  }

  /** The bean declared by an annotated source, or null when the source declares none. */
  public EjbEngine getEjb30Engine(JavaSourceNode node)
  {
    Ejb30Source src = Ejb30Source.read(URLFileSystem.toFile(node.getURL()));
    return src == null || findEjb(src.className, src) == null ? null : engine(src.className);
  }

  public void commitTrans()
  {
    getEjbJar().save();
  }

  public void rollbackTrans()
  {
    getEjbJar().reload();
  }

  /**
   * The descriptor entry of the bean; an EJB 3.0 bean that has none yet gets one (type, name
   * and class from its annotations), so changes to it can be kept in the descriptor.
   */
  Ejb findEjb(String id, Ejb30Source src)
  {
    EjbJar jar = getEjbJar();
    for (Ejb ejb : jar.getEjbs())
    {
      if (id.equals(idOf(ejb)))
        return ejb;
    }
    if (src == null)
      src = m_container.annotatedBeans().get(id);
    if (src == null)
      return null;
    if (jar.getVersionId() == -1)
      jar.setVersionId(4);
    return jar.addEjb(src.type, src.ejbName, src.className);
  }

  static String idOf(Ejb ejb)
  {
    return ejb.getEjbClass() != null ? ejb.getEjbClass() : ejb.getEjbName();
  }

  private EjbEngine engine(String id)
  {
    EjbEngine e = m_engines.get(id);
    if (e == null)
    {
      e = new EjbEngine(this, id);
      m_engines.put(id, e);
    }
    return e;
  }
}
