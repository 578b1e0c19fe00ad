// Stand-in for the host IDE's maker of object-relational mapping projects; only the members this code base
// calls.
package oracle.toplink.addin.mappingcreation;

import java.io.File;

import oracle.ide.model.Project;
import oracle.toplink.addin.application.TopLinkProjectContext;
import oracle.toplink.addin.manager.MWJDeveloperMediator;

public class TopLinkMapFactory
{
  public TopLinkProjectContext create(Project project, String name) throws Exception
  {
    return create(project, name, null, null);
  }

  /**
   * The project's mapping project of that name, made and saved when missing; a given database
   * and platform are recorded in it.
   */
  public TopLinkProjectContext create(Project project, String name, String databaseName, String platform) throws Exception
  {
    File file = new File(MWJDeveloperMediator.folderOf(project), name + TopLinkProjectContext.SUFFIX);
    TopLinkProjectContext context = new TopLinkProjectContext(project, file);
    context.setDatabase(databaseName, platform);
    context.save();
    return context;
  }
}
