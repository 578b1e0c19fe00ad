// Stand-in for the host IDE's Javadoc settings of a project; only the members this code base calls.
package oracle.jdeveloper.javadoc;

import java.net.URL;

import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;

/** Where a project's Javadoc goes: the "javadoc" folder of the project. */
public class JProjectJavadoc
{
  private final Project m_project;

  public JProjectJavadoc(Project project)
  {
    m_project = project;
  }

  public Project getProject()
  {
    return m_project;
  }

  public URL getDestination()
  {
    return URLFactory.newDirURL(m_project.getBaseDirectory(), "javadoc");
  }
}
