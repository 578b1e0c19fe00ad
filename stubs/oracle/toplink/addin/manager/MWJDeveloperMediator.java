// Stand-in for the host IDE's registry of object-relational mapping projects; only the members this code
// base calls.
package oracle.toplink.addin.manager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.toplink.addin.application.TopLinkProjectContext;

/**
 * A project's mapping projects are its folder's ".tlmap" files.
 */
public class MWJDeveloperMediator
{
  private static final MWJDeveloperMediator s_instance = new MWJDeveloperMediator();

  public static MWJDeveloperMediator instance()
  {
    return s_instance;
  }

  /** The mapping projects of project, by name. */
  public Collection getTopLinkProjectContexts(Project project)
  {
    List<TopLinkProjectContext> result = new ArrayList<TopLinkProjectContext>();
    File[] files = folderOf(project).listFiles((dir, name) -> name.endsWith(TopLinkProjectContext.SUFFIX));
    if (files == null)
      return result;
    Arrays.sort(files);
    for (File f : files)
    {
      try
      {
        result.add(new TopLinkProjectContext(project, f));
      }
      catch (IOException e)
      {
        throw new IllegalStateException("Cannot read " + f + ": " + e.getMessage(), e);
      }
    }
    return result;
  }

  public static File folderOf(Project project)
  {
    return URLFileSystem.toFile(project.getBaseDirectory());
  }
}
