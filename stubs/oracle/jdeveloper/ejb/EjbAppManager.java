// Stand-in for the host IDE's registry of the EJB modules of projects; only the members this code base calls.
package oracle.jdeveloper.ejb;

import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;

/**
 * Each project has one module object; it "exists" once the project has an ejb-jar.xml or EJB 3.0
 * bean classes.
 */
public final class EjbAppManager
{
  private static final Map<Project, EjbModuleContainer> s_containers = new WeakHashMap<Project, EjbModuleContainer>();

  private EjbAppManager()
  {
  }

  /** The project's module, made on first use even when the project has no EJBs yet. */
  public static synchronized EjbModuleContainer getEjbModuleContainer(Project project)
  {
    EjbModuleContainer c = s_containers.get(project);
    if (c == null)
    {
      c = new EjbModuleContainer(project);
      s_containers.put(project, c);
    }
    return c;
  }

  public static EjbModuleContainer findOrCreateEjbModuleContainer(Project project)
  {
    return getEjbModuleContainer(project);
  }

  /** The project's module, or null when the project has no EJBs. */
  public static EjbModuleContainer findEjbModuleContainer(Project project)
  {
    if (project == null)
      return null;
    EjbModuleContainer c = getEjbModuleContainer(project);
    return c.isPresent() ? c : null;
  }

  public static EjbModuleEngine findEjbModuleEngine(Project project)
  {
    EjbModuleContainer c = findEjbModuleContainer(project);
    return c == null ? null : c.getEjbModuleEngine();
  }

  public static EjbModuleEngine getEjbModuleEngine(Project project, boolean create)
  {
    return create ? getEjbModuleContainer(project).getEjbModuleEngine() : findEjbModuleEngine(project);
  }

  /** The URL of the project's ejb-jar.xml, or null when it has none. */
  public static URL findEjbJarNode(Project project)
  {
    EjbModuleContainer c = getEjbModuleContainer(project);
    return c.getEjbJar().exists() ? URLFactory.newFileURL(c.getEjbJar().getFile()) : null;
  }
}
