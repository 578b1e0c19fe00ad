// Stand-in for the host IDE's Java settings of a project; only the members this code base calls.
package oracle.jdeveloper.model;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.Project;

public class JavaProject
{
  private static final Map<Project, JavaProject> s_settings = new WeakHashMap<Project, JavaProject>();

  private String m_defaultPackage = "";

  private JavaProject()
  {
  }

  public static synchronized JavaProject getInstance(Project project)
  {
    return s_settings.computeIfAbsent(project, p -> new JavaProject());
  }

  /** The package new classes go in; "" (the default package) until set. */
  public String getDefaultPackage()
  {
    return m_defaultPackage;
  }

  public void setDefaultPackage(String name)
  {
    m_defaultPackage = name;
  }
}
