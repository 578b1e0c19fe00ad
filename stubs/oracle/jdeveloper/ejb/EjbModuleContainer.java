// Stand-in for the host IDE's EJB module of a project; only the members this code base calls.
package oracle.jdeveloper.ejb;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdeveloper.xml.j2ee.ejb.Ejb;
import oracle.jdeveloper.xml.j2ee.ejb.EjbJar;
import oracle.jdeveloper.xml.oc4j.ejb.OrionEjbJar;

/**
 * The module is the project's META-INF/ejb-jar.xml under its first source root, plus the EJB 3.0
 * bean classes (annotated sources) under its source roots.
 */
public class EjbModuleContainer
{
  private final Project m_project;
  private final List<File> m_sourceRoots = new ArrayList<File>();
  private final EjbJar m_ejbJar;
  private final EjbModuleEngine m_engine;

  EjbModuleContainer(Project project)
  {
    m_project = project;
    URL[] entries = PathsConfiguration.getInstance(project).getProjectSourcePath().getEntries();
    for (URL url : entries)
      m_sourceRoots.add(URLFileSystem.toFile(url));
    if (m_sourceRoots.isEmpty())
      m_sourceRoots.add(new File(URLFileSystem.toFile(project.getBaseDirectory()), "src"));
    m_ejbJar = new EjbJar(new File(m_sourceRoots.get(0), "META-INF/ejb-jar.xml"));
    m_engine = new EjbModuleEngine(this);
  }

  public Project getProject()
  {
    return m_project;
  }

  public EjbJar getEjbJar()
  {
    return m_ejbJar;
  }

  public EjbModuleEngine getEjbModuleEngine()
  {
    return m_engine;
  }

  /** True when the project has a descriptor or EJB 3.0 bean classes. */
  boolean isPresent()
  {
    return m_ejbJar.exists() || !annotatedBeans().isEmpty();
  }

  /** 1 = EJB 1.1, 2 = 2.0, 3 = 2.1, 4 = 3.0; -1 while the project has no EJB module yet. */
  public int getEjbVersionId()
  {
    int id = m_ejbJar.getVersionId();
    return id == -1 && !annotatedBeans().isEmpty() ? 4 : id;
  }

  /** Fixes the module's version and writes the descriptor, creating it when missing. */
  public void setEjbVersionId(int id)
  {
    m_ejbJar.setVersionId(id);
    m_ejbJar.save();
  }

  /** File URLs of the source files that declare EJB 3.0 beans. */
  public List getAnnotatedEjbBeanClassUrls()
  {
    List<URL> urls = new ArrayList<URL>();
    for (Ejb30Source src : annotatedBeans().values())
      urls.add(URLFactory.newFileURL(src.file));
    return urls;
  }

  /** The id of the bean implemented by className, or null when no bean is. */
  public String getEjbId(String className)
  {
    Ejb ejb = m_ejbJar.findEjbByClass(className);
    if (ejb != null)
      return EjbModuleEngine.idOf(ejb);
    return annotatedBeans().containsKey(className) ? className : null;
  }

  public EjbContainer getEjbContainerByName(String ejbName)
  {
    EjbEngine engine = m_engine.getEjbEngine(ejbName);
    return engine == null ? null : new EjbContainer(engine);
  }

  /** Renames the bean and the references to it, and writes the descriptor. */
  public void renameEjb(String oldName, String newName)
  {
    m_ejbJar.renameEjb(oldName, newName);
    m_ejbJar.save();
  }

  /** The application-server descriptor beside ejb-jar.xml, or null. */
  public OrionEjbJar getOrionEjbJar()
  {
    return OrionEjbJar.open(new File(m_ejbJar.getFile().getParentFile(), "orion-ejb-jar.xml"));
  }

  /** EJB 3.0 beans by class name, read afresh from the source roots. */
  Map<String, Ejb30Source> annotatedBeans()
  {
    Map<String, Ejb30Source> beans = new LinkedHashMap<String, Ejb30Source>();
    for (File root : m_sourceRoots)
    {
      if (!root.isDirectory())
        continue;
      try (Stream<Path> files = Files.walk(root.toPath()))
      {
        files.filter(p -> p.toString().endsWith(".java")).forEach(p ->
        {
          Ejb30Source src = Ejb30Source.read(p.toFile());
          if (src != null && !beans.containsKey(src.className))
            beans.put(src.className, src);
        });
      }
      catch (IOException e)
      {
        throw new IllegalStateException("Cannot list " + root + ": " + e.getMessage(), e);
      }
    }
    return beans;
  }
}
