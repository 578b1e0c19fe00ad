// Stand-in for the host IDE's project paths settings; only the members this code base calls.
package oracle.jdeveloper.model;

import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;

/** The source path of a project: its "src" folder when there is one, else the project folder. */
public class PathsConfiguration
{
  private static final Map<Project, PathsConfiguration> s_configs = new WeakHashMap<Project, PathsConfiguration>();

  private final URLPath m_sourcePath = new URLPath();

  private PathsConfiguration(Project project)
  {
    URL base = project.getBaseDirectory();
    URL src = URLFactory.newDirURL(base, "src");
    m_sourcePath.add(URLFileSystem.isDirectory(src) ? src : base);
  }

  public static synchronized PathsConfiguration getInstance(Project project)
  {
    return s_configs.computeIfAbsent(project, PathsConfiguration::new);
  }

  /** The live path: entries added to it stay for the session. */
  public URLPath getProjectSourcePath()
  {
    return m_sourcePath;
  }
}
